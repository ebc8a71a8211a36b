/**
 * A screen holding one SelectionList: the chat lines that arrived for chat screens not shown
 * (picking one opens that chat), or a list the server sent.
 */
public final class MessageScreen extends ScrollableMenu implements Action {
	public final SelectionList list;

	public MessageScreen() {
		this("Tin nhắn", null);
	}

	public MessageScreen(String title, Action onSelect) {
		text = title;
		list = new SelectionList(2, 4, screenWidth - 4, screenHeight - footerHeight - 6);
		list.rightKey = new ListItem(Resources.getSelectLabel(), onSelect == null ? this : onSelect);
		addItem(list);
		selectItem(list);
		leftSoftKey = new ListItem(Resources.closeLabel(), new SaveListAction(GameEngine.instance, this));
	}

	public final void execute() {
		if (list.selectedIndex >= 0) GameEngine.instance.openChat(((ItemInfo) list.items.elementAt(list.selectedIndex)).text, false);
	}
}
