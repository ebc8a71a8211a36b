import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheLoginScreenWithItsFieldsAndSoftKeys() throws Exception {
		GameEngine engine = App.start();
		MainScreen login = engine.getMainScreen();
		assertSame(login, engine.getCurrentScreen());
		assertEquals("Đăng nhập", login.middleSoftKey.text);
		assertEquals("Menu", login.leftSoftKey.text);
		App.waitFor(() -> login.isFocused(login.usernameField));
	}
}
