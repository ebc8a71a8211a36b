/*
 * Drives the client's UI and receives the network callbacks. A background thread posts step and
 * repaint to the display every 60 ms, so the key state that the key and pointer callbacks gather
 * in pressed, held and typed is used on the UI thread. There, step routes it to the top popup,
 * else to the popup menu, else to the current screen. The screens vector is the stack; current is
 * taken only from its last element, and addScreen moves a present screen to the top instead of
 * adding it twice. The server callbacks turn events into popups, ticker notices, generated text
 * screens, chat lines and contact-list changes, and the contact list is saved to settings per
 * user.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas and the one NetworkHandler. It keeps a stack of screens (ScrollableMenus) with
 * popups (MessageBox) and a popup menu (Tag) over them, the ticker in the title bar, maps keys
 * and taps to the handleKeys indices (12 up, 13 down, 14 left, 15 right, 16 fire, 17 left soft
 * key, 18 right soft key), and runs a frame loop of handleKeys, update and paint on the UI
 * thread.
 */
public final class GameEngine extends Canvas implements NetworkHandler, Runnable {
	public static GameEngine instance;
	public static Session session = new Session();
	public static boolean autoLogin, autoLoginY, vibrate, sound = true, altServer, peekWithSender, bailOn;
	public static int softKeyHeight;
	public static String clipboard = "", chatNotice, requestPrefix = "sms:8077?body=MK ";
	/**
	 * Both images are loaded once, when the class initialises, before any instance exists.
	 */
	public static Image emoticons = ImageLoader.load("/emoticons.png"), footerImage = ImageLoader.load("/footer.png");
	public static Vector textList, addedFriends = new Vector();
	public static MessageScreen listScreen;

	/**
	 * screens is the screen stack, with the top as its last element. Popups stack as well: only
	 * the last one takes keys, but all of them are painted.
	 */
	public final Vector screens = new Vector(), popups = new Vector();
	/**
	 * Holds received lines for chat screens that are not shown, plus lines from showMessage.
	 * FriendsScreen copies them into the message screen.
	 */
	public Vector pendingMessages = new Vector();
	public final DisplayInfo ticker = new DisplayInfo();
	public FriendsScreen friendsScreen;
	public MessageScreen messageScreen;
	/** True while logged in. */
	public boolean active;
	/**
	 * Set only by showLastScreen, to the last element of screens.
	 */
	private ScrollableMenu current;
	private final MainScreen mainScreen;
	private EditPanel panel;
	/**
	 * The open popup menu, painted in the style given by menuType; null when no menu is open.
	 */
	private Tag menu;
	private int menuType;
	/**
	 * Maps popup text to its box for findEntry; a later popup with the same text replaces the
	 * mapping.
	 */
	private final Hashtable popupTexts = new Hashtable();
	/**
	 * Indexed by the key numbers 12 to 18. pressed keeps a press until the next step clears it,
	 * and held tracks direction keys kept down between a repeat and the release.
	 */
	private final boolean[] pressed = new boolean[21], held = new boolean[21];
	/**
	 * A one-element array that hands the last unmapped positive key code to the screen's
	 * handleKeys.
	 */
	private final int[] typed = new int[1];
	/**
	 * An off-screen image for everything below the title bar, copied to the canvas on each paint.
	 */
	private final Image frame;
	private Thread loop;

	public GameEngine() {
		instance = this;
		setFullScreenMode(true);
		// The bar heights follow the font. With a 14-pixel font the title bar is 20 and the footer
		// 18. On a 320-pixel canvas, screenHeight is 320-20-18-3 = 279, softKeyY is 284 and
		// softKeyHeight is 36.
		ScrollableMenu.titleHeight = TextUtil.fontHeight + 6;
		ScrollableMenu.footerHeight = TextUtil.fontHeight + 4;
		ScrollableMenu.screenWidth = getWidth();
		ScrollableMenu.screenHeight = getHeight() - ScrollableMenu.titleHeight - ScrollableMenu.footerHeight - 3;
		ScrollableMenu.softKeyY = ScrollableMenu.screenHeight + 5;
		softKeyHeight = ScrollableMenu.footerHeight + TextUtil.fontHeight + 4;
		// The height leaves out the title bar, which paint draws straight onto the canvas.
		frame = Image.createImage(getWidth(), getHeight() - ScrollableMenu.titleHeight);
		// Both dispatchers get this engine as their handler before the login screen is built.
		CommandDispatcher.setHandler(this);
		ChatProtocolHandler.setHandler(this);
		mainScreen = new MainScreen();
		addScreen(mainScreen);
		showLastScreen();
	}

	public static GameEngine getInstance() {
		return instance;
	}

	/**
	 * True when the script screen has one below it to go back to.
	 */
	public static boolean hasOptionsMenu(int id) {
		// indexOf is 0 for the bottom screen and -1 when no screen has that id, so both cases give
		// false.
		return instance.screens.indexOf(instance.getScreen(id)) > 0;
	}

