/*
 * Builds the post-login contact screen around a single ScrollableList whose pick listener is the
 * screen itself. execute reads the selected row's name and either opens a private chat or, while
 * group holds a group chat name, sends an invite for that contact, returns to the group's screen
 * and clears group. The left soft key opens a menu: first five Entry actions told apart by their
 * index, then entries that return to the login screen and exit.
 */
import java.util.Vector;

/**
 * The contact list after login, in collapsible sections. As an Action it opens a chat with the
 * picked contact, or, while group is set, invites the contact to that group chat. Its menu leads
 * to the screens reached from here.
 */
public final class FriendsScreen extends ScrollableMenu implements Action {
	/**
	 * These fields are static, so the logged-in name in defaultName is shared with GameEngine,
	 * which keys the saved contacts by it.
	 */
	public static String defaultName = "", effectiveName = "", pendingText;
	public static int privacyMode;
	public final ScrollableList contactList;
	/** The group chat the next picked contact is invited to. */
	public String group;

	public FriendsScreen() {
		text = "Bạn bè";
		// The list spans the screen width less 3 and the height above the footer, with a 1-pixel
		// margin.
		contactList = new ScrollableList(1, 1, screenWidth - 3, screenHeight - footerHeight - 2, 0);
		contactList.selectListener = this;
		// The list starts from an empty source until GameEngine.onSource supplies the server's
		// list.
		contactList.setSource(new DataSource(), -1);
		addItem(contactList);
		selectItem(contactList);
		Vector items = new Vector();
		String[] labels = { "Thêm bạn", "Chat nhóm", "Tin nhắn", "Hồ sơ", "Phòng chơi" };
		// Each label's position becomes its Entry index, so reordering the labels changes which
		// action each entry runs.
		for (int i = 0; i < labels.length; i++) items.addElement(new ListItem(labels[i], new Entry(this, i)));
		items.addElement(new ListItem("Về màn hình đầu", new ExitToMenuAction(GameEngine.instance.getMainScreen())));
		items.addElement(new ListItem("Thoát", new ExitAppAction(GameEngine.instance)));
		leftSoftKey = new ListItem(Resources.getMenuLabel(), new OpenMenuAction(new Tag(items)));
	}

	/**
	 * The names of every contact, after a "---" entry.
	 */
	private String[] contactNames() {
		Vector names = new Vector();
		// The placeholder makes index 0 of the add-friend choice stand for no contact.
		names.addElement("---");
		Vector sections = contactList.getRoot().sections;
		for (int s = 0; s < sections.size(); s++) {
			Vector items = ((Section) sections.elementAt(s)).items;
			for (int i = 0; i < items.size(); i++) names.addElement(((ItemInfo) items.elementAt(i)).text);
		}
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	public final void execute() {
		// The name comes from the row at the list's selectedIndex, so a row must be selected when
		// this runs.
		String name = ((ListRow) contactList.items.elementAt(contactList.selectedIndex)).item.text;
		GameEngine engine = GameEngine.instance;
		if (group == null) {
			engine.openChat(name, false);
			return;
		}
		// Invites the contact to the group and brings the group's screen back by its title.
		// Clearing group afterwards makes the next pick open a plain chat.
		ProtocolCodec.sendThreeText(group, name, defaultName);
		engine.openScreen(group);
		engine.showInfo("Đã mời " + name + " vào nhóm");
		group = null;
	}

	/**
	 * One entry of the friends menu.
	 */
	static final class Entry implements Action {
		private final FriendsScreen screen;
		private final int index;

		Entry(FriendsScreen screen, int index) {
			this.screen = screen;
			this.index = index;
		}

		public final void execute() {
			GameEngine engine = GameEngine.instance;
			if (index == 0) {
				AccordionMenu menu = new AccordionMenu();
				menu.text = "Thêm bạn";
				ButtonItem name = WidgetFactory.addTextButton(menu, "Tên bạn", 0, -1);
				// The choice lists every contact after the placeholder. Its change listener gets
				// both the choice and the name field.
				ChoiceBox known = WidgetFactory.addSelectedChoice(menu, "Danh sách bạn", screen.contactNames(), -1);
				known.setChangeListener(new PasteTextAction(engine, known, name));
				menu.middleSoftKey = new ListItem("Gửi", new AddItemAction(engine, name, menu, known));
				menu.leftSoftKey = new ListItem(Resources.closeLabel(), new ShowItemAction(engine, menu));
				menu.selectItem(name);
				engine.addScreen(menu);
				engine.showLastScreen();
			} else if (index == 1) {
				// The group chat name is the user's name, a dash and the clock modulo 100000; at
				// 1234567 ms it ends in -34567.
				engine.openChat(defaultName + "-" + System.currentTimeMillis() % 100000, true);
			} else if (index == 2) {
				// The message list is rebuilt from pendingMessages each time and the newest line
				// is selected; the index is -1 when nothing is pending.
				engine.messageScreen.list.items.removeAllElements();
				for (int i = 0; i < engine.pendingMessages.size(); i++) engine.messageScreen.list.items.addElement(engine.pendingMessages.elementAt(i));
				engine.messageScreen.list.selectedIndex = engine.pendingMessages.size() - 1;
				engine.addScreen(engine.messageScreen);
				engine.showLastScreen();
			} else if (index == 3) {
				ProtocolCodec.sendCode(321);
			} else {
				MainMenuScreen rooms = new MainMenuScreen();
				engine.addScreen(rooms);
				engine.showLastScreen();
			}
		}
	}
}
