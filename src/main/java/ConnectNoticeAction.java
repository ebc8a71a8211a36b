/**
 * Closes the engine's dialog and shows the sent text; the constructor argument is not kept.
 */
final class ConnectNoticeAction implements Action {
    
	ConnectNoticeAction(ConnectAction connectnetworkaction) {
    }

    public final void execute() {
        GameEngine.instance.closeDialog();
        GameEngine.instance.showInfo(Resources.sentText());
    }
}