	/**
	 * The number of contacts saved at the last login, or -1 when none are saved.
	 */
	public static int loadSavedIndex(boolean backup) {
		String index = Xuka.getSetting("index");
		// An empty setting gives -1; any other value must parse as an int, or parseInt throws.
		return index.length() == 0 ? -1 : Integer.parseInt(index);
	}

	/**
	 * The contact list saved for that user: one line a section, its title and then its names,
	 * separated by tabs.
	 */
	public static DataSource loadSavedData(boolean backup, String user) {
		// Keyed by user name, matching saveContacts, which writes under FriendsScreen.defaultName.
		String saved = Xuka.getSetting("contacts." + user);
		if (saved.length() == 0) return null;
		DataSource source = new DataSource();
		String[] sections = TextUtil.split(saved, '\n');
		for (int s = 0; s < sections.length; s++) {
			String[] fields = TextUtil.split(sections[s], '\t');
			// The section is added before put, so a line with only a title still gives an empty
			// section, and put then finds it by title.
			source.sections.addElement(new Section(fields[0]));
			// Saved contacts keep only their name; every other ItemInfo field gets an empty or
			// zero value.
			for (int i = 1; i < fields.length; i++) source.put(fields[0], new ItemInfo(fields[i], "", 0, "", new int[0], 0, 0));
		}
		return source;
	}

	private static void saveContacts(DataSource source) {
		StringBuffer saved = new StringBuffer();
		int count = 0;
		for (int s = 0; s < source.sections.size(); s++) {
			Section section = (Section) source.sections.elementAt(s);
			// Writes the format loadSavedData reads. Sections S1 with a and b, and S2 with c,
			// become S1, tab, a, tab, b, newline, S2, tab, c, and count ends at 3.
			saved.append(s > 0 ? "\n" : "").append(section.getTitle());
			for (int i = 0; i < section.items.size(); i++, count++) saved.append('\t').append(((ItemInfo) section.items.elementAt(i)).text);
		}
		Xuka.saveSetting("contacts." + FriendsScreen.defaultName, saved.toString(), true);
		// The total contact count is stored under index, which loadSavedIndex reads back.
		Xuka.saveSetting("index", String.valueOf(count), true);
	}

	// ---- frame loop and input

	public final void start() {
		// Calling start again while a loop thread exists does nothing.
		if (loop != null) return;
		loop = new Thread(this);
		loop.start();
	}

	public final void run() {
		// step and repaint are posted through callSerially, so they run on the UI thread alongside
		// the key callbacks and not on this thread.
		Runnable step = new Runnable() {
			public void run() {
				step();
				repaint();
			}
		};
		// The thread ends once loop stops pointing at it. onPause sets loop to null and a later
		// start makes a fresh thread, so an old thread still sleeping exits at its next check.
		while (loop == Thread.currentThread()) {
			Display.getDisplay(Xuka.instance).callSerially(step);
			try {
				// That gives about 16 frames a second, plus however long the queued step takes.
				Thread.sleep(60);
			} catch (InterruptedException e) {
			}
		}
	}

	private void step() {
		// Input goes to one layer only: the top popup, else the popup menu, else the current
		// screen.
		if (popups.size() > 0) {
			MessageBox box = (MessageBox) popups.lastElement();
			// The left soft key picks the popup's left item, fire picks its centre item and the
			// right soft key picks its right item.
			ListItem item = pressed[17] ? box.leftItem : pressed[16] ? box.centerItem : pressed[18] ? box.rightItem : null;
			// Keys are cleared before the action runs, so a popup or screen that the action opens
			// does not see the same press.
			clearKeys();
			if (item != null && item.action != null) item.action.execute();
		} else if (menu != null) {
			// Only up and down move the menu cursor; any other key passes 0.
			menu.moveCursor(pressed[12] ? 12 : pressed[13] ? 13 : 0);
			Tag chosen = pressed[16] || pressed[17] || pressed[18] ? menu : null;
			// The right soft key closes the menu without running the chosen entry; fire and the
			// left soft key run it.
			boolean run = !pressed[18];
			clearKeys();
			if (chosen != null) {
				// menu is cleared before the action runs, so the action can open another menu
				// through showMenu.
				menu = null;
				if (run && chosen.getSelected().action != null) chosen.getSelected().action.execute();
			}
		} else if (current != null) {
			ScrollableMenu screen = current;
			screen.handleKeys(pressed, held, typed);
			// A screen with nothing focused leaves its soft keys to the engine.
			ListItem key = pressed[17] ? screen.leftSoftKey : pressed[18] ? screen.middleSoftKey : pressed[16] ? screen.rightSoftKey : null;
			clearKeys();
			if (key != null && key.action != null) key.action.execute();
		}
		// Scrolling advances every frame, even while a popup or menu takes the keys.
		if (current != null) current.stepScroll();
	}

	private void clearKeys() {
		for (int i = 0; i < pressed.length; i++) pressed[i] = false;
	}

