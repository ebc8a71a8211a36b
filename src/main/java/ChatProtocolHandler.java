/**
 * Decodes incoming chat-protocol packets and forwards each decoded event to one shared
 * NetworkHandler. The caller gives dispatch a packet and its command code; each case reads that
 * command's fields in packet order and calls a single handler callback, or two for command 5. The
 * handler and the instance are both static, so setHandler must run before dispatch, onPause or
 * onResume, or those calls fail with a NullPointerException. Unknown commands and command 55 are
 * read no further and ignored.
 */
public final class ChatProtocolHandler extends BaseHandler {
	private static ChatProtocolHandler instance = null;
	/**
	 * Receives every decoded event; shared by all callers of getInstance.
	 */
	private static NetworkHandler handler;

	public final void onPause() {
		handler.onPause();
	}

	public final void onResume() {
		handler.onResume();
	}

	/**
	 * Each read consumes the next field, so reads whose values are discarded still have to stay to
	 * keep later fields aligned.
	 */
	public final void dispatch(PacketBuffer packet, int command) {
		int count;
		String name;
		String title;
		String user;
		String text;
		switch (command) {
			// Server closed the connection: no payload is read.
			case -5 :
				handler.onServerClosed();
				break;
			case 3 :
				user = ProtocolCodec.readString(packet);
				// Second string is read only to reach the message text.
				ProtocolCodec.readString(packet);
				text = ProtocolCodec.readString(packet);
				handler.onMessage(user, text);
				break;
			// One packet feeds two callbacks, both tagged with mode 2: the count and the status
			// text for the same user.
			case 5 :
				String roomUser = ProtocolCodec.readString(packet);
				int amount = ProtocolCodec.readInt(packet);
				String status = ProtocolCodec.readString(packet);
				// Three trailing strings are consumed and dropped.
				ProtocolCodec.readString(packet);
				ProtocolCodec.readString(packet);
				ProtocolCodec.readString(packet);
				handler.onCount(roomUser, amount, 2);
				handler.onTextCode(roomUser, status, 2);
				break;
			// Builds a DataSource from a nested list: a section count, then for each section a
			// name, an item count and per item six fields. For 2 sections with 3 and 0 items this
			// reads 2 names, 2 counts and 3 item records.
			case 6 :
				DataSource source = new DataSource();
				count = ProtocolCodec.readInt(packet);

				int sectionIndex;
				String sectionName;
				int itemCount;
				for (sectionIndex = 0; sectionIndex < count; ++sectionIndex) {
					sectionName = ProtocolCodec.readString(packet);
					Section section = new Section(sectionName);
					itemCount = ProtocolCodec.readInt(packet);

					for (int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
						name = ProtocolCodec.readString(packet);
						int value = ProtocolCodec.readInt(packet);
						title = ProtocolCodec.readString(packet);
						ProtocolCodec.readString(packet);
						String detail = ProtocolCodec.readString(packet);
						ProtocolCodec.readString(packet);
						// Only name, value, title and detail are kept; the item gets an empty int
						// array and zeros for the rest.
						ItemInfo item = new ItemInfo(name, detail, value, title, new int[0], 0, 0);
						section.addItem(item);
					}

					source.sections.addElement(section);
				}

				handler.onSource(source);
				break;
			// Only the first of the two names reaches the handler; the second is just logged.
			case 27 :
				String fromUser = ProtocolCodec.readString(packet);
				name = ProtocolCodec.readString(packet);
				System.out.println(new StringBuffer("fromUser = ").append(fromUser).append("; toUser = ").append(name).toString());
				handler.onUserChange(fromUser);
				break;
			case 32 :
				user = ProtocolCodec.readString(packet);
				ProtocolCodec.readString(packet);
				text = ProtocolCodec.readString(packet);
				String extra = ProtocolCodec.readString(packet);
				handler.onTriple(user, text, extra);
				break;
			// A single int selects the event: -1 ends, -2 or 34 starts, any other value is
			// ignored.
			case 34 :
				if ((count = ProtocolCodec.readInt(packet)) == -1) {
					handler.onEnd();
					break;
				}

				if (count != -2 && count != 34) {
					break;
				}

				handler.onStart();
				break;
			case 55 :
				break;
			case 56 :
				count = ProtocolCodec.readInt(packet);
				handler.onCode(count);
				break;
			case 77 :
				user = ProtocolCodec.readString(packet);
				ProtocolCodec.readString(packet);
				ProtocolCodec.readString(packet);
				handler.onGone(user);
				break;
			default :
				break;
		}

	}

	/**
	 * Created on first call and reused afterwards.
	 */
	public static ChatProtocolHandler getInstance() {
		if (instance == null) {
			instance = new ChatProtocolHandler();
		}

		return instance;
	}

	public static void setHandler(final NetworkHandler networkHandler) {
		handler = networkHandler;
	}

	public final void reset() {
	}
}
