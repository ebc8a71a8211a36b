final class OpenSelectedAction implements Action {

	OpenSelectedAction(GameEngine gameengine) {
    }

    /**
     * Sends the id of the item selected in the engine's shared list screen; an empty list sends nothing.
     */
    public final void execute() {
        SelectionList list = GameEngine.listScreen.list;
        ItemInfo iteminfo = list.selectedIndex < 0 ? null : (ItemInfo) list.items.elementAt(list.selectedIndex);
        if (iteminfo != null) ProtocolCodec.sendMessage(iteminfo.text);
    }
}