	private int keyIndex(int keyCode) {
		// These codes are checked before game actions, so they always map to 17 and 18, whatever
		// getGameAction would return for them.
		if (keyCode == -6 || keyCode == -21) return 17;
		if (keyCode == -7 || keyCode == -22) return 18;
		// getGameAction throws IllegalArgumentException for codes that are not valid keys, and
		// those codes fall through to -1.
		try {
			switch (getGameAction(keyCode)) {
			case UP: return 12;
			case DOWN: return 13;
			case LEFT: return 14;
			case RIGHT: return 15;
			case FIRE: return 16;
			}
		} catch (IllegalArgumentException e) {
		}
		return -1;
	}

	protected final void keyPressed(int keyCode) {
		int index = keyIndex(keyCode);
		// An unmapped positive code is kept in typed as a character, and an unmapped negative code
		// is dropped.
		if (index >= 0) pressed[index] = true;
		else if (keyCode > 0) typed[0] = keyCode;
	}

	protected final void keyRepeated(int keyCode) {
		int index = keyIndex(keyCode);
		// Only the direction keys count as held for auto-repeat.
		if (index >= 12 && index <= 15) held[index] = true;
	}

	protected final void keyReleased(int keyCode) {
		int index = keyIndex(keyCode);
		// Release clears held but not pressed, so a short press still reaches the next step.
		if (index >= 0) held[index] = false;
	}

	/**
	 * A tap on the soft-key bar presses the soft key under it; other taps go to the screen when
	 * no dialog is open.
	 */
	protected final void pointerPressed(int x, int y) {
		// The y coordinate is made relative to the area below the title bar. Below screenHeight
		// the tap counts as a soft-key press, by thirds of the width: on a 240-pixel canvas, x
		// under 80 is the left key, x over 160 the right key, and anything between is fire.
		y -= ScrollableMenu.titleHeight;
		if (y > ScrollableMenu.screenHeight) pressed[x < getWidth() / 3 ? 17 : x > getWidth() * 2 / 3 ? 18 : 16] = true;
		else if (popups.size() == 0 && menu == null && current != null) current.pointerPressed(x, y);
	}

	protected final void pointerDragged(int x, int y) {
		if (popups.size() == 0 && menu == null && current != null) current.pointerDragged(x, y - ScrollableMenu.titleHeight);
	}

	protected final void pointerReleased(int x, int y) {
		y -= ScrollableMenu.titleHeight;
		// Releases on the soft-key bar are not passed on, matching pointerPressed.
		if (y <= ScrollableMenu.screenHeight && popups.size() == 0 && menu == null && current != null) current.pointerReleased(x, y);
	}

	/**
	 * Presses fire, as a tap on the selected cell of a grid does.
	 */
	public final void activate() {
		// Handled on the next step, like a real fire press.
		pressed[16] = true;
	}

	protected final void paint(Graphics g) {
		int width = getWidth(), titleHeight = ScrollableMenu.titleHeight;
		Graphics f = frame.getGraphics();
		f.setColor(0x0B2A4C);
		f.fillRect(0, 0, width, frame.getHeight());
		if (current != null) current.paint(f);
		// The screen may leave a translation and clip behind; both are reset so the menu and
		// popups draw in frame coordinates.
		f.translate(-f.getTranslateX(), -f.getTranslateY());
		f.setClip(0, 0, width, frame.getHeight());
		if (menu != null) menu.paint(f, menuType);
		// Popups are painted from bottom to top, so the newest one is drawn over the others.
		for (int i = 0; i < popups.size(); i++) ((MessageBox) popups.elementAt(i)).paint(f);
		g.setClip(0, 0, width, getHeight());
		g.setColor(0x0B2A4C);
		g.fillRect(0, 0, width, getHeight());
		// The frame is shifted sideways by the screen's scrollOffset, and the background fill
		// shows in the gap.
		g.drawImage(frame, current == null ? 0 : current.scrollOffset, titleHeight, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, width, titleHeight);
		g.setColor(0x145DA7);
		g.fillRect(0, 0, width, titleHeight);
		// The screen title is drawn only when the ticker has nothing to show.
		if (!ticker.paint(g, 1, width) && current != null && current.text != null) {
			g.setColor(0xFFFFFF);
			TextUtil.getFont(TextUtil.captionFont).drawString(TextUtil.truncate(current.text, width - 8, TextUtil.font), width >> 1, 2, 2, g, TextUtil.font, TextUtil.fontHeight);
		}
	}

	// ---- screens, menus and dialogs

	public final void addScreen(ScrollableMenu screen) {
		// Removing the screen first keeps each screen in the stack once and moves a present one to
		// the top.
		screens.removeElement(screen);
		screens.addElement(screen);
	}

	public final void showLastScreen() {
		current = (ScrollableMenu) screens.lastElement();
		// Layout runs each time a screen becomes current.
		current.layoutItems();
	}

