/**
 * Dismisses the main screen and then shows its menu through the engine, starting at 0.
 */
final class OpenListAction implements Action {

	OpenListAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MainScreen.dismiss(screen);
        GameEngine.getInstance().showMenu(screen.menu, 0);
    }

    private MainScreen screen;
}
