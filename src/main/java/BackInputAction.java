/**
 * Cancels the extra input field: it is removed from the main screen, selection returns to the
 * username field, and its text is cleared.
 */
final class BackInputAction implements Action {
    
	BackInputAction(MainScreen screen, ButtonItem button) {
        this.screen = screen;
        this.button = button;
    }

    public final void execute() {
        screen.removeField(button);
        screen.selectItem(screen.usernameField);
        button.setText("");
    }

    private final ButtonItem button;
    private MainScreen screen;
}
