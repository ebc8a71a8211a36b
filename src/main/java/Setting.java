/**
 * Holds a key and value string, a kind byte and a flags byte.
 */
public final class Setting {
	public String key, value;
	public byte kind;
	private byte flags;

	public final byte getFlags() {
		return this.flags;
	}

	public final void setFlags( byte flags ) {
		this.flags = flags;
	}
}
