/**
 * A growable byte array with a read position.
 */
public final class ByteBuffer {
	private byte[] data;
	private int length, position;

	public ByteBuffer() {
		// An empty buffer starts with room for 32 bytes and a length of 0.
		data = new byte[32];
	}

	public ByteBuffer(byte[] data) {
		// The given array is wrapped without copying, and all of it is readable from position 0.
		this.data = data;
		length = data.length;
	}

	public final void ensureCapacity(int n) {
		// The array grows to twice the needed size. With length 30, a 32-byte array and n 5, the
		// new array holds 70 bytes, and only the first length bytes are copied into it.
		if (length + n > data.length) {
			byte[] grown = new byte[(length + n) * 2];
			System.arraycopy(data, 0, grown, 0, length);
			data = grown;
		}
	}

	public final void writeByte(byte b) {
		ensureCapacity(1);
		data[length++] = b;
	}

	public final void write(byte[] b, int off, int len) {
		ensureCapacity(len);
		System.arraycopy(b, off, data, length, len);
		length += len;
	}

	public final byte readByte() {
		if (position >= length) throw new ArrayIndexOutOfBoundsException(position);
		return data[position++];
	}

	public final byte[] readBytes(int n) {
		// The bounds are checked before copying, so a failed read leaves position unchanged;
		// position advances by n only on success.
		if (n < 0 || position + n > length) throw new ArrayIndexOutOfBoundsException(position + n);
		byte[] out = new byte[n];
		System.arraycopy(data, position, out, 0, n);
		position += n;
		return out;
	}

	public final byte[] toByteArray() {
		byte[] out = new byte[length];
		System.arraycopy(data, 0, out, 0, length);
		return out;
	}
}
