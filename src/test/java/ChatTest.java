/*
 * Integration tests for the chat screens, run against the stub server through App, with a Peer
 * that plays the other user. The class setup logs in, sends a friend request from the friends menu
 * and has the peer accept it, so the contact list ends with two entries and the peer at index 1.
 * Each test reaches its screen again through chatWithBob or openScreen. The engine and peer are
 * shared by all tests, so open screens, popups and session counters carry from one test to the
 * next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest {
	/**
	 * Shared by all tests; set once by the class setup.
	 */
	static GameEngine engine;
	static Peer bob;

	/** alice logs in and adds bob from the friends menu; bob accepts. */
	@BeforeClass
	public static void friends() throws Exception {
		engine = App.login("alice");
		bob = new Peer("bob");
		// Chosen by its menu label; the screen it opens has the name field at item 1.
		App.chooseMenu("Thêm bạn");
		AccordionMenu add = (AccordionMenu) engine.getCurrentScreen();
		App.type((ButtonItem) add.items.elementAt(1), "bob");
		App.press(18);
		// Waits for the peer's packet with command 1004. The first string is skipped and the
		// second is the requester's name.
		PacketBuffer request = bob.next(1004);
		ProtocolCodec.readString(request);
		assertEquals("alice", ProtocolCodec.readString(request));
		// Acceptance reply built as command 1010, service 1001: true, then the requester, then an
		// empty string.
		PacketBuffer answer = new PacketBuffer(1010, 1001);
		ProtocolCodec.writeBoolean(true, answer);
		ProtocolCodec.writeString("alice", answer);
		ProtocolCodec.writeString("", answer);
		bob.send(answer);
		// The peer now shows as a second contact.
		App.waitFor(() -> engine.friendsScreen.contactList.items.size() == 2);
		App.press(18); // the request-sent notice
		App.press(18); // bob accepted
	}

	static ChatScreen chatWithBob() throws Exception {
		// Screens are reopened by their title text on the UI thread. The selection is then set
		// directly, not with key presses.
		App.ui(() -> engine.openScreen(engine.friendsScreen.text));
		engine.friendsScreen.contactList.selectedIndex = 1;
		App.press(16);
		App.waitFor(() -> engine.getCurrentScreen() instanceof ChatScreen);
		return (ChatScreen) engine.getCurrentScreen();
	}

	@Test
	public void aLineTypedToAFriendIsSentAndEchoedAndTheReplyAppears() throws Exception {
		ChatScreen chat = chatWithBob();
		assertEquals("bob", chat.text);
		App.type(chat.inputField, "hello");
		App.press(16);
		// A chat line reaches the peer as command 3 carrying sender, receiver and text, in that
		// order.
		PacketBuffer line = bob.next(3);
		assertEquals("alice", ProtocolCodec.readString(line));
		assertEquals("bob", ProtocolCodec.readString(line));
		assertEquals("hello", ProtocolCodec.readString(line));
		// Sending clears the input field.
		assertEquals("", chat.inputField.getText());
		assertTrue(chat.chatBox.getSelectedText().endsWith("alice: \u7d00hello"));

		// Peer's reply: command 3, service 2, with sender, receiver and text strings.
		bob.send(3, 2, "bob", "alice", "hi back");
		App.waitFor(() -> chat.chatBox.getSelectedText().endsWith("hi back"));
	}

	@Test
	public void plfAddsPlatformInfoAndAFiredLinkOpensThroughThePlatform() throws Exception {
		java.util.Vector<String> requests = new java.util.Vector<>();
		// Records the text of every message the headless host reports; the opened link is expected
		// to show up there.
		org.microemu.app.ui.Message.addListener((level, title, text, error) -> requests.add(text));
		ChatScreen chat = chatWithBob();
		App.type(chat.inputField, "plf");
		App.press(16);
		// The platform name shows only in the local chat box; the third string on the wire is
		// still the typed "plf".
		assertTrue(App.text(chat.chatBox).contains(Xuka.platformName));
		assertEquals("plf", ProtocolCodec.readString(skipTo(bob.next(3), 2)));

		bob.send(3, 2, "bob", "alice", "http://tin.vn/a");
		App.waitFor(() -> chat.chatBox.getSelectedText().endsWith("http://tin.vn/a"));
		// Fire on the selected row that holds the link.
		App.press(16);
		App.waitFor(() -> requests.size() == 1);
		assertTrue(requests.get(0).endsWith("http://tin.vn/a"));
	}

	@Test
	public void theChatMenuNudgesCopiesPastesAndCloses() throws Exception {
		ChatScreen chat = chatWithBob();
		App.chooseMenu(Resources.nudgeText());
		// A nudge reaches the peer as command 27 carrying sender and receiver.
		PacketBuffer nudge = bob.next(27);
		assertEquals("alice", ProtocolCodec.readString(nudge));
		assertEquals("bob", ProtocolCodec.readString(nudge));
		App.waitFor(() -> chat.chatBox.getSelectedText().endsWith(Resources.nudgeText()));

		App.chooseMenu("Copy");
		// Copy puts the selected chat row into GameEngine.clipboard.
		assertTrue(GameEngine.clipboard.endsWith(Resources.nudgeText()));
		App.chooseMenu(Resources.pasteLabel());
		assertEquals(GameEngine.clipboard, chat.inputField.getText());
		// Cleared so that later tests start with an empty input.
		App.ui(() -> chat.inputField.setText(""));

		App.chooseMenu(Resources.panelLabel());
		// The panel's field is prefilled with the chat partner's name, and soft key 18 leaves the
		// panel.
		assertEquals("bob", ((EditPanel) engine.getCurrentScreen()).inputField.getText());
		App.press(18);
		assertEquals(chat, engine.getCurrentScreen());
		App.chooseMenu(Resources.closeLabel());
		// Closing removes the chat from the screen stack, so the next chatWithBob opens a new one.
		assertFalse(engine.screens.contains(chat));
	}

	@Test
	public void aNudgeFromAFriendShowsInTheirChat() throws Exception {
		bob.send(27, 2, "bob", "alice");
		// An incoming nudge brings the peer's chat to the front, ending in the nudge text plus
		// "!".
		App.waitFor(() -> engine.getCurrentScreen() instanceof ChatScreen && ((ChatScreen) engine.getCurrentScreen()).chatBox.getSelectedText().endsWith(Resources.nudgeText() + "!"));
	}

	@Test
	public void groupChatSendsRemarksAndStopsAtTheSixthLineInARow() throws Exception {
		App.ui(() -> engine.openScreen(engine.friendsScreen.text));
		App.chooseMenu("Chat nhóm");
		ChatScreen group = (ChatScreen) engine.getCurrentScreen();
		App.chooseMenu(Resources.inviteLabel());
		// Invite goes back to the friends list to pick a contact, and the invite to the peer
		// carries the group's label.
		assertEquals(engine.friendsScreen, engine.getCurrentScreen());
		engine.friendsScreen.contactList.selectedIndex = 1;
		App.press(16);
		PacketBuffer invite = bob.next(1005);
		assertEquals(group.labelText, ProtocolCodec.readString(invite));
		App.press(18);
		assertEquals(group, engine.getCurrentScreen());

		// Six lines in a row: only five packets with command 32 reach the peer. The sixth is held
		// back, a notice is written into the chat box and the text stays in the field.
		for (int i = 1; i <= 6; i++) {
			App.ui(() -> group.inputField.setText("line"));
			App.press(16);
		}
		for (int i = 1; i <= 5; i++) {
			PacketBuffer line = bob.next(32);
			assertEquals(group.labelText, ProtocolCodec.readString(line));
		}
		assertTrue(App.text(group.chatBox).contains("chat 5 câu"));
		assertEquals("line", group.inputField.getText());

		// a line from bob ends alice's run
		PacketBuffer remark = new PacketBuffer(1005, 1000);
		ProtocolCodec.writeString(group.labelText, remark);
		ProtocolCodec.writeString("ok", remark);
		bob.send(remark);
		// A remark from someone else sets the session's run count back to 0, so the held line can
		// go out.
		App.waitFor(() -> GameEngine.session.chatCount == 0);
		App.press(16);
		// In a group line the text is the fourth string, after three skipped ones.
		assertEquals("line", ProtocolCodec.readString(skipTo(bob.next(32), 3)));
	}

	/**
	 * Each readString moves the packet on, so this drops the given number of leading strings and
	 * returns the same packet.
	 */
	private static PacketBuffer skipTo(PacketBuffer packet, int field) {
		for (int i = 0; i < field; i++) ProtocolCodec.readString(packet);
		return packet;
	}
}
