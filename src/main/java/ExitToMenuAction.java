/**
 * Dismisses the main screen, clears the engine's active flag, and then returns the screen to its
 * menu.
 */
final class ExitToMenuAction implements Action {

	ExitToMenuAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MainScreen.dismiss(screen);
        GameEngine.instance.active = false;
        screen.returnToMenu();
    }

    private MainScreen screen;
}
