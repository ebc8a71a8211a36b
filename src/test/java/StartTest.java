/*
 * Checks that the first screen is the login screen. It then saves a name, a password and the
 * atlogY flag, restarts, and expects both fields filled and the username field focused.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheLoginScreenWithTheSavedNameAndPassword() throws Exception {
		GameEngine engine = App.start();
		assertSame(engine.getMainScreen(), engine.getCurrentScreen());
		assertEquals("Đăng nhập", engine.getMainScreen().middleSoftKey.text);
		Xuka.saveUsername("dave");
		Xuka.savePassword("pw");
		Xuka.saveSetting("atlogY", true);

		MainScreen login = App.restart().getMainScreen();
		assertEquals("dave", login.usernameField.getText());
		assertEquals("pw", login.passwordField.getText());
		App.waitFor(() -> login.isFocused(login.usernameField));
	}
}
