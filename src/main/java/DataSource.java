import java.util.Vector;

/**
 * Sections of items, as the server sends them.
 */
public final class DataSource {
	public final Vector sections = new Vector();

	private Section find(String title) {
		for (int i = 0; i < sections.size(); i++) {
			Section section = (Section) sections.elementAt(i);
			if (section.getTitle().equals(title)) return section;
		}
		return null;
	}

	/**
	 * Adds the item to the section with that title, making the section when there is none.
	 */
	public final void put(String sectionTitle, ItemInfo item) {
		Section section = find(sectionTitle);
		if (section == null) sections.addElement(section = new Section(sectionTitle));
		section.addItem(item);
	}

	public final void setSectionState(String title, int state) {
		Section section = find(title);
		if (section != null) section.state = state;
	}
}
