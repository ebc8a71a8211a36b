/*
 * Stops the stub server under a logged-in session and checks the closed-connection notice and the
 * return to login. It then checks that a login fails while nothing listens and succeeds once the
 * server is back on the same port.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConnectionTest {
	@Test
	public void losingOrNotReachingTheServerShowsANoticeAndReturnsToLogin() throws Exception {
		GameEngine engine = App.login("pia");
		StubServer.stop();
		App.waitFor(() -> engine.popups.size() == 1);
		assertEquals("Kết nối đã đóng", App.topPopupText());
		assertEquals(engine.getMainScreen(), engine.getCurrentScreen());
		assertEquals(1, engine.screens.size());
		App.press(18);

		App.press(18); // log in again: nothing listens now
		App.waitFor(() -> engine.popups.size() == 1);
		assertEquals("Không kết nối được tới máy chủ", App.topPopupText());
		App.press(18);

		StubServer.start(App.port);
		App.press(18);
		App.waitFor(() -> engine.getCurrentScreen() == engine.friendsScreen);
	}
}
