/*
 * Checks UI scripts run by ProtocolCodec.runScript. The first test opens the server's profile
 * form, edits it by keys, saves it, and reopens it to see the stored values. The second test
 * assembles a script using many widget kinds and opcodes, then checks the widgets, the values
 * frame, the choice popup, the grid pick and a link's ticker script.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScriptTest {
	@Test
	public void theServersProfileFormIsBuiltFilledAndSubmitted() throws Exception {
		GameEngine engine = App.login("nora");
		App.chooseMenu("Hồ sơ");
		// 900 is the menu id the server's profileScript uses, so waiting for it waits until the
		// form's script has run.
		App.waitFor(() -> engine.getCurrentScreen().id == 900);
		AccordionMenu form = (AccordionMenu) engine.getCurrentScreen();
		assertEquals("Hồ sơ nora", form.text);
		ChoiceBox gender = (ChoiceBox) form.findItemById(2);
		DropdownItem receive = (DropdownItem) form.findItemById(3);
		App.press(16); // the server focused the nickname field; fire opens its editor
		App.typeInEditor("Nono");
		App.press(13);
		App.press(15);
		App.press(13);
		App.press(16);
		assertTrue(receive.checked);
		// The save script sends 5000013 with the field, choice and check box values. The server
		// answers with a ticker line on 39 and a 1029 summary popup, and both are asserted below.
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
		// Reopening builds the form from what the server stored: the nickname, and, through kind
		// 41, the gender index 1.
		assertEquals(1, ((ChoiceBox) engine.getCurrentScreen().findItemById(2)).getSelectedIndex());
	}

	@Test
	public void everyKindOfWidgetIsBuiltAndItsActionsAndFormValuesGoBack() throws Exception {
		GameEngine engine = App.start();
		Wire wire = new Wire();
		byte[] png = new byte[getClass().getResourceAsStream("/message.png").available()];
		getClass().getResourceAsStream("/message.png").read(png);
		// Nested scripts are byte arrays that frame writes with a length in front. end holds only
		// opcode 8, the value every script here finishes with.
		byte[] tickerScript = EventsTest.frame(0, 0, 25, "từ liên kết", 8).getBuffer().toByteArray();
		byte[] end = EventsTest.frame(0, 0, 8).getBuffer().toByteArray();
		PacketBuffer script = EventsTest.frame(0, 0,
				4, "Thử", 901, true,
				6, 901, (byte) 0, "Tên", 0, -1, 1,
				24, 901, 1, "abc",
				6, 901, (byte) 4, "liên kết", -1, 0, tickerScript, 2,
				6, 901, (byte) 6, -1, png, 3,
				6, 901, (byte) 8, -1, (byte) 1, 7, 10, 10, true, 4,
				6, 901, (byte) 13, "Đồng ý", 0, 5,
				6, 901, (byte) 10, 2, 40, 12, "A", 11, 0, "B", 12, 0, false, 6,
				6, 901, (byte) 7, "Giới", -1, 2, "Nam", "Nữ", end, 7,
				6, 901, (byte) 41, 901, 7, 1, 7,
				3, 77, 3, (byte) 1, (byte) 1, 901, 1, false, (byte) 0, (byte) 1, 901, 6, false, (byte) 2, (byte) 1, 901, 5,
				29, "Chọn", "Một", end, "Hai", end, "Ba", end,
				8);
		App.ui(() -> ProtocolCodec.runScript(script.getBuffer().toByteArray()));
		AccordionMenu form = (AccordionMenu) engine.getCurrentScreen();
		assertEquals("Thử", form.text);
		assertEquals("abc", ((ButtonItem) form.findItemById(1)).getText());
		assertTrue(form.findItemById(2) instanceof MultiLineText);
		assertTrue(form.findItemById(3) instanceof IconPanel && form.findItemById(4) instanceof IconPanel);
		assertTrue(form.findItemById(5) instanceof DropdownItem);
		assertTrue(form.isFocused(form.findItemById(6)));
		assertEquals("Nữ", ((ChoiceBox) form.findItemById(7)).getSelectedValue()); // kind 41 picks the choice's entry

		PacketBuffer values = wire.next(); // opcode 3: the form's values, sent as bytes (115)
		assertEquals(115, values.getCommand());
		// Opcode 3 was given 77 and three entries: a string from item 1, an int from item 6 and a
		// boolean from item 5. The frame therefore carries abc, 11 (the grid's first value A) and
		// false.
		ProtocolCodec.readInt(values);
		assertEquals(77, ProtocolCodec.readInt(values));
		assertEquals("abc", ProtocolCodec.readString(values));
		assertEquals(11, ProtocolCodec.readInt(values));
		assertEquals(false, ProtocolCodec.readBoolean(values));

		// Opcode 29 put up a popup titled Chọn whose three entries each carry the end script. All
		// popups are removed by hand before the grid is used.
		assertEquals("Chọn", App.topPopupText());
		App.press(16); // the choice dialog's middle entry runs its script
		App.ui(() -> engine.popups.removeAllElements());
		// Key 15 moves the grid from A to B, so firing sends 119 with B's value 12.
		App.press(15);
		App.press(16); // the grid's pick sends its value
		PacketBuffer picked = wire.next();
		assertEquals(119, picked.getCommand());
		assertEquals(12, ProtocolCodec.readInt(picked));
		// Item 2 is the kind 4 text. Its listener runs the ticker script given to it, which sets
		// the ticker to that script's string.
		App.ui(() -> ((MultiLineText) form.findItemById(2)).listener.execute());
		assertEquals("từ liên kết", engine.ticker.getText());
		wire.close();
	}
}
