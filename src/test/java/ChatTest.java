import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChatTest {
	@Test
	public void aLineTypedToAFriendIsSentAndEchoedAndTheReplyAppears() throws Exception {
		GameEngine engine = App.login("alice");
		Peer bob = new Peer("bob");
		// add bob from the friends menu; bob accepts
		App.chooseMenu("Thêm bạn");
		AccordionMenu add = (AccordionMenu) engine.getCurrentScreen();
		App.type((ButtonItem) add.items.elementAt(1), "bob");
		App.press(18);
		PacketBuffer request = bob.next(1004);
		ProtocolCodec.readString(request);
		assertEquals("alice", ProtocolCodec.readString(request));
		PacketBuffer answer = new PacketBuffer(1010, 1001);
		ProtocolCodec.writeBoolean(true, answer);
		ProtocolCodec.writeString("alice", answer);
		ProtocolCodec.writeString("", answer);
		bob.send(answer);
		ScrollableList contacts = engine.friendsScreen.contactList;
		App.waitFor(() -> contacts.items.size() == 2);
		App.ui(() -> engine.popups.removeAllElements());

		App.press(13); // from the section header to bob
		App.press(16);
		App.waitFor(() -> engine.getCurrentScreen() instanceof ChatScreen);
		ChatScreen chat = (ChatScreen) engine.getCurrentScreen();
		assertEquals("bob", chat.text);
		App.press(16); // empty input: the native editor opens
		App.waitFor(() -> App.display().getCurrent() instanceof javax.microedition.lcdui.TextBox);
		App.type(chat.inputField, "hello");
		App.press(16);
		PacketBuffer line = bob.next(3);
		assertEquals("alice", ProtocolCodec.readString(line));
		assertEquals("bob", ProtocolCodec.readString(line));
		assertEquals("hello", ProtocolCodec.readString(line));
		assertEquals("", chat.inputField.getText());

		bob.send(3, 2, "bob", "alice", "hi back");
		App.waitFor(() -> chat.chatBox.getSelectedText().endsWith("hi back"));
		assertTrue(chat.chatBox.getSelectedText().startsWith((char) 31001 + "bob: "));
	}
}
