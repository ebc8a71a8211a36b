/**
 * Closes the dialog and shows the please-wait text, then sends requestPrefix plus the username on
 * the main screen, with ConnectNoticeAction as the callback.
 */
final class ConnectAction implements Action {

    ConnectAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameEngine.instance.closeDialog();
        GameEngine.instance.showInfo(Resources.pleaseWaitText());
        Xuka.sendRequest((new StringBuffer()).append(GameEngine.requestPrefix).append(screen.usernameField.getText()).toString(), GameEngine.instance.getMainScreen(), new ConnectNoticeAction(this), null, true);
    }

    private MainScreen screen;
}
