/**
 * Sends the button text and label through sendBoolText with false and closes the accordion menu.
 * It checks for empty text no more than it touches the contact list.
 */
final class SelectItemAction implements Action {
    
	SelectItemAction(GameEngine engine, ButtonItem button, String label, AccordionMenu menu) {
        this.engine = engine;
        this.button = button;
        this.label = label;
        this.menu = menu;
    }

    public final void execute() {
        ProtocolCodec.sendBoolText(false, button.getText(), label);
        engine.closeScreen(menu);
    }

    private GameEngine engine;
    private final ButtonItem button;
    private final String label;
    private final AccordionMenu menu;
}
