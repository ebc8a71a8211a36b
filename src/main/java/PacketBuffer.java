/**
 * One frame: its command, the service it travels on, and the payload.
 */
public final class PacketBuffer {
	private final int command, service;
	private ByteBuffer buffer = new ByteBuffer();

	public PacketBuffer() {
		this(0, 0);
	}

	public PacketBuffer(int command, int service) {
		this.command = command;
		this.service = service;
	}

	public final int getCommand() {
		return command;
	}

	/**
	 * The service the frame travels on.
	 */
	public final int getService() {
		return service;
	}

	public final ByteBuffer getBuffer() {
		return buffer;
	}

	public final void setBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
	}
}
