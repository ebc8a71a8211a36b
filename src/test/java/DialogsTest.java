/*
 * Logs in once, then opens popups through the dispatcher, direct engine calls and scripts run by
 * ProtocolCodec.runScript, and checks which soft key closes or answers each one. Popups stack in
 * engine.popups, so each test presses until the stack is empty again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class DialogsTest {
	static GameEngine engine;

	@BeforeClass
	public static void login() throws Exception {
		engine = App.login("quyen");
	}

	/**
	 * Builds a frame with command and service 0 and hands only its body bytes to runScript.
	 */
	static void script(Object... parts) throws Exception {
		PacketBuffer script = EventsTest.frame(0, 0, parts);
		App.ui(() -> ProtocolCodec.runScript(script.getBuffer().toByteArray()));
	}

	@Test
	public void eachDialogClosesWithItsOwnKey() throws Exception {
		App.ui(() -> CommandDispatcher.getInstance().dispatch(EventsTest.frame(27, 13, "Sai mật khẩu", ""), 27));
		App.ui(() -> engine.showInfo("Xin chào"));
		App.ui(() -> engine.showTitledMessage("Tin", "Nội dung"));
		script(28, "Hết giờ", 8);
		App.ui(() -> engine.showNotice("Lỗi", null));
		// Five popups are stacked, and each press of 18 removes the newest one.
		assertEquals(5, engine.popups.size());
		for (int i = 4; i >= 0; i--) {
			App.press(18);
			assertEquals(i, engine.popups.size());
		}
	}

	@Test
	public void theSmsConfirmOfAScriptCancelsOrSends() throws Exception {
		script(14, (byte) 0, "DK XU", "sms://8077", 8);
		assertEquals("Gửi tin nhắn: DK XU => 8077", App.topPopupText());
		App.press(18); // cancel
		assertEquals(0, engine.popups.size());
		script(14, (byte) 0, "DK XU", "sms://8077", 8);
		// The send runs asynchronously, hence the wait for the done notice.
		App.press(17); // send: the request goes out and the done notice follows
		App.waitFor(() -> engine.popups.size() == 1 && App.topPopupText().equals(Resources.doneText()));
		App.press(18);
	}

	@Test
	public void aFailedRequestOffersToTryAgain() throws Exception {
		Action retry = () -> engine.showInfo("lại");
		App.ui(() -> new ConfirmNoAction(new ConfirmAction(engine, "sms:1", retry), retry).execute());
		assertEquals(Resources.failedText(), App.topPopupText());
		// Soft key 17 on the failed notice runs the retry action. Its popup sits on top, so it
		// takes two presses to clear both.
		App.press(17);
		assertEquals("lại", App.topPopupText());
		App.press(18);
		App.press(18);
		assertEquals(0, engine.popups.size());
	}

	@Test
	public void theNotePanelSendsKeepsRestoresAndCloses() throws Exception {
		App.ui(() -> engine.openChat("ruth", false));
		ChatScreen chat = (ChatScreen) engine.getCurrentScreen();
		App.chooseMenu(Resources.panelLabel());
		EditPanel panel = (EditPanel) engine.getCurrentScreen();
		assertEquals("ruth", panel.inputField.getText());
		App.type(panel.noteField, "hẹn 8 giờ");
		App.chooseMenu("Gửi");
		App.waitFor(() -> engine.popups.size() == 1);
		assertTrue(App.topPopupText().contains("hẹn 8 giờ"));
		// The sent note is kept in savedNote, and "Làm lại" puts it back after the field is
		// edited.
		assertEquals("hẹn 8 giờ", panel.savedNote);
		App.press(18);
		App.ui(() -> panel.noteField.setText("khác"));
		App.chooseMenu("Làm lại");
		assertEquals("hẹn 8 giờ", panel.noteField.getText());
		App.chooseMenu("Xong");
		assertEquals(chat, engine.getCurrentScreen());
		App.chooseMenu(Resources.panelLabel());
		App.press(18); // close
		assertEquals(chat, engine.getCurrentScreen());
	}
}
