/*
 * Logs in as hana once for the class and uses Peer sockets as other users who ask for friendship,
 * go offline or receive a line. After each step it checks the app's screens, popups and contacts.
 * The engine and the server's users carry over between the tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FriendsTest {
	static GameEngine engine;

	@BeforeClass
	public static void login() throws Exception {
		engine = App.login("hana");
	}

	/**
	 * Skips frames until one with command 1004 arrives and skips its first string. It checks that
	 * the second string names hana and returns the final int. The first test expects that int to
	 * be 1 after accepting and 2 after declining.
	 */
	static int answer(Peer peer) throws Exception {
		PacketBuffer reply = peer.next(1004);
		ProtocolCodec.readString(reply);
		assertEquals("hana", ProtocolCodec.readString(reply));
		return ProtocolCodec.readInt(reply);
	}

	@Test
	public void requestsAreAcceptedIntoAPickedGroupOrDeclined() throws Exception {
		Peer ivan = new Peer("ivan");
		ivan.send(62, 2, "ivan", "hana");
		App.waitFor(() -> "Lời mời kết bạn".equals(engine.getCurrentScreen().text));
		AccordionMenu request = (AccordionMenu) engine.getCurrentScreen();
		// Typing a new group name into the request's third item files ivan under it. This shows as
		// a second contact section with that title.
		App.type((ButtonItem) request.items.elementAt(2), "Bạn học");
		App.press(18);
		assertEquals(1, answer(ivan));
		App.waitFor(() -> engine.friendsScreen.contactList.getRoot().sections.size() == 2);
		assertEquals("Bạn học", ((Section) engine.friendsScreen.contactList.getRoot().sections.elementAt(1)).getTitle());

		Peer jack = new Peer("jack");
		jack.send(62, 2, "jack", "hana");
		App.waitFor(() -> "Lời mời kết bạn".equals(engine.getCurrentScreen().text));
		ButtonItem group = (ButtonItem) ((AccordionMenu) engine.getCurrentScreen()).items.elementAt(2);
		App.press(13);
		App.press(15);
		assertEquals("Bạn học", group.getText()); // the group choice copies its value into the field
		App.press(17);
		assertEquals(2, answer(jack));
		assertEquals(engine.friendsScreen, engine.getCurrentScreen());

		App.chooseMenu("Thêm bạn");
		AccordionMenu add = (AccordionMenu) engine.getCurrentScreen();
		App.type((ButtonItem) add.items.elementAt(1), "ivan");
		App.press(18);
		assertEquals(Resources.alreadyFriendText() + "ivan", App.topPopupText());
		App.press(18);

		ivan.close();
		App.waitFor(() -> engine.friendsScreen.contactList.getRoot().sections.size() == 2
				&& ((ItemInfo) ((Section) engine.friendsScreen.contactList.getRoot().sections.elementAt(1)).items.elementAt(0)).state == 0);
	}

	@Test
	public void aSectionHeaderCollapsesAndExpands() throws Exception {
		new Peer("kate").send(62, 2, "kate", "hana");
		App.waitFor(() -> "Lời mời kết bạn".equals(engine.getCurrentScreen().text));
		App.press(18);
		App.press(18);
		ScrollableList contacts = engine.friendsScreen.contactList;
		App.waitFor(() -> engine.getCurrentScreen() == engine.friendsScreen && contacts.items.size() >= 2);
		int rows = contacts.items.size();
		// Row 0 is taken as the first section's header. Pressing 16 there removes exactly that
		// section's item rows from the list, and pressing it again restores the original count.
		contacts.selectedIndex = 0;
		App.press(16);
		assertEquals(rows - ((Section) contacts.getRoot().sections.elementAt(0)).items.size(), contacts.items.size());
		App.press(16);
		assertEquals(rows, contacts.items.size());
	}

	@Test
	public void aLineToAnOfflineUserIsKeptForThemOnRequest() throws Exception {
		// Logging lena in and closing her socket registers the name, so she exists but is offline
		// when hana writes to her.
		new Peer("lena").close();
		App.ui(() -> engine.openChat("lena", false));
		ChatScreen chat = (ChatScreen) engine.getCurrentScreen();
		App.type(chat.inputField, "see you");
		App.press(16);
		App.waitFor(() -> engine.popups.size() == 1 && App.topPopupText().startsWith("lena"));
		App.press(17); // keep it
		assertEquals(0, engine.popups.size());
		// Keeping the line stores it in pendingMessages under lena's name. When lena connects
		// again, the line reaches her as command 3 from hana.
		ItemInfo kept = (ItemInfo) engine.pendingMessages.lastElement();
		assertEquals("lena", kept.text);
		Peer lena = new Peer("lena");
		PacketBuffer line = lena.next(3);
		assertEquals("hana", ProtocolCodec.readString(line));
		ProtocolCodec.readString(line);
		assertEquals("see you", ProtocolCodec.readString(line));
		assertTrue(engine.screens.contains(chat));
	}
}
