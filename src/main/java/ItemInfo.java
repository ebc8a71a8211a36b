/**
 * One entry of a server list: a contact, a room or an item. Its text is also its id.
 */
public class ItemInfo {
	public String text, detail, title;
	public int state, type, tag, rank, quantity;
	public int[] extra;
	public Integer font = TextUtil.bodyFont;

	public ItemInfo(String text, String detail, int state, String title, int[] extra, int type, int tag) {
		this.text = text;
		this.detail = detail;
		this.state = state;
		this.title = title;
		this.extra = extra;
		this.type = type;
		this.tag = tag;
	}

	/**
	 * Grey for an offline contact (state 0), white otherwise.
	 */
	public final int getColor() {
		return state == 0 ? 0x9096A7 : 0xFFFFFF;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
