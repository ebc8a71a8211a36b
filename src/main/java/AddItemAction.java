/**
 * Handles the add-friend button for the name typed into the button. An empty name only moves the
 * menu selection back to the button. Otherwise the name is added to GameEngine.addedFriends and
 * sent with FriendsScreen.defaultName before anything is checked. The name is then compared with
 * each option of the choice box: a match shows the already-friend text, and no match shows the
 * request-sent text. Either way the menu is closed and the layout reset.
 */
final class AddItemAction implements Action {

	AddItemAction(GameEngine gameengine, ButtonItem button, ScrollableMenu menu, ChoiceBox box) {
        engine = gameengine;
        this.button = button;
        this.menu = menu;
        choice = box;
    }

    public final void execute() {
        String s;
        if((s = button.getText()).equals("")) {
            menu.selectItem(button);
            return;
        }
        GameEngine.addedFriends.addElement(s);
        ProtocolCodec.sendMove(FriendsScreen.defaultName, s);
        for(int i = 0; i < choice.options.length; i++)
            if(s.equals(choice.options[i])) {
                engine.showInfo((new StringBuffer()).append(Resources.alreadyFriendText()).append(s).toString());
                engine.closeScreen(menu);
                engine.resetLayout();
                return;
            }

        engine.showInfo((new StringBuffer()).append(Resources.requestSentPrefix()).append(s).append(Resources.requestSentSuffix()).toString());
        engine.closeScreen(menu);
        engine.resetLayout();
    }

    private GameEngine engine;
    private final ButtonItem button;
    private final ScrollableMenu menu;
    private final ChoiceBox choice;
}
