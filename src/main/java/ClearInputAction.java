/**
 * Submits the extra input field: it is removed, selection returns to the username field, and its
 * text is sent with sendCommand before being cleared.
 */
final class ClearInputAction implements Action {

    ClearInputAction(MainScreen screen, ButtonItem button) {
        this.screen = screen;
        this.button = button;
    }

    public final void execute() {
        screen.removeField(button);
        screen.selectItem(screen.usernameField);
        ProtocolCodec.sendCommand(button.getText());
        button.setText("");
    }

    private final ButtonItem button;
    private MainScreen screen;
}
