final class SendMessageAction implements Action {
    
	SendMessageAction(GameEngine gameengine, ButtonItem button, String s, AccordionMenu menu) {
        engine = gameengine;
        this.button = button;
        label = s;
        this.menu = menu;
    }

    public final void execute() {
        // Empty text does nothing and leaves the menu open.
        if(button.getText().equals(""))
            return;
        // The contact is added locally under the button text, with blank fields, before the
        // request is sent.
        engine.friendsScreen.contactList.getRoot().put(button.getText(), new ContactInfo(label, "", 0, "", new int[0], 0, 0));
        engine.friendsScreen.contactList.refresh();
        Icons contacts = engine.friendsScreen.contactList;
        // invalidate is static, so the contacts local above is not used.
        Icons.invalidate();
        ProtocolCodec.sendBoolText(true, button.getText(), label);
        engine.closeMenu(menu);
    }

    private GameEngine engine;
    private final ButtonItem button;
    private final String label;
    private final AccordionMenu menu;
}
