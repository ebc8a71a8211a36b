import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Display;

/**
 * The one connection to the server. send queues a frame; the connection thread connects on
 * demand and writes [int command][int service][int length][payload], and its reader hands each
 * incoming frame to ChatProtocolHandler (service 2) or CommandDispatcher on the UI thread. A
 * failed connect, a timeout, a close and a lost connection arrive as commands -3, -1, -2 and -5.
 */
public final class PacketSender implements Runnable {
	/** host:port of the server, from the Server-Address app or system property. */
	public static String address;
	private static final Vector queue = new Vector();
	private static PacketSender current;
	private StreamConnection connection;
	private boolean closed;

	public static void send(PacketBuffer packet) {
		synchronized (queue) {
			queue.addElement(packet);
			queue.notifyAll();
			if (current == null) new Thread(current = new PacketSender()).start();
		}
	}

	/**
	 * Drops the connection; the next send opens a new one.
	 */
	public static void reset() {
		synchronized (queue) {
			if (current != null) current.close();
			current = null;
			queue.notifyAll();
		}
	}

	public static void clearQueue() {
		synchronized (queue) {
			queue.removeAllElements();
		}
	}

	private void close() {
		closed = true;
		try {
			if (connection != null) connection.close();
		} catch (IOException e) {
		}
	}

	private static String serverAddress() {
		if (address == null) address = Xuka.instance.getAppProperty("Server-Address");
		if (address == null) address = System.getProperty("Server-Address");
		return address;
	}

	public final void run() {
		DataOutputStream out;
		try {
			connection = (StreamConnection) Connector.open("socket://" + serverAddress(), Connector.READ_WRITE, true);
			out = connection.openDataOutputStream();
			final DataInputStream in = connection.openDataInputStream();
			new Thread() {
				public void run() {
					read(in);
				}
			}.start();
		} catch (InterruptedIOException e) {
			fail(-1);
			return;
		} catch (Exception e) {
			fail(-3);
			return;
		}
		try {
			while (true) {
				PacketBuffer packet;
				synchronized (queue) {
					while (queue.isEmpty() && !closed) queue.wait();
					if (closed) return;
					packet = (PacketBuffer) queue.elementAt(0);
					queue.removeElementAt(0);
				}
				writePacket(out, packet);
			}
		} catch (Exception e) {
			fail(-5);
		}
	}

	private void read(DataInputStream in) {
		try {
			while (true) deliver(readPacket(in));
		} catch (EOFException e) {
			fail(-2);
		} catch (InterruptedIOException e) {
			fail(-1);
		} catch (IOException e) {
			fail(-5);
		}
	}

	/** Writes one frame: command, service, payload length, payload. */
	static void writePacket(DataOutputStream out, PacketBuffer packet) throws IOException {
		byte[] payload = packet.getBuffer().toByteArray();
		out.writeInt(packet.getCommand());
		out.writeInt(packet.getService());
		out.writeInt(payload.length);
		out.write(payload);
		out.flush();
	}

	/** Reads one frame as writePacket sends it. */
	static PacketBuffer readPacket(DataInputStream in) throws IOException {
		PacketBuffer packet = new PacketBuffer(in.readInt(), in.readInt());
		byte[] payload = new byte[in.readInt()];
		in.readFully(payload);
		packet.setBuffer(new ByteBuffer(payload));
		return packet;
	}

	/**
	 * Reports the end of this connection once, unless it was dropped on purpose.
	 */
	private void fail(int event) {
		synchronized (queue) {
			if (closed) return;
			close();
			if (current == this) current = null;
		}
		deliver(new PacketBuffer(event, 0));
	}

	private static void deliver(final PacketBuffer packet) {
		Display.getDisplay(Xuka.instance).callSerially(new Runnable() {
			public void run() {
				BaseHandler handler = packet.getService() == 2 ? ChatProtocolHandler.getInstance() : CommandDispatcher.getInstance();
				handler.dispatch(packet, packet.getCommand());
			}
		});
	}
}
