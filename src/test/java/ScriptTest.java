import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptTest {
	@Test
	public void theServersProfileFormIsBuiltFilledAndSubmitted() throws Exception {
		GameEngine engine = App.login("nora");
		App.chooseMenu("Hồ sơ");
		App.waitFor(() -> engine.getCurrentScreen().id == 900);
		AccordionMenu form = (AccordionMenu) engine.getCurrentScreen();
		assertEquals("Hồ sơ nora", form.text);
		ButtonItem nickname = (ButtonItem) form.findItemById(1);
		ChoiceBox gender = (ChoiceBox) form.findItemById(2);
		DropdownItem receive = (DropdownItem) form.findItemById(3);
		App.ui(() -> form.selectItem(nickname));
		App.type(nickname, "Nono");
		App.press(13);
		App.press(15);
		App.press(13);
		App.press(16);
		assertTrue(receive.checked);
		App.press(18); // save: the form's values go back to the server
		App.waitFor(() -> engine.popups.size() == 1);
		assertEquals("Hồ sơ nora: biệt danh \"Nono\", giới tính " + gender.getSelectedValue() + ", nhận tin nhắn: có", App.topPopupText());
		assertEquals("Đã lưu hồ sơ của nora", engine.ticker.getText());
		App.press(18);

		App.chooseMenu(Resources.backLabel());
		assertEquals(engine.friendsScreen, engine.getCurrentScreen());
		App.chooseMenu("Hồ sơ");
		App.waitFor(() -> engine.getCurrentScreen().id == 900);
		assertEquals("Nono", ((ButtonItem) engine.getCurrentScreen().findItemById(1)).getText());
		assertEquals(1, ((ChoiceBox) engine.getCurrentScreen().findItemById(2)).getSelectedIndex());
	}
}
