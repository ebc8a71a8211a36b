/**
 * Closes the engine's current dialog and does nothing more.
 */
final class RefreshListAction implements Action {

	RefreshListAction(GameEngine gameengine) {
        engine = gameengine;
    }

    public final void execute() {
        engine.closeDialog();
    }

    private GameEngine engine;
}
