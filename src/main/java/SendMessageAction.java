/**
 * Does nothing when the button text is empty. Otherwise it puts a new ItemInfo for the label under
 * that text in the contact list root, refreshes the list and display, sends the text with true,
 * and closes the menu.
 */
final class SendMessageAction implements Action {
    
	SendMessageAction(GameEngine engine, ButtonItem button, String label, AccordionMenu menu) {
        this.engine = engine;
        this.button = button;
        this.label = label;
        this.menu = menu;
    }

    public final void execute() {
        if(button.getText().equals(""))
            return;
        engine.friendsScreen.contactList.getRoot().put(button.getText(), new ItemInfo(label, "", 0, "", new int[0], 0, 0));
        engine.friendsScreen.contactList.refresh();
        DisplayInfo.refresh();
        ProtocolCodec.sendBoolText(true, button.getText(), label);
        engine.closeScreen(menu);
    }

    private GameEngine engine;
    private final ButtonItem button;
    private final String label;
    private final AccordionMenu menu;
}