	public final ScrollableMenu getCurrentScreen() {
		return current;
	}

	public final MainScreen getMainScreen() {
		return mainScreen;
	}

	public final void clearScreens() {
		screens.removeAllElements();
	}

	/**
	 * Closing the last screen leaves the login screen.
	 */
	public final void closeScreen(ScrollableMenu screen) {
		screens.removeElement(screen);
		if (screens.isEmpty()) screens.addElement(mainScreen);
		// The view changes only when the closed screen was the one shown; closing a lower screen
		// leaves the display as it is.
		if (screen == current) showLastScreen();
	}

	public final ScrollableMenu getScreen(int id) {
		for (int i = 0; i < screens.size(); i++)
			if (((ScrollableMenu) screens.elementAt(i)).id == id) return (ScrollableMenu) screens.elementAt(i);
		return null;
	}

	public final ScrollableMenu findScreen(String title) {
		for (int i = 0; i < screens.size(); i++)
			if (title.equals(((ScrollableMenu) screens.elementAt(i)).text)) return (ScrollableMenu) screens.elementAt(i);
		return null;
	}

	public final void openScreen(String title) {
		ScrollableMenu screen = findScreen(title);
		// An unknown title does nothing.
		if (screen == null) return;
		addScreen(screen);
		showLastScreen();
	}

	public final void openChatScreen() {
		openScreen(friendsScreen.text);
	}

	public final void resetLayout() {
		current.layoutItems();
	}

	public final void showMenu(Tag tag, int type) {
		menu = tag;
		// Each menu opens at its first entry.
		menu.selectedIndex = 0;
		menuType = type;
	}

	/**
	 * Closes the popup menu, else the top popup, else the note panel when it is shown.
	 */
	public final void closeDialog() {
		// Each call closes one layer only, in the same order that step gives input.
		if (menu != null) menu = null;
		else if (popups.size() > 0) popups.removeElementAt(popups.size() - 1);
		else if (panel != null && current == panel) closeScreen(panel);
	}

	/**
	 * Closes the top popup, else the screen shown.
	 */
	public final void closeTopScreen() {
		if (popups.size() > 0) popups.removeElementAt(popups.size() - 1);
		else closeScreen(current);
	}

	public final void showPanel(int index) {
		// The panel is made once and reused, and its target is prefilled with the current screen's
		// title each time.
		if (panel == null) panel = new EditPanel();
		EditPanel.applyInput(panel, current.text);
		panel.refresh();
		addScreen(panel);
		showLastScreen();
	}

	private MessageBox popup(String text, ListItem left, ListItem right) {
		MessageBox box = new MessageBox(text, left, null, right);
		popups.addElement(box);
		popupTexts.put(text, box);
		return box;
	}

	public final MessageBox findEntry(String text) {
		return (MessageBox) popupTexts.get(text);
	}

	public final void showInfo(String text) {
		popup(text, null, new ListItem("OK", new RedrawAction(this)));
	}

	public final void showNotice(String text) {
		popup(text, null, new ListItem(Resources.closeLabel(), new RefreshCommand(this)));
	}

	public final void showNotice(String text, Action retry) {
		popup(text, retry == null ? null : new ListItem("Thử lại", retry), new ListItem(Resources.closeLabel(), new RefreshListAction(this)));
	}

	public final void showAlert(String text) {
		showAlert(text, null, 1);
	}

	/**
	 * Type 2 shows the message icon. An alert closes itself when the next one comes.
	 */
	public final void showAlert(String text, Image image, int type) {
		MessageBox box = popup(text, null, new ListItem("OK", new RefreshListAltAction(this)));
		box.autoClose = true;
		// The one-argument form passes type 1, so only type 2 shows the icon.
		box.setHasIcon(type == 2);
	}

	public final void showConfirm(String text, Action action) {
		popup(text, new ListItem("Đồng ý", action), new ListItem("Hủy", new ClosePanelCommand(this)));
	}

	public final void showChoiceDialog(String title, ListItem first, ListItem second, ListItem third) {
		// This box is pushed without a popupTexts entry, so findEntry cannot return it.
		popups.addElement(new MessageBox(title, first, second, third));
	}

	public final void showTitledMessage(String title, String text) {
		// The text is wrapped 30 pixels narrower than the screen and the title becomes the first
		// line, so text that wraps to 3 lines makes a 4-line box.
		String[] wrapped = TextUtil.wrap(text, ScrollableMenu.screenWidth - 30, TextUtil.fontStyle);
		String[] lines = new String[wrapped.length + 1];
		lines[0] = title;
		System.arraycopy(wrapped, 0, lines, 1, wrapped.length);
		popups.addElement(new MessageBox(lines, null, null, new ListItem(Resources.closeLabel(), new DebugPrintCommand(this))));
	}

