import java.util.Vector;

/**
 * A titled group of items; state 1 is collapsed.
 */
public final class Section {
	private final String title;
	int state;
	public final Vector items = new Vector();

	public Section(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final int getState() {
		return state;
	}

	public final void addItem(ItemInfo item) {
		items.addElement(item);
	}
}
