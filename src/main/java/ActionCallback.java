/**
 * Action that opens the given button's editor when executed.
 */
final class ActionCallback implements Action {
	private ButtonItem button;

	ActionCallback( ButtonItem parent ) {
		this.button = parent;
	}

	public final void execute() {
		button.openEditor();
	}
}
