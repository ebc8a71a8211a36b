/*
 * Records the text of each emulator message through a listener. Choosing the support entry must
 * produce a tel: request. An update offer dispatched straight to CommandDispatcher as a 1001 frame
 * must, after key -6, request the offered URL and end the MIDlet.
 */
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class PlatformTest {
	@Test
	public void theHotlineIsDialledAndAnUpdateUrlOpensBeforeQuitting() throws Exception {
		Vector<String> requests = new Vector<>();
		Message.addListener((level, title, text, error) -> requests.add(text));
		GameEngine engine = App.start();
		App.chooseMenu("Gọi hỗ trợ");
		App.waitFor(() -> requests.size() == 1);
		assertTrue(requests.get(0).endsWith("tel:0900000000"));

		App.ui(() -> CommandDispatcher.getInstance().dispatch(EventsTest.frame(1001, 13, "2.0", "http://example.com/app.jad"), 1001));
		App.waitFor(() -> engine.popups.size() == 1);
		App.host().keyPressed(-6); // download: the app waits two seconds on the UI thread, then quits
		App.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Xuka.instance);
		assertTrue(requests.get(1).endsWith("http://example.com/app.jad"));
	}
}
