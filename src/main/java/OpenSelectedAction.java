final class OpenSelectedAction implements Action {

	OpenSelectedAction(GameEngine gameengine) {
    }

    /**
     * Sends the id of the item selected in the engine's shared list screen.
     */
    public final void execute() {
        SelectionList list = GameEngine.listScreen.list;
        ItemInfo iteminfo = list.selectedIndex < 0 ? null : (ItemInfo) list.items.elementAt(list.selectedIndex);
        ProtocolCodec.sendMessage(iteminfo.text);
    }
}
