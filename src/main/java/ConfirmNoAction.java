/**
 * Closes the dialog through the owning ConfirmAction's engine and shows the failed text as a
 * notice carrying the stored action.
 */
final class ConfirmNoAction implements Action {
    
	ConfirmNoAction(ConfirmAction confirmaction, Action action) {
        confirm = confirmaction;
        onNo = action;
    }

    public final void execute() {
        confirm.engine.closeDialog();
        confirm.engine.showNotice(Resources.failedText(), onNo);
    }

    private ConfirmAction confirm;
    private final Action onNo;
}
