/**
 * Copies the choice box's selected value into the button text, unless the value equals "---".
 */
final class PasteTextAction implements Action {

	PasteTextAction(GameEngine gameengine, ChoiceBox box, ButtonItem button) {
        this.choice = box;
        this.button = button;
    }

    public final void execute() {
        String s;
        if(!(s = choice.getSelectedValue()).equals("---"))
            button.setText(s);
    }

    private final ChoiceBox choice;
    private final ButtonItem button;
}
