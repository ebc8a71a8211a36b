/**
 * Copies the choice box's selected value into the button text; a choice with null or empty options
 * leaves the button unchanged.
 */
final class CopyTextAction implements Action {

	CopyTextAction(GameEngine gameengine, ChoiceBox box, ButtonItem button) {
        this.choice = box;
        this.button = button;
    }

    public final void execute() {
        if(choice.options == null || choice.options.length == 0)
            return;
        button.setText(choice.getSelectedValue());
    }

    private final ChoiceBox choice;
    private final ButtonItem button;
}
