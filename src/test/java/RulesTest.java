/*
 * Starts the device once for the class and then mostly calls the app's classes directly. Each test
 * builds its input by hand, such as a packet, a DataSource or a widget, and asserts the result.
 * The routing test swaps the connection through a Wire, and the saved-contacts test writes
 * settings, so both touch shared state.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on: the codec, routing by service, and the widgets' own logic.
 */
public class RulesTest {
	@BeforeClass
	public static void device() throws Exception {
		App.start();
	}

	@Test
	public void theCodecRoundTripsSignedValuesAndAnyText() {
		PacketBuffer packet = new PacketBuffer(1, 2);
		ProtocolCodec.writeString("Tiếng Việt", packet);
		ProtocolCodec.writeInt(-7, packet);
		ProtocolCodec.writeLong(-2L, packet);
		ProtocolCodec.writeBoolean(true, packet);
		packet.getBuffer().writeByte((byte) 0xFF);
		packet.getBuffer().writeByte((byte) 0xFE);
		PacketBuffer read = new PacketBuffer(1, 2);
		read.setBuffer(new ByteBuffer(packet.getBuffer().toByteArray()));
		assertEquals("Tiếng Việt", ProtocolCodec.readString(read));
		assertEquals(-7, ProtocolCodec.readInt(read));
		assertEquals(-2L, ProtocolCodec.readLong(read));
		assertTrue(ProtocolCodec.readBoolean(read));
		// The raw bytes 0xFF then 0xFE read back as the short -2, which is 0xFFFE. This shows
		// shorts are read high byte first and sign-extended.
		assertEquals(-2, ProtocolCodec.readShort(read));
		assertEquals(0xFFFFFF, ProtocolCodec.colorOrWhite(0));
		assertEquals(0x123456, ProtocolCodec.colorOrWhite(0x123456));
		assertEquals("cba", TextCodec.encode("abc"));
	}

	@Test
	public void framesOnService2GoToTheChatHandlerAndTheRestToTheDispatcher() throws Exception {
		GameEngine engine = GameEngine.instance;
		Wire wire = new Wire();
		App.ui(ProtocolCodec::sendPing);
		wire.next();
		// Command 27 on service 13 shows a popup. The same command on service 2 opens a screen
		// titled with the sender and shows no popup, so the service decides where the frame goes.
		wire.send(EventsTest.frame(27, 13, "Thông báo", ""));
		App.waitFor(() -> engine.popups.size() == 1);
		assertEquals("Thông báo", App.topPopupText());
		App.press(18);
		wire.send(EventsTest.frame(27, 2, "sam", "me"));
		App.waitFor(() -> "sam".equals(engine.getCurrentScreen().text));
		assertEquals(0, engine.popups.size());
		App.ui(() -> engine.closeScreen(engine.getCurrentScreen()));
		wire.close();
	}

	@Test
	public void textWrapsAtWordsCutsLongWordsAndEncodesSmileys() {
		// The width fits "aaaa bb", so the space splits "aaaa bbbb" into two rows. After the
		// newline, the long run of c's has no space to break at and is cut into at least two more
		// rows.
		String[] lines = TextUtil.wrap("aaaa bbbb\ncccccccccccccccccccccccccccccc", TextUtil.stringWidth("aaaa bb", TextUtil.font), TextUtil.font);
		assertEquals("aaaa", lines[0]);
		assertEquals("bbbb", lines[1]);
		assertTrue(lines.length > 3);
		assertEquals(1, TextUtil.wrap("", 50, TextUtil.font).length);
		// ":)" becomes character 30000 and ":D" becomes 30002. Text without a smiley gives null
		// when the flag is false and comes back unchanged when it is true.
		assertEquals("a" + (char) 30000 + "b" + (char) 30002, TextUtil.encodeSmileys("a:)b:D", false));
		assertNull(TextUtil.encodeSmileys("plain", false));
		assertEquals("plain", TextUtil.encodeSmileys("plain", true));
		assertEquals(20, TextUtil.stringWidth("" + (char) 31001 + (char) 30000, TextUtil.font));
		FieldStore.texts = new String[] { "xấu" };
		// The word list matches xấu in any case and masks it as ***. texts is set back to null
		// afterwards, so later tests run without a word list.
		assertEquals("thật *** quá", FieldStore.filter("thật XẤU quá"));
		FieldStore.texts = null;
	}

	@Test
	public void aChatViewSplitsLinksAndCopiesABlockWithItsSmileys() throws Exception {
		ChatView view = new ChatView(1, 1, 170, 150);
		view.addMessage("xem http://a.vn nhé", 2);
		String rows = App.text(view);
		assertTrue(rows.contains((char) 31100 + "http://a.vn"));
		view.addNamedMessage("tom", "vui :)", 1);
		view.scrollToBottom();
		assertEquals("vui :) ", view.getSelectedBlockText()); // the text after the name, smileys back as codes
		view.addMessage("http://b.vn rồi nói", 2);
		assertTrue(App.text(view).contains((char) 31100 + "http://b.vn " + (char) 31002 + "rồi nói"));
		view.addNamedMessage("tom", "một hai ba bốn năm sáu bảy tám chín mười mười một mười hai", 1);
		view.scrollToBottom();
		// The block is taken with the last row selected. The loop then moves with key 12 until a
		// row starts with a character of 31000 or above, and that row must copy the same whole
		// message.
		String block = view.getSelectedBlockText();
		while (view.getSelectedText().charAt(0) < 31000) view.moveCursor(12);
		assertEquals(block, view.getSelectedBlockText()); // the first row copies the whole message
		assertTrue(block.startsWith("một hai"));
	}

