/**
 * Dismisses the screen. An empty username only shows the empty-name text. Otherwise it clears
 * DisplayInfo, calls sendAll, sends a new PacketBuffer(269, 13), and shows the please-wait text.
 */
final class SubmitAction implements Action {

	SubmitAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        MainScreen.dismiss(screen);
        if(screen.usernameField.getText().equals("")) {
            GameEngine.getInstance().showInfo(Resources.emptyNameText());
            return;
        }
        DisplayInfo.instance.clear();
        ProtocolCodec.sendAll();
        PacketBuffer buffer = new PacketBuffer(269, 13);
        PacketSender.send(buffer);
        GameEngine.getInstance().showInfo(Resources.pleaseWaitText());
    }

    private MainScreen screen;
}