	/**
	 * Keeps a line in the message list under the user's name.
	 */
	public final void showMessage(String user, String[] lines, String title) {
		// The item's text is the user and its next field is the title, with the first line
		// appended when lines is given.
		pendingMessages.addElement(new ItemInfo(user, lines == null ? title : title + " " + lines[0], 1, title, null, 0, 0));
		ticker.showNotice(title + ": " + user);
	}

	/**
	 * A screen of wrapped lines with a close key.
	 */
	private void showText(String title, String[] lines) {
		AccordionMenu screen = new AccordionMenu();
		screen.text = title;
		// One wrapped text widget is added per line; with an empty array the screen has nothing to
		// select.
		for (int i = 0; i < lines.length; i++) WidgetFactory.addWrappedText(screen, lines[i]);
		screen.leftSoftKey = new ListItem(Resources.closeLabel(), new ShowItemAction(this, screen));
		if (screen.items.size() > 0) screen.selectItem((Widget) screen.items.elementAt(0));
		addScreen(screen);
		showLastScreen();
	}

	private void showList(String title, DataSource source) {
		// listScreen is static and replaced on each call, and picks on it go through
		// OpenSelectedAction.
		listScreen = new MessageScreen(title, new OpenSelectedAction(this));
		for (int s = 0; s < source.sections.size(); s++) {
			Vector items = ((Section) source.sections.elementAt(s)).items;
			// The sections are flattened into one list, and their titles are dropped.
			for (int i = 0; i < items.size(); i++) listScreen.list.items.addElement(items.elementAt(i));
		}
		// Selects the first row, or -1 when the list is empty.
		listScreen.list.selectedIndex = listScreen.list.items.size() > 0 ? 0 : -1;
		addScreen(listScreen);
		showLastScreen();
	}

	private static String[] join(String[] names, int[] values, String[] texts) {
		String[] lines = new String[names.length];
		for (int i = 0; i < names.length; i++)
			lines[i] = (i + 1) + ". " + names[i] + (values == null ? "" : " " + values[i]) + (texts == null ? "" : " " + texts[i]);
		return lines;
	}

	private ChatScreen findChat(String name) {
		for (int i = 0; i < screens.size(); i++)
			if (screens.elementAt(i) instanceof ChatScreen && ((ChatScreen) screens.elementAt(i)).text.equals(name)) return (ChatScreen) screens.elementAt(i);
		return null;
	}

	/**
	 * Shows the chat screen for that user or group, making it when there is none.
	 */
	public final ChatScreen openChat(String name, boolean groupChat) {
		ChatScreen chat = findChat(name);
		if (chat == null) {
			chat = new ChatScreen(name, false, groupChat, null);
			// labelText is set only on a newly made chat.
			chat.labelText = name;
		}
		addScreen(chat);
		showLastScreen();
		return chat;
	}

	/**
	 * Adds a received line to its chat screen, opening one when there is none; a line for a chat
	 * screen not shown also waits in the message list.
	 */
	private void receive(String chatName, boolean groupChat, String from, String text) {
		ChatScreen chat = findChat(chatName);
		// openChat also makes a new chat current, so the first line of a fresh chat is not queued
		// below.
		if (chat == null) chat = openChat(chatName, groupChat);
		chat.chatBox.addNamedMessage(from, text, 1);
		chat.chatBox.scrollToBottom();
		if (chat != current) {
			// Queued under the chat's name with state 1, so the message list can show it.
			pendingMessages.addElement(new ItemInfo(chatName, from + ": " + text, 1, null, null, 0, 0));
			ticker.showNotice(from + ": " + text);
		}
		// Vibration, 300 ms, and sound follow the static flags for every received line, whether or
		// not it is shown.
		if (vibrate) Display.getDisplay(Xuka.instance).vibrate(300);
		if (sound) AlertType.INFO.playSound(Display.getDisplay(Xuka.instance));
	}

	private ItemInfo findContact(String name) {
		Vector sections = friendsScreen.contactList.getRoot().sections;
		for (int s = 0; s < sections.size(); s++) {
			Vector items = ((Section) sections.elementAt(s)).items;
			for (int i = 0; i < items.size(); i++)
				if (((ItemInfo) items.elementAt(i)).text.equals(name)) return (ItemInfo) items.elementAt(i);
		}
		return null;
	}

	/**
	 * The connection is gone: a notice, and back to the login screen.
	 */
	private void disconnected(String text) {
		// active is cleared first, then the notice is pushed, then the login screen is shown.
		active = false;
		showNotice(text);
		mainScreen.returnToMenu();
	}

	private void reconnect(byte[] ip, String domain, int port) {
		// A four-byte address becomes dotted text, with each byte masked by 255 so a signed -64
		// prints as 192; any other length falls back to domain.
		String host = ip.length == 4 ? (ip[0] & 255) + "." + (ip[1] & 255) + "." + (ip[2] & 255) + "." + (ip[3] & 255) : domain;
		String old = PacketSender.address;
		// A port of 0 keeps the digits after the last colon of the old address.
		PacketSender.address = host + ":" + (port > 0 ? port : Integer.parseInt(old.substring(old.lastIndexOf(':') + 1)));
		// The new address is stored before reset is called.
		PacketSender.reset();
		altServer = true;
		ticker.showNotice("Chuyển tới máy chủ " + PacketSender.address);
	}

