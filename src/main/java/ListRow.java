/**
 * One row of a ScrollableList: a section header (type 1) or an item (type 0).
 */
public final class ListRow {
	public int type, state, color, tag;
	public String title, text, detail;
	public Integer font;
	public int[] extra;
	public ItemInfo item;
}
