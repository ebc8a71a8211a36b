/*
 * Choosing the exit entry must leave the emulator with a current MIDlet other than Xuka.instance.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitDestroysTheMidlet() throws Exception {
		App.start();
		App.chooseMenu("Thoát");
		App.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Xuka.instance);
		assertNotSame(Xuka.instance, MIDletBridge.getCurrentMIDlet());
	}
}
