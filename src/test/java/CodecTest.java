/*
 * Checks the wire format of every ProtocolCodec send method. expect runs one send on the UI
 * thread, takes the next frame the server received from wire and compares its command, its service
 * and its body bytes with a body built field by field from the expected values. The frames are
 * read in the order they were sent, so a send that puts out two frames is followed by a read of
 * its second frame. Some methods choose command and service from a numeric argument, and some drop
 * or reorder arguments, which the pairs of calls below pin down.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class CodecTest {
	/**
	 * Created after App.start and shared by every expect call; closed at the end.
	 */
	static Wire wire;

	/** Runs the send on the UI thread and checks the frame that reaches the server. */
	static void expect(Runnable send, int command, int service, Object... fields) throws Exception {
		App.ui(send);
		PacketBuffer frame = wire.next();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (Object field : fields) {
			if (field instanceof String) {
				// A string is its char count as an int followed by two bytes per char: "ab" gives
				// 00 00 00 02 00 61 00 62.
				out.writeInt(((String) field).length());
				out.writeChars((String) field);
			} else if (field instanceof Integer) out.writeInt((Integer) field);
			else if (field instanceof Long) out.writeLong((Long) field);
			else if (field instanceof Boolean) out.writeBoolean((Boolean) field);
			else out.write((byte[]) field);
		}
		assertEquals(command, frame.getCommand());
		assertEquals(service, frame.getService());
		// The message gives command/service, so a failing row can be found.
		assertArrayEquals(command + "/" + service, bytes.toByteArray(), frame.getBuffer().toByteArray());
	}

	@Test
	public void everySendMethodWritesItsFrame() throws Exception {
		App.start();
		wire = new Wire();
		// Both statics are read by sends below: sendCode(321) carries "me" and sendCurrent carries
		// "chờ".
		FriendsScreen.defaultName = "me";
		CommandDispatcher.pendingText = "chờ";
		expect(() -> ProtocolCodec.sendName("n"), 6000000, 48, "n");
		expect(ProtocolCodec::sendPing, 5000009, 39);
		expect(() -> ProtocolCodec.sendMessage("m"), 3402, 39, "m");
		expect(() -> ProtocolCodec.sendCommand("c"), 5023, 2, "c");
		expect(() -> ProtocolCodec.sendCode(321), 321, 2, "me");
		// With 5000008 the service is 8 and the string is empty, not the default name.
		expect(() -> ProtocolCodec.sendCode(5000008), 5000008, 8, "");
		expect(() -> ProtocolCodec.sendTimed(3, "t", 9L), 4514, 45, "t", 9L);
		expect(() -> ProtocolCodec.sendTwoStrings("a", "b"), 3403, 39, "a", "b");
		expect(() -> ProtocolCodec.sendSingle("a"), 3404, 39, "a");
		expect(() -> ProtocolCodec.sendStringPair("a", "b"), 3405, 39, "a", "b");
		expect(() -> ProtocolCodec.sendPairByKey("a", "b"), 3406, 39, "a", "b");
		expect(() -> ProtocolCodec.sendDualText("a", "b"), 3407, 39, "a", "b");
		// Two strings, the int 5, the array length 2, then the bytes.
		expect(() -> ProtocolCodec.sendBytesPayload("a", "b", 5, new byte[] { 1, 2 }), 3408, 39, "a", "b", 5, 2, new byte[] { 1, 2 });
		expect(() -> ProtocolCodec.sendThreeStrings("a", "b", "c"), 3412, 39, "a", "b", "c");
		expect(() -> ProtocolCodec.sendFlagged(1, "a", "b", true), 3409, 39, "a", "b", true);
		// A first argument of 3 gives service 45 and drops one string, compared with 1; the same
		// holds for sendTriple, sendTagged and sendIdText below.
		expect(() -> ProtocolCodec.sendFlagged(3, "a", "b", false), 4512, 45, "a", false);
		expect(() -> ProtocolCodec.sendTriple(1, "a", "b", "c"), 3411, 39, "a", "b", "c");
		expect(() -> ProtocolCodec.sendTriple(3, "a", "b", "c"), 4515, 45, "a", "c");
		expect(() -> ProtocolCodec.sendTagged(1, "a"), 314, 39, "a");
		expect(() -> ProtocolCodec.sendTagged(3, "a"), 4504, 45, "a");
		// With 1, sendIdText writes 0 in place of the 7 it was given.
		expect(() -> ProtocolCodec.sendIdText(1, 7, "a"), 302, 39, 0, "a");
		expect(() -> ProtocolCodec.sendIdText(3, 7, "a"), 4502, 45, "a");
		expect(() -> ProtocolCodec.sendLongEvent(1, "a", "b", 4L), 3410, 39, "a", "b", 4L);
		expect(ProtocolCodec::sendAll, 324, 13, Xuka.clientVersion, Xuka.platformName);
		// sendAll puts out a second frame; only its command is checked.
		assertEquals(5030, wire.next().getCommand());
		// The int argument picks service 7 or 2 and is not written to the body.
		expect(() -> ProtocolCodec.sendStringInt("a", "b", 2), 27, 7, "a", "b");
		expect(() -> ProtocolCodec.sendStringInt("a", "b", 1), 27, 2, "a", "b");
		expect(() -> ProtocolCodec.sendKeyedInt("a", "b", 3), 1009, 1002, "a", "b");
		// The boolean goes first, then the two strings in reverse order.
		expect(() -> ProtocolCodec.sendBoolText(true, "a", "b"), 1010, 1001, true, "b", "a");
		// Both strings go through TextCodec, so "ab" becomes "ba"; version and platform name
		// follow.
		expect(() -> ProtocolCodec.sendNotice("ab", "cd"), 5000010, 13, "ba", "dc", Xuka.clientVersion, Xuka.platformName);
		expect(() -> ProtocolCodec.sendIntPair(6, 1), 15, 2, 6);
		expect(() -> ProtocolCodec.sendIntPair(6, 2), 5000016, 20, 6);
		expect(() -> ProtocolCodec.sendTextMode("x", 1), 8, 2, "x");
		expect(() -> ProtocolCodec.sendTextMode("y", 2), 8, 20, "y");
		// Mode 2 also saves the text under Settings.storeKey.
		assertEquals("y", Xuka.getSetting(Settings.storeKey));
		expect(() -> ProtocolCodec.sendPlaceRequest("ab", "cd", 1, 2, -1), 61, 20, "ba", "dc", 1, "", -1);
		// This form sends only the int 2, then a second frame with command 5000007 whose first
		// string is the reversed "ab".
		expect(() -> ProtocolCodec.sendPlaceRequest("ab", "cd", 1, 1, 4), 1016, 13, 2);
		PacketBuffer login = wire.next();
		assertEquals(5000007, login.getCommand());
		assertEquals("ba", ProtocolCodec.readString(login));
		expect(() -> ProtocolCodec.sendStringsMode("a", "b", "c", 1), 3, 2, "a", "b", "c");
		expect(() -> ProtocolCodec.sendStringsMode("a", "b", "c", 2), 3, 20, "a", "b", "c");
		expect(() -> ProtocolCodec.sendAlert("a"), 13, 2, "a");
		expect(() -> ProtocolCodec.sendPurchase("a"), 1020, 1002, "a");
		expect(() -> ProtocolCodec.sendReset("a"), 1000, 1000, "a", false, "");
		// Array length, then each element.
		expect(() -> ProtocolCodec.sendArray("a", new String[] { "b", "c" }), 1002, 1000, "a", 2, "b", "c");
		expect(() -> ProtocolCodec.sendDelete("a"), 1008, 1000, "a");
		expect(() -> ProtocolCodec.sendFourFields("a", true, "b", "c"), 1003, 1000, "a", true, "b", "c");
		expect(() -> ProtocolCodec.sendRemark("a", "b"), 1005, 1000, "a", "b");
		expect(() -> ProtocolCodec.sendHide("a"), 37, 10, "a");
		// The count is not sent; only the text is.
		expect(() -> ProtocolCodec.sendTextCount("a", 3), 28, 20, "a");
		expect(() -> ProtocolCodec.sendSwap("a", "b"), 1021, 1002, "a", "b");
		expect(() -> ProtocolCodec.sendRename("a", "b"), 1022, 1002, "a", "b");
		expect(ProtocolCodec::sendCurrent, 50, 2, "chờ");
		expect(() -> ProtocolCodec.sendThreeText("a", "b", "c"), 51, 2, "a", "b", "c");
		expect(() -> ProtocolCodec.sendMove("a", "b"), 62, 2, "a", "b");
		expect(ProtocolCodec::sendClose, 63, 2);
		expect(() -> ProtocolCodec.sendRelabel("a", "b"), 79, 2, "a", "b");
		expect(() -> ProtocolCodec.sendIndexedText("a", "b", 1), 78, 20, "a", "b", 1);
		// 0 is written where 9 was passed.
		expect(() -> ProtocolCodec.sendMixed(9, "a", 2, "b"), 88, 21, 0, "a", 2, "b");
		// Byte count, then the bytes.
		expect(() -> ProtocolCodec.sendBinary(new byte[] { 7, 8, 9 }), 115, 2, 3, new byte[] { 7, 8, 9 });
		expect(() -> ProtocolCodec.sendSmallCode(4), 119, 2, 4);
		wire.close();
	}
}
