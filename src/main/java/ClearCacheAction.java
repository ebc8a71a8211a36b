/**
 * Quits the application through Xuka.quit, the same call the exit actions make.
 */
final class ClearCacheAction implements Action {

	ClearCacheAction(MainScreen screen) {
    }

    public final void execute() {
        Xuka.quit();
    }
}
