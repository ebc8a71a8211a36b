/**
 * Dismisses the main screen and then calls MainScreen.toggleMode.
 */
final class ToggleAction implements Action {

	ToggleAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MainScreen.dismiss(screen);
        MainScreen.toggleMode();
    }

    private MainScreen screen;
}
