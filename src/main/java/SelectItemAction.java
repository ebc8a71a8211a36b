final class SelectItemAction implements Action {
    
	SelectItemAction(GameEngine gameengine, ButtonItem button, String s, AccordionMenu menu) {
        engine = gameengine;
        this.button = button;
        label = s;
        this.menu = menu;
    }

    public final void execute() {
        // Sends with flag false and adds no contact, unlike SendMessageAction. The menu closes
        // after sending.
        ProtocolCodec.sendBoolText(false, button.getText(), label);
        engine.closeScreen(menu);
    }

    private GameEngine engine;
    private final ButtonItem button;
    private final String label;
    private final AccordionMenu menu;
}
