import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
	@Test
	public void pauseStopsTheEngineAndResumeRestartsIt() throws Exception {
		GameEngine engine = App.start();
		App.ui(() -> MIDletBridge.getMIDletAccess().pauseApp());
		App.press(17);
		assertNull(App.menu()); // no frame runs while paused
		App.ui(() -> {
			try {
				MIDletBridge.getMIDletAccess().startApp();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		App.waitFor(() -> App.menu() != null); // the held key is handled once frames run again
		App.press(18);
		assertNull(App.menu());
	}
}