	/**
	 * Answers to the engine's own yes/no popups: group-chat invites and offers.
	 */
	static final class Reply implements Action {
		private final int kind;
		private final String name;

		Reply(int kind, String name) {
			this.kind = kind;
			this.name = name;
		}

		public final void execute() {
			// The popup closes before the action runs. Kind 0 opens the group chat, kind 1
			// declines it through sendDelete, and kinds 2 and 3 answer an offer with 1 or 0.
			instance.closeDialog();
			if (kind == 0) instance.openChat(name, true);
			else if (kind == 1) ProtocolCodec.sendDelete(name);
			else ProtocolCodec.sendRename(name, kind == 2 ? "1" : "0");
		}
	}

	// ---- NetworkHandler

	public final void onPause() {
		// Clearing loop makes the run loop stop at its next check.
		loop = null;
	}

	public final void onResume() {
		// start makes a new thread only when onPause has cleared loop; otherwise it returns at
		// once.
		start();
		repaint();
	}

	public final void onServerClosed() {
		disconnected("Máy chủ đã đóng kết nối");
	}

	public final void onConnectionLost() {
		disconnected("Mất kết nối tới máy chủ");
	}

	public final void onConnectionClosed() {
		disconnected("Kết nối đã đóng");
	}

	public final void onConnectionTimeout() {
		disconnected("Hết thời gian chờ kết nối");
	}

	public final void onConnectFailed() {
		disconnected("Không kết nối được tới máy chủ");
	}

	public final void onSource(DataSource source) {
		// The new list is shown and saved, and the engine is marked as logged in. The friends
		// screen is pushed only while the login screen is showing, so a list that arrives
		// elsewhere does not switch screens.
		friendsScreen.contactList.setSource(source, -1);
		saveContacts(source);
		FontUtil.releaseLogo();
		active = true;
		if (current == mainScreen) {
			addScreen(friendsScreen);
			showLastScreen();
		}
	}

	public final void onMessage(String user, String text) {
		receive(user, false, user, text);
	}

	public final void onTriple(String group, String sender, String text) {
		// The group sender is recorded in session, and its chat count reset, before the line is
		// added.
		session.lastSender = sender;
		session.chatCount = 0;
		receive(group, true, sender, text);
	}

	public final void onUserChange(String user) {
		// The event is shown as a chat line from that user, followed by an 800 ms vibration after
		// receive's own.
		receive(user, false, user, Resources.nudgeText() + "!");
		if (vibrate) Display.getDisplay(Xuka.instance).vibrate(800);
	}

	public final void onGone(String user) {
		ItemInfo contact = findContact(user);
		// A known contact is marked offline with state 0; the list is refreshed either way, and an
		// open chat with that user gets a note.
		if (contact != null) contact.state = 0;
		friendsScreen.contactList.refresh();
		ChatScreen chat = findChat(user);
		if (chat != null) chat.chatBox.addMessage(user + " đã thoát", 2);
	}

	public final void onUserLeft(String user) {
		Vector sections = friendsScreen.contactList.getRoot().sections;
		ItemInfo contact = findContact(user);
		// The contact is removed from every section. An unknown user gives null, which
		// removeElement does not find, so nothing is removed.
		for (int s = 0; s < sections.size(); s++) ((Section) sections.elementAt(s)).items.removeElement(contact);
		friendsScreen.contactList.refresh();
		showInfo(user + " đã rời danh sách bạn");
	}

	public final void onRequestReceived(String user, String target) {
		AccordionMenu menu = new AccordionMenu();
		menu.text = "Lời mời kết bạn";
		WidgetFactory.addWrappedText(menu, user + " muốn kết bạn với bạn");
		ButtonItem group = WidgetFactory.addTextButton(menu, "Thêm vào nhóm", 0, -1);
		Vector sections = friendsScreen.contactList.getRoot().sections;
		String[] groups = new String[sections.size()];
		for (int s = 0; s < groups.length; s++) groups[s] = ((Section) sections.elementAt(s)).getTitle();
		// The group field starts with the first section title, or a default title when there are
		// no sections. The choice's listener gets both the choice and the field.
		group.setText(groups.length > 0 ? groups[0] : "Bạn bè");
		ChoiceBox choice = WidgetFactory.addSelectedChoice(menu, "Nhóm", groups, -1);
		choice.setChangeListener(new CopyTextAction(this, choice, group));
		menu.middleSoftKey = new ListItem("Đồng ý", new SendMessageAction(this, group, user, menu));
		menu.leftSoftKey = new ListItem("Từ chối", new SelectItemAction(this, group, user, menu));
		menu.selectItem(group);
		addScreen(menu);
		showLastScreen();
	}

