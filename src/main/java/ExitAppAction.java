/**
 * Quits the application through Xuka.quit; the engine argument is not kept.
 */
final class ExitAppAction implements Action {

	ExitAppAction(GameEngine gameengine) {
    }

    public final void execute() {
        Xuka.quit();
    }
}
