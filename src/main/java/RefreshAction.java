/**
 * Dismisses the main screen and then calls DisplayInfo.refresh.
 */
final class RefreshAction implements Action {

	RefreshAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MainScreen.dismiss(screen);
        DisplayInfo.refresh();
    }

    private MainScreen screen;
}
