/**
 * Callbacks for decoded server packets. ChatProtocolHandler calls only a subset of them, with one
 * callback pair at most per command.
 */
public interface NetworkHandler {

   /**
    * Called when the server sends the close command.
    */
   void onServerClosed();

   void onAlert(String text);

   void onPrivate(String from, String to, String text, boolean flag);

   void onStatus(String user, String status);

   /**
    * onPause and onResume are forwarded directly from the protocol handler's pause and resume.
    */
   void onPause();

   void onResume();

   void onTag(String user, String tag);

   void onUserChange(String user);

   void onToggle(boolean enabled);

   void onSourceUpdate(DataSource source);

   /**
    * onEnd and onStart follow a status integer: -1 ends, and -2 or 34 starts.
    */
   void onEnd();

   void onStart();

   void onBlob(int id, String name, byte[] data, long start, long end, String info);

   void onRoom(String roomId, String roomName, byte type, String[] users, int[] levels, long[] scores, long[] money, byte[][] avatars, String[] titles, int[] flags, Integer[] extras);

   void onFlags(String[] names, boolean[] flags);

   void onPlayerList(String roomId, long amount, String[] users, long[] scores, int[] levels, boolean[] ready, String owner, String[] titles, int[] flags, Integer[] extras);

   void onMessage(String user, String text);

   void onGone(String user);

   void onImage(byte[] data, String name, boolean flag);

   void onTriple(String user, String title, String text);

   void onCloseItem(String name);

   void onFocus(String name);

   void onUpdateTriple(String user, String title, String text);

   void onCode(int code);

   void onBytes(byte[] data);

   void onIndexedBytes(int type, int index, byte[] data);

   void onBlockData(int id, byte[] data);

   void onRemove(String name);

   void onTextPair(String title, String text);

   void onMessageCode(int code, String title, String text);

   void onUpdate(String key, String value);

   void onMessageCodeAlt(int code, String title, String text);

   void onNames(String title, String[] names);

   void onMessageDetail(String user, String title, String text);

   void onConnected();

   void onIntPair(int first, int second);

   void onGroup(String roomId, String roomName, int type, byte[] data, int count, String[] users, int[] levels, long[] scores, long[] money, byte[][] avatars, boolean[] ready, String[] titles, int[] flags, Integer[] extras);

   void onSwap(String from, String to);

   void onPresence(String user, String status);

   void onSelect(String name);

   void onArrays(String[] names, int[] values, String[] texts);

   void onPacketExt(String user, String title, int type, byte[] data, String text, boolean flag, int extra);

   void onFinish();

   void onDetailTriple(String user, String title, String text);

   void onRefresh();

   void onSettings(String title, Setting[] settings, int count, String text);

   void onEntry(String name, int id, String title, String text, int value);

   void onPropertyChange(String key, String value);

   void onIds(String name, int[] ids);

   void onNumber(String name, int value);

   void onListAll(String[] names);

   void onTime(long time);

   /**
    * The chat handler passes mode 2 for room counts, and the same mode to onTextCode.
    */
   void onCount(String user, int count, int mode);

   void onTextCode(String user, String text, int mode);

   void onItem(int index, ItemInfo item, String text);

   void onRoomInfo(String roomId, String roomName, int[] values, byte type, String owner, int bet, byte status, byte mode, byte level, byte limit, int minimum, int maximum, String text, int count);

   void onListUpdate(String[] names, int[] values);

   /**
    * Receives the sectioned item list built from command 6.
    */
   void onSource(DataSource source);

   void onDetail(String user, String title, String text);

   void onRoster(String roomId, String title, String owner, String[] users, int count);

   void onDisconnect();

   void onActionCount(String user, String text, int count);

   void onPacket(String user, String title, int type, byte[] data, String text, boolean flag);

   void onAction(String from, String to, String text, boolean flag);

   void onReady();

   void onFlagged(String user, byte type, String text, int value, int extra);

   void onSource(DataSource source, int index);

   void onCloseAll();
}
