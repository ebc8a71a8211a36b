import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the stand-in server on a free loopback port and the MIDlet the way
 * MicroEmulator's Headless host does, then drives it with the host's key and command events.
 */
final class App {
	static int port;

	static GameEngine start() throws Exception {
		if (GameEngine.instance == null) {
			ServerSocket probe = new ServerSocket(0);
			port = probe.getLocalPort();
			probe.close();
			StubServer.start(port);
			System.setProperty("Server-Address", "127.0.0.1:" + port);
			// record stores go to files in a folder of this run, so a restart reads them back
			System.setProperty("user.home", Files.createTempDirectory("chat-client").toString());
			launch();
		}
		return GameEngine.instance;
	}

	private static void launch() throws InterruptedException {
		Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "Xuka" });
		waitFor(() -> GameEngine.instance != null && display().getCurrent() == GameEngine.instance);
	}

	/** Quits the MIDlet and starts it again, as a user would; returns the new engine. */
	static GameEngine restart() throws Exception {
		Xuka old = Xuka.instance;
		ui(Xuka::quit);
		GameEngine.instance = null;
		java.lang.reflect.Field settings = Xuka.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
		launch();
		if (Xuka.instance == old) throw new AssertionError("not restarted");
		return GameEngine.instance;
	}

	/** Starts the app and logs in with that name from the login screen. */
	static GameEngine login(String name) throws Exception {
		GameEngine engine = start();
		ui(() -> engine.getMainScreen().returnToMenu());
		type(engine.getMainScreen().usernameField, name);
		type(engine.getMainScreen().passwordField, "pw");
		press(18);
		waitFor(() -> engine.getCurrentScreen() == engine.friendsScreen);
		return engine;
	}

	static Display display() {
		return Display.getDisplay(Xuka.instance);
	}

	static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
		sync();
	}

	/** Runs on the UI thread and waits for it. */
	static void ui(Runnable task) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		display().callSerially(() -> {
			try {
				task.run();
			} finally {
				done.countDown();
			}
		});
		if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("UI thread stuck");
	}

	/** Lets two frames run. */
	static void sync() throws InterruptedException {
		Thread.sleep(150);
		if (MIDletBridge.getMIDletContext(Xuka.instance) != null) ui(() -> {});
	}

	/** Presses a handleKeys index: 12 up, 13 down, 14 left, 15 right, 16 fire, 17/18 soft keys. */
	static void press(int index) throws InterruptedException {
		int[] actions = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };
		int code = index == 17 ? -6 : index == 18 ? -7 : GameEngine.instance.getKeyCode(actions[index - 12]);
		host().keyPressed(code);
		host().keyReleased(code);
		sync();
	}

	/** Picks the popup-menu entry with that label. */
	static void chooseMenu(String label) throws InterruptedException {
		press(17);
		Tag menu = menu();
		for (int i = 0; i < menu.items.size(); i++)
			if (((ListItem) menu.items.elementAt(i)).text.equals(label)) {
				for (int j = 0; j < i; j++) press(13);
				press(16);
				return;
			}
		throw new AssertionError("no menu entry " + label);
	}

	static Tag menu() {
		try {
			java.lang.reflect.Field field = GameEngine.class.getDeclaredField("menu");
			field.setAccessible(true);
			return (Tag) field.get(GameEngine.instance);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens the native editor of the focused field, types the text and presses its OK command. */
	static void type(ButtonItem field, String text) throws Exception {
		ui(field::openEditor);
		typeInEditor(text);
	}

	/** Types the text into the open native editor and presses its OK command. */
	static void typeInEditor(String text) throws Exception {
		waitFor(() -> display().getCurrent() instanceof TextBox);
		TextBox box = (TextBox) display().getCurrent();
		box.setString(text);
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		Command ok = (Command) ((Vector) commands.invoke(box)).elementAt(0);
		ui(() -> host().commandAction(ok, box));
		waitFor(() -> display().getCurrent() == GameEngine.instance);
	}

	/** Every row of a chat view, tags and all, joined by spaces. */
	static String text(ChatView view) throws Exception {
		java.lang.reflect.Field field = ChatView.class.getDeclaredField("lines");
		field.setAccessible(true);
		return String.join(" ", (Vector<String>) field.get(view));
	}

	static String topPopupText() {
		MessageBox box = (MessageBox) GameEngine.instance.popups.lastElement();
		try {
			java.lang.reflect.Field field = MessageBox.class.getDeclaredField("text");
			field.setAccessible(true);
			return String.join(" ", (String[]) field.get(box));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
