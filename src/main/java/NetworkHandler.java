/**
 * Callbacks for network and game events, filled in by the UI layer and registered with
 * ChatProtocolHandler.setHandler. ChatProtocolHandler calls only some of them: onServerClosed,
 * onMessage, onCount, onTextCode, onSource, onUserChange, onTriple, onEnd, onStart, onCode,
 * onGone, onPause and onResume. Each callback gets values already decoded from a packet, so an
 * implementation never reads the packet itself.
 */
public interface NetworkHandler {

   /**
    * Called for command -5, with nothing read from the packet.
    */
   void onServerClosed();

   void showNotice(String text);

   void onWatch(String from, String to, String text, boolean flag);

   void onRequestReceived(String user, String status);

   /**
    * ChatProtocolHandler.onPause forwards here unchanged.
    */
   void onPause();

   /**
    * ChatProtocolHandler.onResume forwards here unchanged.
    */
   void onResume();

   void onLobbyRegistered(String user, String tag);

   /**
    * Gets the first of the two names in command 27.
    */
   void onUserChange(String user);

   void setBailOn(boolean enabled);

   void onItemSource(DataSource source);

   /**
    * Called when command 34 carries -1.
    */
   void onEnd();

   /**
    * Called when command 34 carries -2 or 34.
    */
   void onStart();

   void addEntry(int id, String name, byte[] data, long start, long end, String info);

   void onGameFinished(String roomId, String roomName, byte type, String[] users, int[] levels, long[] scores, long[] money, byte[][] avatars, String[] titles, int[] flags, Integer[] extras);

   void onFavorites(String[] names, boolean[] flags);

   void onLobbyInfo(String roomId, long amount, String[] users, long[] scores, int[] levels, boolean[] ready, String owner, String[] titles, int[] flags, Integer[] extras);

   /**
    * Gets the first and third strings of command 3; the second is skipped.
    */
   void onMessage(String user, String text);

   /**
    * Gets the first of three strings in command 77.
    */
   void onGone(String user);

   void onLookOn(byte[] data, String name, boolean flag);

   /**
    * For command 32 the dispatcher passes the first, third and fourth strings, in that order, as
    * these three arguments.
    */
   void onTriple(String user, String title, String text);

   void onUserNotFound(String name);

   void showInfo(String name);

   void onInviteAnswered(String user, String title, String text);

   /**
    * Gets the int carried by command 56.
    */
   void onCode(int code);

   void onBytes(byte[] data);

   void onIndexedData(int type, int index, byte[] data);

   void onKeyData(int id, byte[] data);

   void onUserLeft(String name);

   void onTextPair(String title, String text);

   void onOfferReceived(int code, String title, String text);

   void showTitledMessage(String key, String value);

   void onOfferAnswered(int code, String title, String text);

   void onNameList(String title, String[] names);

   void onMessagePeek(String user, String title, String text);

   void onConnectFailed();

   void onValuePair(int first, int second);

   void onLastHands(String roomId, String roomName, int type, byte[] data, int count, String[] users, int[] levels, long[] scores, long[] money, byte[][] avatars, boolean[] ready, String[] titles, int[] flags, Integer[] extras);

   void onRequestAccepted(String from, String to);

   void onRequestDeclined(String user, String status);

   void showRoomMessage(String name);

   void showPlayerList(String[] names, int[] values, String[] texts);

   void onServerAddressWithPort(String user, String title, int type, byte[] data, String text, boolean flag, int extra);

   void onConnectionClosed();

   void onNewMatch(String user, String title, String text);

   void onConnectionTimeout();

   void onSettings(String title, Setting[] settings, int count, String text);

   void onUserFound(String name, int id, String title, String text, int value);

   void onGameType(String key, String value);

   void onValueList(String name, int[] ids);

   void onNameValue(String name, int value);

   void onCheckins(String[] names);

   void onFinalAttack(long time);

   /**
    * Command 5 passes the user, the int read next and mode 2; onTextCode follows for the same
    * packet.
    */
   void onCount(String user, int count, int mode);

   /**
    * Gets the status string of command 5 with mode 2, after onCount.
    */
   void onTextCode(String user, String text, int mode);

   void onItemInfo(int index, ItemInfo item, String text);

   void onUserProfile(String roomId, String roomName, int[] values, byte type, String owner, int bet, byte status, byte mode, byte level, byte limit, int minimum, int maximum, String text, int count);

   void showRanking(String[] names, int[] values);

   /**
    * Gets the sections and items decoded from command 6, in packet order.
    */
   void onSource(DataSource source);

   void onInviteReceived(String user, String title, String text);

   void onTableInfo(String roomId, String title, String owner, String[] users, int count);

   void onConnectionLost();

   void onGameInfo(String user, String text, int count);

   void onServerAddress(String user, String title, int type, byte[] data, String text, boolean flag);

   void onJoinGame(String from, String to, String text, boolean flag);

   void onNoGameType();

   void onPlayerInfo(String user, byte type, String text, int value, int extra);

   void onItemList(DataSource source, int index);

   void onLobbyClosed();
}