	@Test
	public void aChoiceWrapsBothWaysAndReportsItsValue() {
		ChoiceBox choice = new ChoiceBox(new String[] { "a", "b", "c" }, 0, 0, 120, 20);
		int[] changes = { 0 };
		choice.setChangeListener(() -> changes[0]++);
		// From index 0 of three, key 14 wraps to the last value c and key 15 wraps back to a. Each
		// move calls the listener, hence the count of 2.
		choice.moveCursor(14);
		assertEquals("c", choice.getSelectedValue());
		choice.moveCursor(15);
		assertEquals("a", choice.getSelectedValue());
		assertEquals(2, changes[0]);
		choice.selectValue("b");
		assertEquals(1, choice.getSelectedIndex());
		assertNull(new ChoiceBox(new String[0], 0, 0, 120, 20).getSelectedValue());
	}

	@Test
	public void anAccordionShowsOnlyTheItemsOfItsOpenOption() {
		AccordionMenu menu = new AccordionMenu();
		menu.setOptions(new String[] { "A", "B" });
		TextLabel always = WidgetFactory.addSpacer(menu, -1);
		ButtonItem first = WidgetFactory.addTextButton(menu, "x", 0, 0);
		ButtonItem second = WidgetFactory.addTextButton(menu, "y", 0, 1);
		menu.selectOption(1);
		assertTrue(menu.items.contains(always) && menu.items.contains(second));
		assertTrue(!menu.items.contains(first));
		assertEquals(1 + 2 + 2, menu.items.size()); // two headers, the spacer, y's label and field
		// Selecting the already open option again closes it, leaving the two headers and the
		// spacer: 5 items drop to 3.
		menu.selectOption(1);
		assertEquals(3, menu.items.size());
	}

	@Test
	public void removingAnItemKeepsTheFocusOnTheSameWidget() {
		ScrollableMenu menu = new ScrollableMenu();
		ButtonItem first = new ButtonItem(), second = new ButtonItem(), third = new ButtonItem();
		menu.addItem(first);
		menu.addItem(second);
		menu.addItem(third);
		menu.selectItem(third);
		// Removing first shifts third from index 2 to 1, and the focus stays on third rather than
		// on its old index.
		menu.removeItem(first);
		assertTrue(menu.isFocused(third));
		menu.removeItem(third);
		menu.addItem(first);
		assertTrue(!menu.isFocused(first)); // the focused widget went, so nothing is focused
	}

	@Test
	public void aListMovesAroundItsRowsAndSwitchesTheSoftKeyOnHeaders() {
		DataSource source = new DataSource();
		source.put("Nhóm", new ItemInfo("an", "", 1, "", null, 0, 0));
		source.put("Nhóm", new ItemInfo("bao", "", 0, "", null, 0, 0));
		ScrollableList list = new ScrollableList(1, 1, 170, 100, 0);
		list.setSource(source, 0);
		assertEquals("", list.rightKey.text);
		// One section of two items gives a header and two item rows. With the header selected the
		// right soft key is blank. Key 12 reaches row 2, which shows the select label, and key 13
		// returns to row 0, so the cursor moves around the three rows.
		list.moveCursor(12);
		assertEquals(2, list.selectedIndex);
		assertEquals(Resources.getSelectLabel(), list.rightKey.text);
		assertEquals(0x9096A7, ((ListRow) list.items.elementAt(2)).color);
		list.moveCursor(13);
		assertEquals(0, list.selectedIndex);
		DataSource empty = new DataSource();
		empty.sections.addElement(new Section(""));
		// A source whose only section is empty gives no rows at all, not even a header.
		list.setSource(empty, 0);
		assertEquals(0, list.items.size());
	}

	@Test
	public void savedContactsComeBackInTheirSections() {
		DataSource source = new DataSource();
		source.put("Nhóm", new ItemInfo("an", "", 1, "", null, 0, 0));
		source.sections.addElement(new Section("Trống"));
		FriendsScreen.defaultName = "uyen";
		// The saved text holds one line per section: the title, then the section's names,
		// separated by tabs. The empty section Trống comes back with no items, and a name with
		// nothing saved gives null.
		Xuka.saveSetting("contacts.uyen", "Nhóm\tan\tbao\nTrống", true);
		DataSource saved = GameEngine.loadSavedData(false, "uyen");
		assertEquals(2, saved.sections.size());
		assertEquals("bao", ((ItemInfo) ((Section) saved.sections.elementAt(0)).items.elementAt(1)).text);
		assertEquals(0, ((Section) saved.sections.elementAt(1)).items.size());
		assertNull(GameEngine.loadSavedData(false, "nobody"));
	}
}
