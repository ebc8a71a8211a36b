/*
 * Changes four settings with keys on the settings menu and saves them. It checks the stored
 * strings and then, after a restart, the engine flags and the button theme read back from them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {
	@Test
	public void changedSettingsAreSavedAndReadBackAtTheNextStart() throws Exception {
		GameEngine engine = App.start();
		App.chooseMenu("Cài đặt");
		AccordionMenu settings = MainScreen.getSettingsMenu();
		App.waitFor(() -> engine.getCurrentScreen() == settings);
		App.press(13);
		App.press(16); // remember the password
		App.press(13);
		App.press(15); // next theme
		App.press(13);
		App.press(16); // vibrate on
		App.press(13);
		App.press(16); // sound off
		App.press(18); // save
		App.waitFor(() -> engine.getCurrentScreen() == engine.getMainScreen());
		assertEquals("1", Xuka.getSetting("vibrate"));
		assertEquals("0", Xuka.getSetting("sound"));
		assertEquals("", Xuka.getSetting("atlog"));

		App.restart();
		assertTrue(GameEngine.autoLoginY && GameEngine.vibrate);
		assertFalse(GameEngine.autoLogin || GameEngine.sound);
		assertEquals(1, ButtonItem.theme);
	}
}