	public final void onRequestAccepted(String user, String target) {
		showInfo(user + " đã đồng ý kết bạn");
	}

	public final void onRequestDeclined(String user, String target) {
		showInfo(user + " đã từ chối kết bạn");
	}

	public final void onInviteReceived(String user, String group, String text) {
		popup(user + " " + text + " (" + group + ")", new ListItem("Đồng ý", new Reply(0, group)), new ListItem("Từ chối", new Reply(1, group)));
	}

	public final void onInviteAnswered(String user, String group, String text) {
		showInfo(user + ": " + text + " (" + group + ")");
	}

	public final void onOfferReceived(int code, String title, String text) {
		// Reply kinds 2 and 3 send the offer title with 1 or 0.
		popup(title + ": " + text, new ListItem("Đồng ý", new Reply(2, title)), new ListItem("Từ chối", new Reply(3, title)));
	}

	public final void onOfferAnswered(int code, String title, String text) {
		showInfo(title + ": " + text);
	}

	public final void onNewMatch(String host, String match, String game) {
		Session.current = match;
		popup(host + " mời bạn chơi " + game, new ListItem("Đồng ý", new SetModeOnAction(this, host)), new ListItem("Từ chối", new SetModeOffAction(this, host)));
	}

	/**
	 * A message that could not be delivered: keep it for the user or only let them know.
	 */
	public final void onMessagePeek(String sender, String user, String text) {
		popup(user + " đang ngoại tuyến: " + text, new ListItem("Lưu tin", new SendMessageCommand(this, user, text, "Tin nhắn chờ")), new ListItem("Chỉ báo", new SendMessageNoticeCommand(this, user, text)));
	}

	public final void onGameType(String version, String url) {
		popup("Có phiên bản mới " + version, new ListItem("Tải về", new OpenUrlCommand(this, url)), new ListItem(Resources.closeLabel(), new RedrawAction(this)));
	}

	public final void onNoGameType() {
		showInfo("Bạn đang dùng phiên bản mới nhất");
	}

	public final void onTextPair(String title, String text) {
		showTitledMessage(title, text);
	}

	public final void onBytes(byte[] data) {
		ProtocolCodec.runScript(data);
	}

	public final void onKeyData(int id, byte[] data) {
		ImageLoader.setImage(id, data);
	}

	public final void onIndexedData(int type, int index, byte[] data) {
		ImageLoader.setImage(index, data);
	}

	public final void addEntry(int id, String name, byte[] data, long start, long end, String info) {
		ticker.add(new ProtocolCodec(id, name, data, start, end, info));
	}

	/**
	 * Shown in the ticker now and in every chat screen opened from now on.
	 */
	public final void showRoomMessage(String text) {
		chatNotice = text;
		// Type 1 places the text right after the ticker entry being shown, ahead of the others
		// waiting.
		ticker.showMessage(text, (byte) 1);
	}

	public final void onCode(int code) {
		ticker.showNotice("Mã " + code);
	}

	public final void onValuePair(int first, int second) {
		ticker.showNotice(first + " / " + second);
	}

	public final void onFinalAttack(long value) {
		ticker.showNotice("Lượt cuối: " + value);
	}

	public final void setBailOn(boolean on) {
		bailOn = on;
		ticker.showNotice(on ? "Đã bật bảo lãnh" : "Đã tắt bảo lãnh");
	}

	public final void onEnd() {
		active = false;
		ticker.showNotice("Phiên chat đã kết thúc");
	}

	public final void onStart() {
		active = true;
		ticker.showNotice("Phiên chat đã bắt đầu");
	}

	public final void onCount(String name, int count, int mode) {
		// Mode 1 gives a confirmation popup; any other mode only goes to the ticker.
		if (mode == 1) showInfo("Đã tạo phòng " + name + " (" + count + ")");
		else ticker.showNotice(name + ": " + count);
	}

	public final void onTextCode(String name, String text, int mode) {
		if (mode == 1) showInfo("Đã đăng ký " + name + ": " + text);
		else ticker.showNotice(name + ": " + text);
	}

	public final void onLobbyRegistered(String name, String player) {
		showInfo(name + " - " + player);
	}

	public final void onUserFound(String name, int id, String info, String text, int value) {
		showText(name, new String[] { text, info, "Mã: " + id, "Điểm: " + value });
	}

	public final void onUserNotFound(String name) {
		showInfo("Không tìm thấy " + name);
	}

	public final void onNameValue(String name, int value) {
		showInfo(name + ": " + value);
	}

	public final void onGameInfo(String game, String text, int service) {
		showInfo(game + ": " + text);
	}

	public final void onJoinGame(String user, String game, String room, boolean watching) {
		showInfo(user + (watching ? " đang xem " : " đang chơi ") + game + ", " + room);
	}

	public final void onWatch(String user, String table, String lobby, boolean watching) {
		showInfo(user + (watching ? " đang xem bàn " : " đang ở bàn ") + table + ", " + lobby);
	}

