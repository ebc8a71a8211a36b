/**
 * Only closes the engine's current dialog.
 */
final class RedrawAction implements Action {

	RedrawAction(GameEngine gameengine) {
        engine = gameengine;
    }

    public final void execute() {
        engine.closeDialog();
    }

    private GameEngine engine;
}
