/*
 * Decodes server packets into calls on a shared NetworkHandler. dispatch switches on the command
 * code, reads each field from the PacketBuffer through ProtocolCodec in wire order, and then
 * either calls the handler or stores the result in static fields of GameEngine, GameState and
 * FieldStore. The handler is a static field set through setHandler, so setHandler must run before
 * dispatch, onPause or onResume, or those calls throw NullPointerException. Codes -5, -3, -2 and
 * -1 report connection events and read no payload; every other handled code reads a payload.
 * getInstance lazily creates one instance and returns it on every later call.
 */
import java.util.Vector;

/**
 * Keeps no per-instance state; all its shared data sits in the static fields below.
 */
public final class CommandDispatcher extends BaseHandler
{
    /**
     * Receives every decoded event. It is static, so it is shared across any instances, and it
     * stays null until setHandler is called.
     */
    private static NetworkHandler handler;

    /**
     * Created on the first getInstance call and then reused.
     */
    private static CommandDispatcher instance = null;

    /**
     * Written only by command 44 and never cleared here, so it keeps the last text received until
     * another 44 packet replaces it.
     */
    public static String pendingText;

    /**
     * Private so that instances come only from getInstance.
     */
    private CommandDispatcher()
    {
    }

    /**
     * Checks for null and creates the instance only the first time; each later call returns that
     * same object.
     */
    public static CommandDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new CommandDispatcher();

        }
        return instance;

    }

    /**
     * Replaces any earlier handler, so every packet dispatched afterwards goes to the new one.
     */
    public static void setHandler(NetworkHandler networkHandler)
    {
        handler = networkHandler;

    }

    /**
     * Forwards straight to the handler, which must already be set.
     */
    public final void onPause()
    {
        handler.onPause();
    }

    /**
     * Forwards straight to the handler, which must already be set.
     */
    public final void onResume()
    {
        handler.onResume();
    }

    /**
     * Left empty, so calling it changes no state.
     */
    public final void reset()
    {
    }

    /**
     * Every read advances the buffer. Each case must therefore read exactly the fields the server
     * wrote, in the same order, including values it throws away. Dropping a discarded read would
     * shift every later field of that packet. service is read before the switch because only 3410
     * and 3411 use it. Some cases end with return rather than break, which acts the same because
     * nothing follows the switch. Unknown codes fall to default and read nothing.
     */
    public final void dispatch(PacketBuffer paramPacketBuffer, int command) {
        int service = paramPacketBuffer.getService();

        switch (command) {
            // Reads a count followed by that many name/int pairs into parallel arrays. For
            // example, count 2 reads string, int, string, int. A negative count makes the array
            // allocation throw NegativeArraySizeException.
            case -6: {
                int count = ProtocolCodec.readInt(paramPacketBuffer);
                String[] names = new String[count];
                int[] values = new int[count];
                for (int i = 0; i < count; i++) {
                    names[i] = ProtocolCodec.readString(paramPacketBuffer);
                    values[i] = ProtocolCodec.readInt(paramPacketBuffer);
                }
                handler.showRanking(names, values);
                break;
            }
            // Connection events carry no payload, so these cases go straight to the handler.
            case -5:
                handler.onConnectionLost();
                break;
            case -3:
                handler.onConnectFailed();
                break;
            case -2:
                handler.onConnectionClosed();
                break;
            case -1:
                handler.onConnectionTimeout();
                break;
            // The middle string is read and discarded only to keep the buffer aligned for
            // playerId.
            case 3: {
                String displayId = ProtocolCodec.readString(paramPacketBuffer);
                ProtocolCodec.readString(paramPacketBuffer);
                String playerId = ProtocolCodec.readString(paramPacketBuffer);
                handler.onLobbyRegistered(displayId, playerId);
                break;
            }
            case 8: {
                String name = ProtocolCodec.readString(paramPacketBuffer);
                String text = ProtocolCodec.readString(paramPacketBuffer);

                // The constant 1 is passed as the third argument. Case 15 passes the same value to
                // onCount.
                handler.onTextCode(name, text, 1);
                break;
            }
            // The handler is called once for each triple read, so a limit of 0 reads nothing more
            // and reports no match.
            case 9: {
                int limit = ProtocolCodec.readInt(paramPacketBuffer);
                for (int i = 0; i < limit; ++i) {
                    String hostId = ProtocolCodec.readString(paramPacketBuffer);
                    String sFid = ProtocolCodec.readString(paramPacketBuffer);
                    String gameName = ProtocolCodec.readString(paramPacketBuffer);
                    handler.onNewMatch(hostId, sFid, gameName);
                }
                break;
            }
            case 15: {
                // The name comes before the int on the wire.
                String name = ProtocolCodec.readString(paramPacketBuffer);
                int value = ProtocolCodec.readInt(paramPacketBuffer);
                handler.onCount(name, value, 1);
                break;
            }
            // The second string is read only to consume it; just the first one is shown.
            case 27: {
                String notice = ProtocolCodec.readString(paramPacketBuffer);
                ProtocolCodec.readString(paramPacketBuffer);
                handler.showNotice(notice);
                break;
            }
            case 37: {
                // Title and text are passed on in the order they were read.
                String title = ProtocolCodec.readString(paramPacketBuffer);
                String text = ProtocolCodec.readString(paramPacketBuffer);
                handler.showTitledMessage(title, text);
                break;
            }
            // kind 0 adds an entry with id 0, both amounts set to 20, and null data and text. kind
            // 1 shows the message as a room message. Any other kind consumes both fields and does
            // nothing.
            case 39: {
                String message = ProtocolCodec.readString(paramPacketBuffer);
                int kind = ProtocolCodec.readInt(paramPacketBuffer);

                if (kind == 0) {
                    handler.addEntry(0, message, null, 20L, 20L, null);
                    return;
                } else if (kind == 1) {
                    handler.showRoomMessage(message);
                    return;
                }
                break;
            }
            // Stores the text for later use elsewhere; nothing is shown at this point.
            case 44:
                pendingText = ProtocolCodec.readString(paramPacketBuffer);
                break;
            // The sender string is on the wire only while GameEngine.peekWithSender is true. If
            // that flag does not match the server's format, every later read in this packet goes
            // out of step. When the flag is false, sender stays "". The handler takes the sender
            // first even though it is read last.
            case 45: {
                String user = ProtocolCodec.readString(paramPacketBuffer);
                String text = ProtocolCodec.readString(paramPacketBuffer);
                String sender = "";

                if (GameEngine.peekWithSender)
                    sender = ProtocolCodec.readString(paramPacketBuffer);
                handler.onMessagePeek(sender, user, text);
                break;
            }
            // Layout: name, a discarded int, a raw byte, a text, two ints, four discarded raw
            // bytes, and two discarded ints. The raw bytes come straight from the underlying
            // buffer rather than through ProtocolCodec.
            case 49: {
                String playerName = ProtocolCodec.readString(paramPacketBuffer);
                ProtocolCodec.readInt(paramPacketBuffer);
                byte playerKind = paramPacketBuffer.getBuffer().readByte();
                String playerText = ProtocolCodec.readString(paramPacketBuffer);
                int firstValue = ProtocolCodec.readInt(paramPacketBuffer);
                int secondValue = ProtocolCodec.readInt(paramPacketBuffer);
                paramPacketBuffer.getBuffer().readByte();
                paramPacketBuffer.getBuffer().readByte();
                paramPacketBuffer.getBuffer().readByte();
                paramPacketBuffer.getBuffer().readByte();
                ProtocolCodec.readInt(paramPacketBuffer);
                ProtocolCodec.readInt(paramPacketBuffer);
                handler.onPlayerInfo(playerName, playerKind, playerText, firstValue, secondValue);
                break;
            }
            // Builds a new Vector and replaces GameEngine.textList with it, so the previous list
            // is dropped rather than appended to.
            case 63: {
                int count = ProtocolCodec.readInt(paramPacketBuffer);
                Vector<String> texts = new Vector<String>();

                for (int i = 0; i < count; i++) {
                    texts.addElement(ProtocolCodec.readString(paramPacketBuffer));
                }
                GameEngine.textList = texts;
                break;
            }
            case 64: {
                // The boolean is handed to the handler unchanged.
                boolean enabled = ProtocolCodec.readBoolean(paramPacketBuffer);
                handler.setBailOn(enabled);
                break;
            }
            // FieldStore.texts is replaced before it is filled. If a read throws partway, the
            // field is left holding an array whose remaining slots are null.
            case 113: {
                int count = ProtocolCodec.readInt(paramPacketBuffer);
                FieldStore.texts = new String[count];
                for (int i2 = 0; i2 < count; i2++) {
                    FieldStore.texts[i2] = ProtocolCodec.readString(paramPacketBuffer);
                }
                break;
            }
            case 116: {
                // A garbage collection is requested before the possibly large byte array is read.
                // Case 121 does exactly the same.
                System.gc();
                byte[] imageData = ProtocolCodec.readBytes(paramPacketBuffer);
                handler.onBytes(imageData);
                break;
            }
            // Each entry is an id, a name, a byte array, two discarded raw bytes, two longs and a
            // text. The second long is passed before the first, matching the order addEntry takes
            // its amounts. Case 39 passes 20 for both amounts.
            case 117: {
                int count = ProtocolCodec.readInt(paramPacketBuffer);
                for (int i = 0; i < count; i++) {
                    int entryId = ProtocolCodec.readInt(paramPacketBuffer);
                    String entryName = ProtocolCodec.readString(paramPacketBuffer);
                    byte[] entryData = ProtocolCodec.readBytes(paramPacketBuffer);
                    paramPacketBuffer.getBuffer().readByte();
                    paramPacketBuffer.getBuffer().readByte();
                    long firstAmount = ProtocolCodec.readLong(paramPacketBuffer);
                    long secondAmount = ProtocolCodec.readLong(paramPacketBuffer);
                    String entryText = ProtocolCodec.readString(paramPacketBuffer);
                    handler.addEntry(entryId, entryName, entryData, secondAmount, firstAmount, entryText);
                }
                break;
            }
            case 120: {
                // An int key followed by its byte array, passed on together.
                int keyCode = ProtocolCodec.readInt(paramPacketBuffer);
                byte[] data = ProtocolCodec.readBytes(paramPacketBuffer);
                handler.onKeyData(keyCode, data);
                break;
            }
            case 121: {
                // Same handling as case 116: a GC request followed by one byte array.
                System.gc();
                byte[] imageData = ProtocolCodec.readBytes(paramPacketBuffer);
                handler.onBytes(imageData);
                break;
            }
            case 122: {
                // Two ints passed on in the order they were read.
                int first = ProtocolCodec.readInt(paramPacketBuffer);
                int second = ProtocolCodec.readInt(paramPacketBuffer);
                handler.onValuePair(first, second);
                break;
            }
            case 123: {
                // Two ints followed by a byte array, passed on in the order they were read.
                int first = ProtocolCodec.readInt(paramPacketBuffer);
                int second = ProtocolCodec.readInt(paramPacketBuffer);
                byte[] data = ProtocolCodec.readBytes(paramPacketBuffer);
                handler.onIndexedData(first, second, data);
                break;
            }
            case 269: {
                // Two strings passed on in the order they were read.
                String first = ProtocolCodec.readString(paramPacketBuffer);
                String second = ProtocolCodec.readString(paramPacketBuffer);
                handler.onTextPair(first, second);
                break;
            }
            case 317: {
                // The array length comes from the wire, so the loop reads exactly that many
                // strings. A count of 0 passes an empty array.
                String[] checkins = new String[ProtocolCodec.readInt(paramPacketBuffer)];
                for (int i4 = 0; i4 < checkins.length; ++i4)
                {
                    checkins[i4] = ProtocolCodec.readString(paramPacketBuffer);

                }
                handler.onCheckins(checkins);
                break;
            }
            case 1001: {
                // The second string is always read to keep the buffer aligned. An empty gameType
                // means no game type, and then value is dropped.
                String gameType = ProtocolCodec.readString(paramPacketBuffer);
                String value = ProtocolCodec.readString(paramPacketBuffer);
                if (!gameType.equals(""))
                    handler.onGameType(gameType, value);
                else {
                    handler.onNoGameType();
                }
                break;
            }
            // The two strings are passed in reverse order, second then first. States 0, 1 and 2
            // select received, accepted or declined. Any other state consumes the fields and calls
            // nothing.
            case 1004: {
                String first = ProtocolCodec.readString(paramPacketBuffer);
                String second = ProtocolCodec.readString(paramPacketBuffer);
                int state = ProtocolCodec.readInt(paramPacketBuffer);
                if (state == 0) {
                    handler.onRequestReceived(second, first);
                    return;
                }
                if (state == 1) {
                    handler.onRequestAccepted(second, first);
                    return;
                }
                if (state == 2) {
                    handler.onRequestDeclined(second, first);
                    return;
                }
                break;
            }
            // The arguments are reordered to second, first, third before the call.
            case 1005: {
                String first = ProtocolCodec.readString(paramPacketBuffer);
                String second = ProtocolCodec.readString(paramPacketBuffer);
                String third = ProtocolCodec.readString(paramPacketBuffer);
                handler.onInviteReceived(second, first, third);
                break;
            }
            // The arguments are reordered to third, first, second, which differs from the order
            // used by case 1005.
            case 1006: {
                String first = ProtocolCodec.readString(paramPacketBuffer);
                String second = ProtocolCodec.readString(paramPacketBuffer);
                String third = ProtocolCodec.readString(paramPacketBuffer);
                handler.onInviteAnswered(third, first, second);
                break;
            }
            // The title comes before the count, and the count gives the number of names read after
            // it.
            case 1007: {
                String title = ProtocolCodec.readString(paramPacketBuffer);
                String[] names = new String[ProtocolCodec.readInt(paramPacketBuffer)];
                for (int i = 0; i < names.length; i++) {
                    names[i] = ProtocolCodec.readString(paramPacketBuffer);
                }
                handler.onNameList(title, names);
                break;
            }
            case 1009: {
                // One name and nothing else.
                String userName = ProtocolCodec.readString(paramPacketBuffer);
                handler.onUserLeft(userName);
                break;
            }
            // The profile fields follow only when found is true; otherwise only the name is on the
            // wire. The handler receives name, the first int, info, text and the second int, which
            // is not the order they were read.
            case 1010: {
                boolean found = ProtocolCodec.readBoolean(paramPacketBuffer);
                String userName = ProtocolCodec.readString(paramPacketBuffer);
                if (found) {
                    String userText = ProtocolCodec.readString(paramPacketBuffer);
                    int firstValue = ProtocolCodec.readInt(paramPacketBuffer);
                    String userInfo = ProtocolCodec.readString(paramPacketBuffer);
                    int secondValue = ProtocolCodec.readInt(paramPacketBuffer);
                    handler.onUserFound(userName, firstValue, userInfo, userText, secondValue);
                    break;
                }
                handler.onUserNotFound(userName);
                break;
            }
            // The value count is a signed byte, so a wire value of 0x80 or more becomes negative
            // and the array allocation throws. The ItemInfo is built before its quantity and rank
            // are read. After that come one discarded byte, a discarded string, quantity, rank,
            // four discarded bytes and two discarded ints.
            case 1017: {
                int itemId = ProtocolCodec.readInt(paramPacketBuffer);
                String itemDesc = ProtocolCodec.readString(paramPacketBuffer);
                String itemText = ProtocolCodec.readString(paramPacketBuffer);
                byte valueCount = paramPacketBuffer.getBuffer().readByte();
                int[] itemValues = new int[valueCount];
                for (int i = 0; i < valueCount; i++) {
                    itemValues[i] = ProtocolCodec.readInt(paramPacketBuffer);
                }
                int itemIndex = ProtocolCodec.readInt(paramPacketBuffer);
                ItemInfo item = new ItemInfo(itemDesc, "", 0, "", itemValues, 0, itemIndex);
                paramPacketBuffer.getBuffer().readByte();
                ProtocolCodec.readString(paramPacketBuffer);
                item.setQuantity(ProtocolCodec.readInt(paramPacketBuffer));
                item.rank = ProtocolCodec.readInt(paramPacketBuffer);
                paramPacketBuffer.getBuffer().readByte();
                paramPacketBuffer.getBuffer().readByte();
                paramPacketBuffer.getBuffer().readByte();
                paramPacketBuffer.getBuffer().readByte();
                ProtocolCodec.readInt(paramPacketBuffer);
                ProtocolCodec.readInt(paramPacketBuffer);
                handler.onItemInfo(itemId, item, itemText);
                break;
            }
            case 1020: {
                // The int is read before the string, but the name is passed first.
                int value = ProtocolCodec.readInt(paramPacketBuffer);
                String name = ProtocolCodec.readString(paramPacketBuffer);
                handler.onNameValue(name, value);
                break;
            }
            case 1021: {
                // One int followed by two strings, passed on in the order read. Case 1022 has the
                // same layout.
                int value = ProtocolCodec.readInt(paramPacketBuffer);
                String first = ProtocolCodec.readString(paramPacketBuffer);
                String second = ProtocolCodec.readString(paramPacketBuffer);
                handler.onOfferReceived(value, first, second);
                break;
            }
            case 1022: {
                // Same layout as 1021, sent on to the answer callback.
                int value = ProtocolCodec.readInt(paramPacketBuffer);
                String first = ProtocolCodec.readString(paramPacketBuffer);
                String second = ProtocolCodec.readString(paramPacketBuffer);
                handler.onOfferAnswered(value, first, second);
                break;
            }
            case 1023: {
                // The name is read first, then a count, then that many ints.
                String name = ProtocolCodec.readString(paramPacketBuffer);
                int[] values = new int[ProtocolCodec.readInt(paramPacketBuffer)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = ProtocolCodec.readInt(paramPacketBuffer);
                }
                handler.onValueList(name, values);
                break;
            }
            case 1029: {
                // One string passed on as is.
                String info = ProtocolCodec.readString(paramPacketBuffer);
                handler.showInfo(info);
                break;
            }
            // Each item's key string, description and short type are read, and the loop index is
            // stored as the item's index. Only items whose type field is 8 or 4 are put into the
            // source under their key. All other items are still read so the buffer stays aligned.
            // The handler receives only the source and the list id.
            case 1045: {
                int listId = ProtocolCodec.readInt(paramPacketBuffer);
                DataSource source = new DataSource();
                ItemInfo[] items = new ItemInfo[ProtocolCodec.readInt(paramPacketBuffer)];
                String[] strings = new String[items.length];
                Vector vector = new Vector();
                for (int i2 = 0; i2 < items.length; ++i2)
                {
                    strings[i2] = ProtocolCodec.readString(paramPacketBuffer);
                    String itemDesc = ProtocolCodec.readString(paramPacketBuffer);
                    short itemType = ProtocolCodec.readShort(paramPacketBuffer);

                    items[i2] = new ItemInfo(itemDesc, "", 0, "", new int[0], itemType, i2);

                    if (items[i2].type == 8 || items[i2].type == 4)
                    {
                        source.put(strings[i2], items[i2]);

                    } else if (items[i2].type == 32) {
                        vector.addElement(items[i2]);
                    }
                }
                handler.onItemList(source, listId);
                break;
            }
            case 1046: {
                // The value count is a signed byte, like in 1017, so counts of 128 or more come
                // out negative. The four single bytes and the later ints are passed through
                // unchanged, and extraKind is passed as well so the handler can tell whether
                // extraText was sent.
                String userName = ProtocolCodec.readString(paramPacketBuffer);
                String userText = ProtocolCodec.readString(paramPacketBuffer);
                byte valueCount = paramPacketBuffer.getBuffer().readByte();
                int[] userValues = new int[valueCount];
                for (int i = 0; i < valueCount; i++) {
                    userValues[i] = ProtocolCodec.readInt(paramPacketBuffer);
                }
                byte firstByte = paramPacketBuffer.getBuffer().readByte();
                String userInfo = ProtocolCodec.readString(paramPacketBuffer);
                int firstValue = ProtocolCodec.readInt(paramPacketBuffer);
                byte secondByte = paramPacketBuffer.getBuffer().readByte();
                byte thirdByte = paramPacketBuffer.getBuffer().readByte();
                byte fourthByte = paramPacketBuffer.getBuffer().readByte();
                byte fifthByte = paramPacketBuffer.getBuffer().readByte();
                int secondValue = ProtocolCodec.readInt(paramPacketBuffer);
                int thirdValue = ProtocolCodec.readInt(paramPacketBuffer);
                byte extraKind = paramPacketBuffer.getBuffer().readByte();
                String extraText = "";
                // an extra string only follows for kind 2
                if (extraKind == 2) {
                    extraText = ProtocolCodec.readString(paramPacketBuffer);
                }
                handler.onUserProfile(userName, userText, userValues, firstByte, userInfo, firstValue,
                        secondByte, thirdByte, fourthByte, fifthByte, secondValue, thirdValue, extraText, extraKind);
                break;
            }
            case 1047: {
                // Only names are sent here, so null is passed for the values and texts.
                String[] names = new String[ProtocolCodec.readInt(paramPacketBuffer)];
                for (int i = 0; i < names.length; i++) {
                    names[i] = ProtocolCodec.readString(paramPacketBuffer);
                }
                handler.showPlayerList(names, null, null);
                break;
            }
            case 1048: {
                // Each player is a name, an int and a text, read into three parallel arrays of the
                // same length.
                int count = ProtocolCodec.readInt(paramPacketBuffer);
                String[] names = new String[count];
                int[] values = new int[count];
                String[] texts = new String[count];
                for (int i = 0; i < count; i++) {
                    names[i] = ProtocolCodec.readString(paramPacketBuffer);
                    values[i] = ProtocolCodec.readInt(paramPacketBuffer);
                    texts[i] = ProtocolCodec.readString(paramPacketBuffer);
                }
                handler.showPlayerList(names, values, texts);
                break;
            }
            // Both codes share one layout except for the second field. 3402 discards an int and
            // uses the fixed label "TL". 5000011 reads that label from the wire.
            case 3402:
            case 5000011: {
                String protocolPrefix = ProtocolCodec.readString(paramPacketBuffer);
                String duration2;
                if (command == 3402) {
                    duration2 = "TL";
                    ProtocolCodec.readInt(paramPacketBuffer);
                } else {
                    duration2 = ProtocolCodec.readString(paramPacketBuffer);
                }
                Setting[] settings = new Setting[ProtocolCodec.readInt(paramPacketBuffer)];
                for (int i = 0; i < settings.length; i++) {
                    settings[i] = new Setting();
                    // Each setting is a key, a kind byte, a long and an int. The long is turned
                    // into text with "$" appended, so 1500 becomes "1500$". The int is narrowed to
                    // a byte, so 300 becomes 44.
                    settings[i].key = ProtocolCodec.readString(paramPacketBuffer);
                    settings[i].kind = paramPacketBuffer.getBuffer().readByte();
                    settings[i].value = ProtocolCodec.readLong(paramPacketBuffer) + "$";
                    settings[i].setFlags((byte) ProtocolCodec.readInt(paramPacketBuffer));
                }
                handler.onSettings(protocolPrefix, settings, 1, duration2);
                break;
            }
            // If the lookup failed, the remaining payload is a single message string, which is
            // shown as an alert. Otherwise the room table follows. It is sent as two passes of
            // roomInfoCount records with the lock flag and two strings between them, so both loops
            // must use the same count.
            case 3403: {
                String lobbyName = ProtocolCodec.readString(paramPacketBuffer);

                boolean found = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (found)
                {
                    ProtocolCodec.readString(paramPacketBuffer);
                    String lobbyTitle = ProtocolCodec.readString(paramPacketBuffer);

                    long roomLimit = ProtocolCodec.readLong(paramPacketBuffer);
                    int roomInfoCount = ProtocolCodec.readInt(paramPacketBuffer);
                    String[] roomNames = new String[roomInfoCount];
                    long[] roomLimitAmounts = new long[roomInfoCount];
                    int[] roomStatuses = new int[roomInfoCount];
                    boolean[] vipStatus = new boolean[roomInfoCount];
                    for (int i6 = 0; i6 < roomInfoCount; ++i6) {
                        roomNames[i6] = ProtocolCodec.readString(paramPacketBuffer);
                        // Per room the order is name, VIP flag, limit amount and status.
                        vipStatus[i6] = ProtocolCodec.readBoolean(paramPacketBuffer);
                        roomLimitAmounts[i6] = ProtocolCodec.readLong(paramPacketBuffer);

                        roomStatuses[i6] = ProtocolCodec.readInt(paramPacketBuffer);
                        // any value other than -1 is narrowed to a signed 16-bit value
                        if (roomStatuses[i6] != -1)
                        {
                            // For example, 65535 becomes -1 and 70000 becomes 4464. A wire value
                            // of -1 is kept as it is.
                            roomStatuses[i6] = (short) roomStatuses[i6];
                        }
                    }
                    // Global state is updated between the two room loops, which matches where the
                    // lock flag and the two strings sit on the wire. GameState.current must be
                    // non-null here.
                    GameState.lobbyId = lobbyName;
                    GameState.current.roomLimit = roomLimit;
                    GameState.current.locked = ProtocolCodec.readBoolean(paramPacketBuffer);
                    String minSite = ProtocolCodec.readString(paramPacketBuffer);
                    String maxSite = ProtocolCodec.readString(paramPacketBuffer);
                    // The two strings are joined with " - ", so "A" and "B" become "A - B".
                    GameState.current.setMessage(minSite + " - " + maxSite);

                    String[] totalPlayers = new String[roomInfoCount];
                    int[] numOfPlayers = new int[roomInfoCount];

                    Integer[] relations = new Integer[roomInfoCount];

                    // The second pass reads a string and two ints per room. The last int is boxed
                    // into an Integer array.
                    for (int i5 = 0; i5 < roomInfoCount; ++i5) {
                        totalPlayers[i5] = ProtocolCodec.readString(paramPacketBuffer);

                        numOfPlayers[i5] = ProtocolCodec.readInt(paramPacketBuffer);
                        relations[i5] = new Integer(ProtocolCodec.readInt(paramPacketBuffer));
                    }

                    handler.onLobbyInfo(lobbyName, roomLimit, roomNames, roomLimitAmounts, roomStatuses, vipStatus, lobbyTitle, totalPlayers, numOfPlayers, relations);
                } else {
                    showMessage(paramPacketBuffer);
                }
                break;
            }
            case 3405: {
                // The leading string is discarded. When found is false, nothing else is read and
                // the handler is not called.
                ProtocolCodec.readString(paramPacketBuffer);
                boolean found = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (found) {
                    int favoriteLength = ProtocolCodec.readInt(paramPacketBuffer);
                    String[] favorites = new String[favoriteLength];
                    boolean[] bValues = new boolean[favoriteLength];
                    for (int i2 = 0; i2 < favoriteLength; ++i2)
                    {
                        favorites[i2] = ProtocolCodec.readString(paramPacketBuffer);
                        bValues[i2] = ProtocolCodec.readBoolean(paramPacketBuffer);
                    }
                    handler.onFavorites(favorites, bValues);
                }
                break;
            }
            case 3406: {
                // On success, a discarded string comes first, followed by the address bytes,
                // domain and flag, and then a discarded long. On failure, one message string
                // follows, which is shown as an alert.
                ProtocolCodec.readString(paramPacketBuffer);
                boolean found = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (found) {
                    ProtocolCodec.readString(paramPacketBuffer);
                    byte[] ipData = ProtocolCodec.readBytes(paramPacketBuffer);
                    String domain = ProtocolCodec.readString(paramPacketBuffer);
                    boolean lobbyServer = ProtocolCodec.readBoolean(paramPacketBuffer);
                    ProtocolCodec.readLong(paramPacketBuffer);
                    handler.onLookOn(ipData, domain, lobbyServer);
                    break;
                }
                showMessage(paramPacketBuffer);
                break;
            }
            case 3407: {
                // The three extra fields, two strings and a long, are present only when the inner
                // status flag is set. They are read and discarded, and the handler gets the same
                // arguments either way. If watchStatus is false, nothing further is read.
                String watchUser = ProtocolCodec.readString(paramPacketBuffer);
                boolean watchStatus = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (watchStatus) {
                    String pid = ProtocolCodec.readString(paramPacketBuffer);
                    String lid = ProtocolCodec.readString(paramPacketBuffer);
                    boolean onWatch = ProtocolCodec.readBoolean(paramPacketBuffer);

                    boolean status = ProtocolCodec.readBoolean(paramPacketBuffer);
                    if (status) {
                        ProtocolCodec.readString(paramPacketBuffer);
                        ProtocolCodec.readString(paramPacketBuffer);
                        ProtocolCodec.readLong(paramPacketBuffer);
                    }
                    handler.onWatch(watchUser, pid, lid, onWatch);
                }
                break;
            }
            case 3408: {
                // With a game id, the address fields are read and a port follows only when hasPort
                // is true. Which handler method is called depends on whether a port was read.
                String pid = ProtocolCodec.readString(paramPacketBuffer);
                boolean hasGameId = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (hasGameId) {
                    String gameId = ProtocolCodec.readString(paramPacketBuffer);
                    int gameGroup = ProtocolCodec.readInt(paramPacketBuffer);
                    byte[] ipData = ProtocolCodec.readBytes(paramPacketBuffer);
                    String domain = ProtocolCodec.readString(paramPacketBuffer);
                    boolean lobbyServer = ProtocolCodec.readBoolean(paramPacketBuffer);
                    boolean hasPort = ProtocolCodec.readBoolean(paramPacketBuffer);
                    if (hasPort) {
                        int port = ProtocolCodec.readInt(paramPacketBuffer);
                        handler.onServerAddressWithPort(pid, gameId, gameGroup, ipData, domain, lobbyServer, port);
                    }
                    else {
                        handler.onServerAddress(pid, gameId, gameGroup, ipData, domain, lobbyServer);
                    }
                    break;
                }

                // Without a game id, the payload is an alert message, a discarded int and
                // discarded bytes. The lobby is reported closed only when pid matches
                // GameState.lobbyId, which must be non-null for the equals call.
                String message = ProtocolCodec.readString(paramPacketBuffer);
                GameEngine.getInstance().showAlert(message, null, 1);
                ProtocolCodec.readInt(paramPacketBuffer);
                ProtocolCodec.readBytes(paramPacketBuffer);

                if (GameState.lobbyId.equals(pid)) {
                    handler.onLobbyClosed();
                }
                break;
            }
            case 3409: {
                // If showUserStatus is false, nothing more is read. Otherwise the joined flag
                // picks between two layouts. Joined carries a room string, a watch flag, discarded
                // bytes and optional discarded address fields. Not joined carries a room string
                // and a player list, which is reported as table info with mode 0.
                String dutyUser = ProtocolCodec.readString(paramPacketBuffer);
                boolean showUserStatus = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (showUserStatus) {
                    String sGameInfo = ProtocolCodec.readString(paramPacketBuffer);
                    boolean joined = ProtocolCodec.readBoolean(paramPacketBuffer);
                    if (joined) {
                        String sRoomInfo = ProtocolCodec.readString(paramPacketBuffer);
                        boolean onWatch = ProtocolCodec.readBoolean(paramPacketBuffer);
                        ProtocolCodec.readBytes(paramPacketBuffer);
                        boolean hasAddress = ProtocolCodec.readBoolean(paramPacketBuffer);
                        if (hasAddress) {
                            ProtocolCodec.readString(paramPacketBuffer);
                            ProtocolCodec.readString(paramPacketBuffer);
                            ProtocolCodec.readLong(paramPacketBuffer);
                        }
                        handler.onJoinGame(dutyUser, sGameInfo, sRoomInfo, onWatch);
                        return;
                    }
                    String sRoomInfo = ProtocolCodec.readString(paramPacketBuffer);
                    String[] players = new String[ProtocolCodec.readInt(paramPacketBuffer)];
                    for (int i = 0; i < players.length; i++) {
                        players[i] = ProtocolCodec.readString(paramPacketBuffer);
                    }
                    handler.onTableInfo(dutyUser, sGameInfo, sRoomInfo, players, 0);
                    return;
                }
                break;
            }
            case 3410: {
                // When found, the limit is stored in global state only while the packet's service
                // is 39. For other services it is read and dropped. When not found, one message
                // string follows, which is shown.
                ProtocolCodec.readString(paramPacketBuffer);
                boolean found = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (found) {
                    ProtocolCodec.readString(paramPacketBuffer);
                    long roomLimit = ProtocolCodec.readLong(paramPacketBuffer);
                    if (service == 39) {
                        GameState.current.roomLimit = roomLimit;
                    }
                } else {
                    showMessage(paramPacketBuffer);
                }
                break;
            }
            case 3411: {
                // The leading string is discarded. The service number goes along so the handler
                // can tell which service sent the info.
                ProtocolCodec.readString(paramPacketBuffer);
                String game = ProtocolCodec.readString(paramPacketBuffer);
                String text = ProtocolCodec.readString(paramPacketBuffer);
                handler.onGameInfo(game, text, service);
                break;
            }
            case 3412: {
                // The table title comes from GameState.current.tableTitle, which cases 34081 and
                // 34091 write. It holds whatever was stored there last. Mode 1 here separates this
                // call from case 3409's mode 0.
                String table = ProtocolCodec.readString(paramPacketBuffer);
                boolean found = ProtocolCodec.readBoolean(paramPacketBuffer);
                if (found)
                {
                    String title = ProtocolCodec.readString(paramPacketBuffer);

                    String[] players = new String[ProtocolCodec.readInt(paramPacketBuffer)];
                    for (int i7 = 0; i7 < players.length; i7++) {
                        players[i7] = ProtocolCodec.readString(paramPacketBuffer);
                    }
                    handler.onTableInfo(table, title, GameState.current.tableTitle, players, 1);
                }
                break;
            }
            case 3416: {
                // Only the first of the two longs is used; the leading string and the second long
                // are discarded.
                ProtocolCodec.readString(paramPacketBuffer);
                long attackValue = ProtocolCodec.readLong(paramPacketBuffer);
                ProtocolCodec.readLong(paramPacketBuffer);
                handler.onFinalAttack(attackValue);
                break;
            }
            case 3417:
                // The whole payload is one message string, shown through showMessage.
                showMessage(paramPacketBuffer);
                break;
            // lobbyLimit sizes two passes of player records. The first pass holds an id, an int,
            // two longs and a byte array. The second holds an id and two ints. Each record is also
            // printed to standard output. The count reaches the handler narrowed to a byte, so 4
            // stays 4 and 200 becomes -56.
            case 34061: {
                String sLid = ProtocolCodec.readString(paramPacketBuffer);
                String sFid = ProtocolCodec.readString(paramPacketBuffer);
                int lobbyLimit = ProtocolCodec.readInt(paramPacketBuffer);
                String[] pidEndF = new String[lobbyLimit];
                int[] seatEndF = new int[lobbyLimit];
                long[] me4EndF = new long[lobbyLimit];
                long[] disEndF = new long[lobbyLimit];
                byte[][] handsEndF = new byte[lobbyLimit][];
                System.out.println("hostFinish = " + sFid + "; numStartF = " + lobbyLimit);

                for (int i = 0; i < pidEndF.length; ++i) {
                    pidEndF[i] = ProtocolCodec.readString(paramPacketBuffer);
                    seatEndF[i] = ProtocolCodec.readInt(paramPacketBuffer);
                    me4EndF[i] = ProtocolCodec.readLong(paramPacketBuffer);
                    disEndF[i] = ProtocolCodec.readLong(paramPacketBuffer);
                    handsEndF[i] = ProtocolCodec.readBytes(paramPacketBuffer);
                    System.out.println("playerStartF " + i + "= " + pidEndF[i] + "; orderStartF = " + seatEndF[i] + "; winMoneyStartF = " + me4EndF[i] + "; accountStartF = " + disEndF[i] + "; leftCards = " + handsEndF[i]);
                }

                String[] pidEnd = new String[lobbyLimit];
                int[] seatEnd = new int[lobbyLimit];
                Integer[] handsEnd = new Integer[lobbyLimit];

                for (int i = 0; i < pidEnd.length; ++i) {
                    pidEnd[i] = ProtocolCodec.readString(paramPacketBuffer);
                    seatEnd[i] = ProtocolCodec.readInt(paramPacketBuffer);
                    handsEnd[i] = new Integer(ProtocolCodec.readInt(paramPacketBuffer));
                    System.out.println("tRank " + i + "= " + pidEnd[i] + "; Scoring = " + seatEnd[i] + "; color = " + handsEnd[i]);
                }
                handler.onGameFinished(sLid, sFid, (byte) lobbyLimit, pidEndF, seatEndF, me4EndF, disEndF, handsEndF, pidEnd, seatEnd, handsEnd);

                break;
            }
            // The table title is stored globally before the player records are read, so it is
            // already set when case 3412 needs it later. The player count that follows sizes both
            // loops. Each hand record is an id, an int, two longs, a byte array and a force-open
            // flag. Each result record is an id and two ints.
            case 34081: {
                String lobby = ProtocolCodec.readString(paramPacketBuffer);
                String finalPlayerId = ProtocolCodec.readString(paramPacketBuffer);
                int lobbyLimit = ProtocolCodec.readInt(paramPacketBuffer);
                byte[] aHands = ProtocolCodec.readBytes(paramPacketBuffer);
                int lastHandsCount = ProtocolCodec.readInt(paramPacketBuffer);
                String tableTitle = ProtocolCodec.readString(paramPacketBuffer);
                GameState.current.tableTitle = tableTitle;
                String pidLastHands[] = new String[ProtocolCodec.readInt(paramPacketBuffer)];
                int handsLastHands[] = new int[pidLastHands.length];
                long wonLastHands[] = new long[pidLastHands.length];
                long moneyLastHands[] = new long[pidLastHands.length];
                byte lastHands[][] = new byte[pidLastHands.length][];
                boolean forceOpenLastHands[] = new boolean[pidLastHands.length];

                for (int i = 0; i < pidLastHands.length; ++i) {
                    pidLastHands[i] = ProtocolCodec.readString(paramPacketBuffer);
                    handsLastHands[i] = ProtocolCodec.readInt(paramPacketBuffer);
                    wonLastHands[i] = ProtocolCodec.readLong(paramPacketBuffer);
                    moneyLastHands[i] = ProtocolCodec.readLong(paramPacketBuffer);
                    lastHands[i] = ProtocolCodec.readBytes(paramPacketBuffer);
                    forceOpenLastHands[i] = ProtocolCodec.readBoolean(paramPacketBuffer);
                }

                String pidLastResult[] = new String[pidLastHands.length];
                int watchLastResult[] = new int[pidLastHands.length];
                Integer bestType[] = new Integer[pidLastHands.length];

                for (int i = 0; i < pidLastResult.length; ++i) {
                    pidLastResult[i] = ProtocolCodec.readString(paramPacketBuffer);
                    watchLastResult[i] = ProtocolCodec.readInt(paramPacketBuffer);
                    bestType[i] = new Integer(ProtocolCodec.readInt(paramPacketBuffer));
                }
                handler.onLastHands(lobby, finalPlayerId, lobbyLimit, aHands, lastHandsCount, pidLastHands, handsLastHands, wonLastHands, moneyLastHands, lastHands, forceOpenLastHands, pidLastResult, watchLastResult, bestType);
                break;
            }
            // Same layout as 34081 except that no limit and no hand bytes are sent. For that
            // reason it passes 0 and an empty byte array in those positions.
            case 34091: {
                String lobby = ProtocolCodec.readString(paramPacketBuffer);
                String finalPlayerId = ProtocolCodec.readString(paramPacketBuffer);
                int lastHandsCount = ProtocolCodec.readInt(paramPacketBuffer);
                String tableTitle = ProtocolCodec.readString(paramPacketBuffer);
                GameState.current.tableTitle = tableTitle;
                byte[] aHands = new byte[0];
                String pidLastHands[] = new String[ProtocolCodec.readInt(paramPacketBuffer)];
                int handsLastHands[] = new int[pidLastHands.length];
                long wonLastHands[] = new long[pidLastHands.length];
                long moneyLastHands[] = new long[pidLastHands.length];
                byte lastHands[][] = new byte[pidLastHands.length][];
                boolean forceOpenLastHands[] = new boolean[pidLastHands.length];

                for (int i = 0; i < pidLastHands.length; ++i) {
                    pidLastHands[i] = ProtocolCodec.readString(paramPacketBuffer);
                    handsLastHands[i] = ProtocolCodec.readInt(paramPacketBuffer);
                    wonLastHands[i] = ProtocolCodec.readLong(paramPacketBuffer);
                    moneyLastHands[i] = ProtocolCodec.readLong(paramPacketBuffer);
                    lastHands[i] = ProtocolCodec.readBytes(paramPacketBuffer);
                    forceOpenLastHands[i] = ProtocolCodec.readBoolean(paramPacketBuffer);
                }

                String pidLastResult[] = new String[pidLastHands.length];
                int watchLastResult[] = new int[pidLastHands.length];
                Integer bestType[] = new Integer[pidLastHands.length];

                for (int i = 0; i < pidLastResult.length; ++i) {
                    pidLastResult[i] = ProtocolCodec.readString(paramPacketBuffer);
                    watchLastResult[i] = ProtocolCodec.readInt(paramPacketBuffer);
                    bestType[i] = new Integer(ProtocolCodec.readInt(paramPacketBuffer));
                }
                handler.onLastHands(lobby,
                        finalPlayerId,
                        0,
                        aHands,
                        lastHandsCount,
                        pidLastHands,
                        handsLastHands,
                        wonLastHands,
                        moneyLastHands,
                        lastHands,
                        forceOpenLastHands,
                        pidLastResult,
                        watchLastResult,
                        bestType);
                break;
            }
            case 5000009: {
                // Every item is stored in the source under its key string. If reading the key
                // throws, the key becomes "" and decoding continues with the description.
                DataSource source = new DataSource();
                ItemInfo[] items = new ItemInfo[ProtocolCodec.readInt(paramPacketBuffer)];
                String[] strings = new String[items.length];
                for (int i2 = 0; i2 < items.length; ++i2)
                {
                    try {
                        strings[i2] = ProtocolCodec.readString(paramPacketBuffer);
                    } catch (Exception e) {
                        strings[i2] = "";
                    }
                    String itemDesc = ProtocolCodec.readString(paramPacketBuffer);
                    String itemText = ProtocolCodec.readString(paramPacketBuffer);
                    int kindCode = ProtocolCodec.readInt(paramPacketBuffer);
                    // kind codes 0 and 1 map to types 2 and 3, anything else to 4
                    int itemKind = kindCode == 0 ? 2 : kindCode == 1 ? 3 : 4;
                    items[i2] = new ItemInfo(itemDesc, itemText, itemKind, null, null, -1, i2);
                    source.put(strings[i2], items[i2]);
                }
                handler.onItemSource(source);
                break;
            }
            case 6000000:
                // Reads no fields here; the call is given only the buffer-free Xuka.instance.
                ProtocolCodec.activate(Xuka.instance);
                break;
            // Unknown commands read nothing, so the rest of their payload is left unread in the
            // buffer.
            default:
                break;
        }
    }

    /**
     * Shared by the failure branches of 3403, 3406, 3410 and 3417. It consumes exactly one string
     * and shows it as an alert with null and 1, the same arguments case 3408 uses.
     */
    private static void showMessage(PacketBuffer paramPacketBuffer)
    {
        String str = ProtocolCodec.readString(paramPacketBuffer);
        GameEngine.instance.showAlert(str, null, 1);
    }
}
