/**
 * Adds the screen's panel to the main screen and makes it the selected item.
 */
final class ShowPanelAction implements Action {

	ShowPanelAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.addItem(screen.panel);
        screen.selectItem(screen.panel);
    }

    private MainScreen screen;
}
