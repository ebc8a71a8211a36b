/**
 * Closes the dialog through the owning ConfirmAction's engine and shows the done text.
 */
final class ConfirmYesAction implements Action {

	ConfirmYesAction(ConfirmAction confirmaction) {
        confirm = confirmaction;
    }

    public final void execute() {
        confirm.engine.closeDialog();
        confirm.engine.showInfo(Resources.doneText());
    }

    private ConfirmAction confirm;
}
