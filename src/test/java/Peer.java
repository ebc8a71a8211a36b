import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * A second user on the stand-in server: a plain socket client whose frames are built and read
 * with the app's own codec.
 */
final class Peer {
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	final String name;

	Peer(String name) throws Exception {
		this.name = name;
		socket = new Socket("127.0.0.1", App.port);
		socket.setSoTimeout(10000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		PacketBuffer login = new PacketBuffer(5000007, 13);
		ProtocolCodec.writeString(TextCodec.encode(name), login);
		ProtocolCodec.writeString(TextCodec.encode("pw"), login);
		ProtocolCodec.writeInt(1, login);
		ProtocolCodec.writeString("", login);
		ProtocolCodec.writeInt(-1, login);
		send(login);
		next(6);
	}

	void send(PacketBuffer packet) throws Exception {
		PacketSender.writePacket(out, packet);
	}

	/** Sends a frame of strings. */
	void send(int command, int service, String... fields) throws Exception {
		PacketBuffer packet = new PacketBuffer(command, service);
		for (String field : fields) ProtocolCodec.writeString(field, packet);
		send(packet);
	}

	/** Reads frames until one with that command arrives. */
	PacketBuffer next(int command) throws Exception {
		while (true) {
			PacketBuffer packet = PacketSender.readPacket(in);
			if (packet.getCommand() == command) return packet;
		}
	}

	void close() throws Exception {
		socket.close();
	}
}