	public final void onLookOn(byte[] ip, String domain, boolean lobby) {
		reconnect(ip, domain, 0);
	}

	public final void onServerAddress(String pid, String game, int group, byte[] ip, String domain, boolean lobby) {
		reconnect(ip, domain, 0);
	}

	public final void onServerAddressWithPort(String pid, String game, int group, byte[] ip, String domain, boolean lobby, int port) {
		reconnect(ip, domain, port);
	}

	public final void onLobbyClosed() {
		// Only a lobby screen on top is closed, but the notice is shown either way.
		if (current instanceof MainMenuScreen) closeScreen(current);
		showInfo("Phòng " + GameState.lobbyId + " đã đóng");
	}

	public final void onLobbyInfo(String lobby, long limit, String[] rooms, long[] limits, int[] statuses, boolean[] vip, String title, String[] players, int[] counts, Integer[] relations) {
		DataSource source = new DataSource();
		source.sections.addElement(new Section(title));
		// Builds one section with the server's title. Each room row shows its limit, with state 2
		// for VIP rooms and 1 otherwise.
		for (int i = 0; i < rooms.length; i++) source.put(title, new ItemInfo(rooms[i] + " (" + limits[i] + ")", players[i], vip[i] ? 2 : 1, rooms[i], null, statuses[i], counts[i]));
		// The lobby screen is reused when it is the one shown; otherwise a new one is made.
		MainMenuScreen screen = current instanceof MainMenuScreen ? (MainMenuScreen) current : new MainMenuScreen();
		screen.mainArea.setSource(source, 0);
		addScreen(screen);
		showLastScreen();
		ticker.showNotice(lobby + ": " + GameState.current.message);
	}

	public final void onItemSource(DataSource source) {
		showList("Danh sách", source);
	}

	public final void onItemList(DataSource source, int id) {
		showList("Danh sách " + id, source);
	}

	public final void onSettings(String title, Setting[] settings, int count, String text) {
		String[] lines = new String[settings.length];
		for (int i = 0; i < settings.length; i++) lines[i] = settings[i].key + ": " + settings[i].value;
		showText(title + " (" + text + ")", lines);
	}

	public final void onItemInfo(int id, ItemInfo item, String text) {
		showText(item.text, new String[] { text, "Số lượng: " + item.quantity, "Hạng: " + item.rank });
	}

	public final void onFavorites(String[] names, boolean[] online) {
		String[] lines = new String[names.length];
		// Online names get a marker appended.
		for (int i = 0; i < names.length; i++) lines[i] = names[i] + (online[i] ? " (trực tuyến)" : "");
		showText("Yêu thích", lines);
	}

	public final void onNameList(String title, String[] names) {
		showText(title, join(names, null, null));
	}

	public final void onCheckins(String[] names) {
		showText("Điểm danh", join(names, null, null));
	}

	public final void onValueList(String name, int[] values) {
		String[] lines = new String[values.length];
		for (int i = 0; i < values.length; i++) lines[i] = String.valueOf(values[i]);
		showText(name, lines);
	}

	public final void showRanking(String[] names, int[] values) {
		showText("Xếp hạng", join(names, values, null));
	}

	public final void showPlayerList(String[] names, int[] values, String[] texts) {
		showText("Người chơi", join(names, values, texts));
	}

	public final void onPlayerInfo(String name, byte kind, String text, int first, int second) {
		showText(name, new String[] { text, "Loại: " + kind, first + " / " + second });
	}

	public final void onUserProfile(String name, String text, int[] values, byte kind, String info, int first, byte b1, byte b2, byte b3, byte b4, int second, int third, String extra, int extraKind) {
		showText(name, new String[] { text, info, "Điểm: " + first + " / " + second + " / " + third, extra });
	}

	public final void onTableInfo(String table, String title, String owner, String[] players, int kind) {
		showText(title, join(players, null, null));
	}

	public final void onGameFinished(String lobby, String table, byte count, String[] players, int[] seats, long[] won, long[] money, byte[][] hands, String[] ranked, int[] scores, Integer[] colors) {
		String[] lines = new String[players.length];
		for (int i = 0; i < players.length; i++) lines[i] = players[i] + ": " + won[i] + " (" + money[i] + ")";
		showText("Kết thúc ván " + table, lines);
		// showText has just made the result screen current, so the exit key is set on that screen.
		current.middleSoftKey = new ListItem("Thoát", new ExitGameAction(this));
	}

	public final void onLastHands(String lobby, String table, int limit, byte[] hands, int count, String[] players, int[] seats, long[] won, long[] money, byte[][] playerHands, boolean[] open, String[] ranked, int[] scores, Integer[] colors) {
		String[] lines = new String[players.length];
		for (int i = 0; i < players.length; i++) lines[i] = players[i] + ": " + won[i] + " (" + money[i] + ")";
		showText(GameState.current.tableTitle + " " + table, lines);
	}
}
