import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A server end the app is pointed at instead of the stand-in server: the test reads the frames
 * the app sends and writes the frames it should receive.
 */
final class Wire {
	private final ServerSocket server;
	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;

	Wire() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(10000);
		App.ui(() -> {
			PacketSender.reset();
			PacketSender.address = "127.0.0.1:" + server.getLocalPort();
		});
	}

	private void connect() throws Exception {
		if (socket != null) return;
		socket = server.accept();
		socket.setSoTimeout(10000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
	}

	/** The next frame the app sent. */
	PacketBuffer next() throws Exception {
		connect();
		return PacketSender.readPacket(in);
	}

	/** Sends a frame to the app; the app must have connected (sent something) first. */
	void send(PacketBuffer packet) throws Exception {
		connect();
		PacketSender.writePacket(out, packet);
	}

	/** Drops the app's connection on purpose and points it back at the stand-in server. */
	void close() throws Exception {
		App.ui(() -> {
			PacketSender.reset();
			PacketSender.address = "127.0.0.1:" + App.port;
		});
		if (socket != null) socket.close();
		server.close();
	}
}
