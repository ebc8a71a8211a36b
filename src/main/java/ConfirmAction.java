/**
 * Closes the dialog, then passes the title to Xuka.sendRequest on the current screen with a
 * ConfirmYesAction and a ConfirmNoAction; the stored action goes to the No one.
 */
final class ConfirmAction implements Action {
    
	ConfirmAction(GameEngine engine, String title, Action action) {
        this.engine = engine;
        this.title = title;
        onConfirm = action;
    }

    public final void execute() {
        engine.closeDialog();
        Xuka.sendRequest(title, engine.getCurrentScreen(), new ConfirmYesAction(this), new ConfirmNoAction(this, onConfirm), false);
    }

    final GameEngine engine;
    private final String title;
    private final Action onConfirm;
}
