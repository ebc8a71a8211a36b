/*
 * Works through the room screen's menu after login: the room list, the ping list, an item's
 * settings screen, the deposit entry whose popup reports the purchase unpaid, and closing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest {
	@Test
	public void findRoomChatDepositAndClose() throws Exception {
		GameEngine engine = App.login("mia");
		App.chooseMenu("Phòng chơi");
		MainMenuScreen rooms = (MainMenuScreen) engine.getCurrentScreen();
		App.press(18); // find room
		App.waitFor(() -> rooms.mainArea.items != null && rooms.mainArea.items.size() == 4);
		// Phòng 1 and its 1000 limit, the first entry of the server's room table, show as row 1 of
		// the four rows.
		assertEquals("Phòng 1 (1000)", ((ListRow) rooms.mainArea.items.elementAt(1)).text);

		App.chooseMenu(Resources.chatLabel()); // ping: the server's list
		App.waitFor(() -> engine.getCurrentScreen() == GameEngine.listScreen && GameEngine.listScreen.list.items.size() == 3);
		App.press(13);
		App.press(16); // the picked item's settings
		App.waitFor(() -> engine.getCurrentScreen().text.startsWith("phom"));
		App.press(17);
		App.press(17);
		assertEquals(rooms, engine.getCurrentScreen());

		App.chooseMenu("Nạp xuxu");
		assertTrue(App.topPopupText().contains("chưa được thanh toán"));
		App.press(18);
		App.chooseMenu(Resources.closeLabel());
		assertFalse(engine.screens.contains(rooms));
	}
}
