/**
 * Seven integers read in a row by ProtocolCodec.readRect.
 */
public final class PacketRecord {
	public final int[] values;

	public PacketRecord(int a, int b, int c, int d, int e, int f, int g) {
		values = new int[] { a, b, c, d, e, f, g };
	}
}
