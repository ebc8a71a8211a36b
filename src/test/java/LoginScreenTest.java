/*
 * Drives the login screen's menu before any login: the request with and without a name, the code
 * panel, the password toggle, disconnect and reset, the SMS request and clearing saved data. Each
 * test begins with App.start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginScreenTest {
	@Test
	public void submitWithAnEmptyNameShowsOnlyTheNoticeElseTheServersAnswer() throws Exception {
		GameEngine engine = App.start();
		App.chooseMenu("Gửi yêu cầu");
		// With no name, the only popup is the empty-name notice. With a name, the answer titled
		// Thông tin lands on top of a second popup, so two presses are needed to clear both.
		assertEquals(1, engine.popups.size());
		assertEquals(Resources.emptyNameText(), App.topPopupText());
		App.press(18);

		App.type(engine.getMainScreen().usernameField, "eve");
		App.chooseMenu("Gửi yêu cầu");
		App.waitFor(() -> App.topPopupText().startsWith("Thông tin"));
		assertEquals(2, engine.popups.size());
		App.press(18);
		App.press(18);
	}

	@Test
	public void theCodePanelSendsItsTextOrIsDiscarded() throws Exception {
		GameEngine engine = App.start();
		MainScreen login = engine.getMainScreen();
		App.chooseMenu("Nhập mã");
		assertTrue(login.isFocused(login.panel));
		App.type(login.panel, "ABC");
		App.press(17); // send
		// The panel's text comes back prefixed with "Đã nhận: ". Sending also removes the panel
		// and moves focus back to the username field.
		App.waitFor(() -> engine.popups.size() == 1 && App.topPopupText().equals("Đã nhận: ABC"));
		assertFalse(login.items.contains(login.panel));
		assertTrue(login.isFocused(login.usernameField));
		App.press(18);

		App.chooseMenu("Nhập mã");
		App.type(login.panel, "XYZ");
		App.press(18); // back
		// Leaving the panel with key 18 empties its text as well as removing it.
		assertEquals("", login.panel.getText());
		assertFalse(login.items.contains(login.panel));
	}

	@Test
	public void menuActionsToggleResetAndRequestBySms() throws Exception {
		GameEngine engine = App.start();
		App.chooseMenu("Hiện/ẩn mật khẩu");
		assertTrue(MainScreen.showPassword);
		App.chooseMenu("Ngắt kết nối");
		App.chooseMenu("Về màn hình đầu");
		// After disconnecting, going back to the first screen leaves one screen on the stack and
		// the engine inactive.
		assertEquals(1, engine.screens.size());
		assertFalse(engine.active);
		App.type(engine.getMainScreen().usernameField, "frank");
		App.chooseMenu("Lấy mật khẩu qua SMS");
		App.waitFor(() -> App.topPopupText().equals(Resources.sentText()));
		assertEquals(1, engine.popups.size()); // it replaced the wait notice
		App.press(18);
		App.chooseMenu("Làm mới");
		assertEquals(0, engine.popups.size());
	}

	@Test
	public void clearingPersonalDataLeavesNoSavedNameAtTheNextStart() throws Exception {
		App.start();
		Xuka.saveUsername("gina");
		App.chooseMenu("Xóa dữ liệu cá nhân");
		assertEquals("Đã xóa dữ liệu cá nhân", App.topPopupText());
		App.press(18);
		assertEquals("", App.restart().getMainScreen().usernameField.getText());
	}
}
