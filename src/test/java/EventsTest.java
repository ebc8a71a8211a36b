/*
 * Plays the server through a Wire. frame builds each incoming packet field by field, and the test
 * sends it and waits for the popup, screen, ticker text or image it causes. It then presses a key
 * and checks the frame the app sends back. Each popup step waits for a count of exactly one, so
 * the previous popup has to be dismissed before the next frame goes out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class EventsTest {
	/**
	 * Encodes each field by its runtime type. String, Integer and Boolean go through the codec
	 * writers, and a Byte is written as one raw byte. Any other value is cast to byte[] and
	 * written as an int length followed by the bytes.
	 */
	static PacketBuffer frame(int command, int service, Object... fields) {
		PacketBuffer packet = new PacketBuffer(command, service);
		for (Object field : fields) {
			if (field instanceof String) ProtocolCodec.writeString((String) field, packet);
			else if (field instanceof Integer) ProtocolCodec.writeInt((Integer) field, packet);
			else if (field instanceof Boolean) ProtocolCodec.writeBoolean((Boolean) field, packet);
			else if (field instanceof Byte) packet.getBuffer().writeByte((Byte) field);
			else {
				ProtocolCodec.writeInt(((byte[]) field).length, packet);
				packet.getBuffer().write((byte[]) field, 0, ((byte[]) field).length);
			}
		}
		return packet;
	}

	@Test
	public void serverEventsShowTheirPopupsAnswerBackAndFillTheTickerAndImages() throws Exception {
		GameEngine engine = App.login("olga");
		Wire wire = new Wire();
		// The ping makes the app open its connection to the Wire, and Wire.send can only write
		// once that socket has been accepted.
		App.ui(ProtocolCodec::sendPing);
		assertEquals(5000009, wire.next().getCommand());

		wire.send(frame(37, 13, "Thông báo", "Bảo trì lúc 2 giờ"));
		App.waitFor(() -> engine.popups.size() == 1);
		assertEquals("Thông báo Bảo trì lúc 2 giờ", App.topPopupText());
		App.press(18);

		wire.send(frame(1005, 1000, "nhom-1", "pete", "mời bạn chat nhóm"));
		App.waitFor(() -> engine.popups.size() == 1);
		App.press(17);
		assertEquals("nhom-1", engine.getCurrentScreen().text);

		wire.send(frame(1021, 1002, 7, "Ưu đãi", "Tặng 100 xu"));
		App.waitFor(() -> engine.popups.size() == 1);
		App.press(17);
		// The 1022 reply carries the offer title and then the string "1", while the frame carried
		// the int 7.
		PacketBuffer offer = wire.next();
		assertEquals(1022, offer.getCommand());
		assertEquals("Ưu đãi", ProtocolCodec.readString(offer));
		assertEquals("1", ProtocolCodec.readString(offer));

		wire.send(frame(9, 20, 1, "quinn", "ban-9", "Tiến lên"));
		App.waitFor(() -> engine.popups.size() == 1);
		App.press(18);
		// The reply carries the frame's two names in swapped order, table first and then inviter,
		// and ends with 0.
		PacketBuffer match = wire.next();
		assertEquals(78, match.getCommand());
		assertEquals("ban-9", ProtocolCodec.readString(match));
		assertEquals("quinn", ProtocolCodec.readString(match));
		assertEquals(0, ProtocolCodec.readInt(match));

		wire.send(frame(1010, 13, false, "xyz"));
		App.waitFor(() -> engine.popups.size() == 1);
		assertEquals("Không tìm thấy xyz", App.topPopupText());
		App.press(18);

		wire.send(frame(39, 13, "Khuyến mãi cuối tuần", 0));
		App.waitFor(() -> "Khuyến mãi cuối tuần".equals(engine.ticker.getText()));
		byte[] png = new byte[getClass().getResourceAsStream("/message.png").available()];
		getClass().getResourceAsStream("/message.png").read(png);
		wire.send(frame(120, 13, 5, png));
		App.waitFor(() -> ImageLoader.getImage(5) != null);
		assertNotNull(ImageLoader.getImage(5));

		wire.send(frame(5000009, 39, 0)); // an empty item list: fire has nothing to send
		App.waitFor(() -> engine.getCurrentScreen() == GameEngine.listScreen);
		App.press(16);
		App.press(17);
		assertFalse(engine.screens.contains(GameEngine.listScreen));
		wire.close();
	}
}
