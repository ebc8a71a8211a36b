/*
 * Starts the chat client and keeps its settings. The first startApp reads platform properties and
 * saved flags, puts a new GameEngine on screen, starts it and may log in at once; any later
 * startApp only forwards the resume to the two packet handlers, as pauseApp does with the pause.
 * Settings live in a Hashtable that is loaded lazily from record 1 of the "settings" store and
 * written back whole on each persisting save. sendRequest runs a platform request on its own
 * thread and hands the outcome back to the UI thread through callSerially.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet. It reads the saved settings and credentials back, starts the GameEngine canvas on
 * the login screen, forwards pause and resume to the packet handlers, and keeps the settings in
 * a record store.
 */
public final class Xuka extends MIDlet {
	/**
	 * Set by the constructor; quit and sendRequest reach the MIDlet only through it.
	 */
	public static Xuka instance;
	public static String clientVersion = "1.0.0", platformName, platformInfo, messageSuffix = "";
	/**
	 * Stays null until the first getSetting, then serves as the in-memory copy of every setting;
	 * App.restart sets it back to null by reflection so the next read goes to the store again.
	 */
	private static Hashtable settings;

	public Xuka() {
		instance = this;
	}

	protected final void startApp() {
		// startApp runs again after a pause; an existing engine means start-up already happened,
		// so only the resume is passed on and no second engine is made.
		if (GameEngine.instance != null) {
			CommandDispatcher.getInstance().onResume();
			ChatProtocolHandler.getInstance().onResume();
			return;
		}
		// String.valueOf turns a missing property into the text "null", so platformName is never
		// null.
		platformName = String.valueOf(System.getProperty("microedition.platform"));
		platformInfo = platformName + ", " + System.getProperty("microedition.configuration") + ", " + System.getProperty("microedition.profiles");
		GameEngine.autoLogin = getSetting("atlog").equals("1");
		GameEngine.autoLoginY = getSetting("atlogY").equals("1");
		GameEngine.vibrate = getSetting("vibrate").equals("1");
		// Sound is on unless "0" was saved: a missing setting reads "", which is not "0".
		GameEngine.sound = !getSetting("sound").equals("0");
		// An empty setting means theme 0.
		ButtonItem.theme = getSetting("theme").length() == 0 ? 0 : Integer.parseInt(getSetting("theme"));
		ButtonItem.midlet = this;
		GameEngine engine = new GameEngine();
		ButtonItem.canvas = engine;
		Display.getDisplay(this).setCurrent(engine);
		engine.start();
		// Auto-login goes ahead only when the login screen already shows a username, and only
		// after the engine has started.
		if (GameEngine.autoLogin && engine.getMainScreen().usernameField.getText().length() > 0)
			new LoginAction(engine.getMainScreen()).execute();
	}

	protected final void pauseApp() {
		CommandDispatcher.getInstance().onPause();
		ChatProtocolHandler.getInstance().onPause();
	}

	protected final void destroyApp(boolean unconditional) {
		PacketSender.reset();
		GameEngine.instance.onPause();
	}

	/**
	 * notifyDestroyed does not call destroyApp, so the cleanup is run here first.
	 */
	public static void quit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public final void dial(String number) {
		// Any exception from the "tel:" request ends in the failed notice.
		try {
			platformRequest("tel:" + number);
		} catch (Exception e) {
			GameEngine.instance.showInfo(Resources.failedText());
		}
	}

	/**
	 * The saved value, or "" when there is none.
	 */
	public static String getSetting(String key) {
		// Layout of record 1: an int count, then that many UTF key and value pairs. The store is
		// created if it is missing, and every exception is swallowed, so a missing store leaves an
		// empty table and a bad one keeps the pairs read before the failure.
		if (settings == null) {
			settings = new Hashtable();
			try {
				RecordStore store = RecordStore.openRecordStore("settings", true);
				// A newly created store has no record, and then every key reads as "".
				if (store.getNumRecords() > 0) {
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					for (int n = in.readInt(); n > 0; n--) settings.put(in.readUTF(), in.readUTF());
				}
				store.closeRecordStore();
			} catch (Exception e) {
			}
		}
		String value = (String) settings.get(key);
		return value == null ? "" : value;
	}

	/**
	 * Keeps the value; with persist set, writes every setting to the record store.
	 */
	public static void saveSetting(String key, String value, boolean persist) {
		// Loads the table first, so that a persisting save writes the earlier keys along with this
		// one.
		getSetting(key);
		settings.put(key, value);
		if (!persist) return;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// Same layout that getSetting reads back.
			out.writeInt(settings.size());
			for (Enumeration keys = settings.keys(); keys.hasMoreElements();) {
				String name = (String) keys.nextElement();
				out.writeUTF(name);
				out.writeUTF((String) settings.get(name));
			}
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("settings", true);
			// Only record 1 is used: the first addRecord in a new store gets ID 1, and after that
			// it is overwritten. If the write fails, the value stays in memory only.
			if (store.getNumRecords() == 0) store.addRecord(record, 0, record.length);
			else store.setRecord(1, record, 0, record.length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Booleans are kept as "1" and "0", the values the reads in startApp check for.
	 */
	public static void saveSetting(String key, boolean value) {
		saveSetting(key, value ? "1" : "0", true);
	}

	public static void saveTheme(int theme) {
		saveSetting("theme", String.valueOf(theme), true);
	}

	public static void saveUsername(String name) {
		saveSetting("user", name, true);
	}

	public static void savePassword(String password) {
		saveSetting("password", password, true);
	}

	/**
	 * Sends an SMS (or any platform request) off the UI thread, then brings back the given
	 * screen and runs done, or failed; with no failed action and notify set, a failure shows the
	 * failed notice.
	 */
	public static void sendRequest(final String request, final ScrollableMenu back, final Action done, final Action failed, final boolean notify) {
		// The platform request runs off the UI thread.
		new Thread() {
			public void run() {
				boolean sent;
				try {
					instance.platformRequest(request);
					sent = true;
				} catch (Exception e) {
					sent = false;
				}
				// The outcome is copied into a final local so the inner Runnable can read it.
				final boolean ok = sent;
				Display.getDisplay(instance).callSerially(new Runnable() {
					public void run() {
						// The back screen is reopened first, so anything done or failed shows
						// lands on it. With ok false, no failed action and notify false, nothing
						// is shown at all.
						if (back != null) GameEngine.instance.openScreen(back.text);
						if (ok && done != null) done.execute();
						else if (!ok && failed != null) failed.execute();
						else if (!ok && notify) GameEngine.instance.showInfo(Resources.failedText());
					}
				});
			}
		}.start();
	}
}
