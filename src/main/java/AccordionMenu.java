/*
 * Accordion list that keeps every added widget in allItems and copies only the visible ones into
 * the inherited items list. Widgets with focusIndex -1 always show at their own posY; widgets with
 * focusIndex k form section k, preceded by header k and stacked beneath it only while k is open.
 * setOptions must build the headers before selectOption rebuilds the list.
 */
import java.util.Vector;

public class AccordionMenu extends ScrollableMenu {
	private AccordionHeader[] options;
	private Vector allItems;
	private int selectedOption;
	public int menuWidth, menuX, contentY;
	public static int leftMargin, mainX, sideWidth, mainWidth;

	public final void computeLayout() {
		menuWidth = (ScrollableMenu.screenWidth - 30);
		if (menuWidth < 100) menuWidth =  100;
		if (menuWidth > 180) menuWidth =  180;
		// Example: screenWidth 176 gives menuWidth 146 and menuX 15.
		menuX = ScrollableMenu.screenWidth - menuWidth >> 1;
		contentY = 5;
	}

	/**
	 * Example: screenWidth 240 gives mainWidth 144, sideWidth 81 capped to 70, leftMargin (240 -
	 * 219) >> 1 = 10 and mainX 85.
	 */
	public static void computeWidths( int x, int y ) {
		mainWidth = (ScrollableMenu.screenWidth * 6) / 10;
		if(mainWidth > 150) mainWidth = 150;
		sideWidth = ScrollableMenu.screenWidth - mainWidth - 15;
		if (sideWidth > 70) sideWidth = 70;
		leftMargin = ScrollableMenu.screenWidth - (mainWidth + sideWidth + 5) >> 1;
		mainX = leftMargin + sideWidth + 5;
	}

	public final void addItemScrolled( Widget item, boolean scrollToNew ) {
		// Duplicates are checked against allItems, so a hidden but known widget is not added
		// again.
		if (!allItems.contains( item )) {
			item.parent = this;
			allItems.addElement( item );
			items.addElement( item );
			if (scrollToNew) this.contentY = item.posY + item.height + 2;
		}
	}

	public final void addItem( Widget item ) {
		if (!allItems.contains( item )) {
			item.parent = this;
			allItems.addElement( item );
			items.addElement( item );
			this.contentY = item.posY + item.height + 2;
		}
	}

	public final void removeItem( Widget item ) {
		allItems.removeElement( item );
		super.removeItem( item );
	}

	public final void clearItems() {
		allItems.removeAllElements();
		super.clearItems();
	}

	/**
	 * Searches allItems, so closed-section items are found too; the first match in insertion order
	 * wins.
	 */
	public final Widget findItemById( int id ) {
		int size = allItems.size();
		for (int i = 0; i < size; i++) {
			Widget w = (Widget) allItems.elementAt( i );
			if (w.id == id) return w;
		}

		return null;
	}

	public AccordionMenu() {
		allItems = new Vector();
		selectedOption = -1;// no sub-menu selected at init
		computeLayout();
	}

	/**
	 * Creates one header per option; each header expands the items whose
	 * focusIndex matches its position.
	 *
	 * @param options
	 *            Array of options to populate the menu with.
	 */
	public final void setOptions( String[] options ) {
		int numOptions = options.length;
		this.options = new AccordionHeader [numOptions];

		for (int i = 0; i < numOptions; i++ ) {
			this.options[i] = new AccordionHeader(options[i],
					(0),
					(0),
					(ScrollableMenu.screenWidth - 1),
					TextUtil.fontHeight + 2);
			this.options[i].menu = this;
			this.options[i].index = i;
		}
	}

	/**
	 * Picking the open section again closes it. Headers follow a running counter, so each
	 * section's items must come after those of lower sections in allItems; header k is placed at
	 * the first item whose focusIndex equals the counter k.
	 */
	public final void selectOption( int index ) {
		if (this.selectedOption != -1) {
			this.options[this.selectedOption].selected = false;
		}

		if (this.selectedOption == index) {
			this.selectedOption = -1;
		} else {
			this.selectedOption = index;
			this.options[this.selectedOption].selected = true;
		}

		super.clearItems();

		int contentY = 10;
		index = 0;
		Widget item;
		int size = this.allItems.size();
		for (int i = 0; i < size; i++) {
			item = (Widget) this.allItems.elementAt( i );

			if (item.focusIndex == -1) {// a normal item
				if (contentY < (item.posY + item.height))
					contentY = (item.posY + item.height);
				// super.addItem fills items without touching allItems, which this class's addItem
				// would.
				super.addItem( item );
			} else {
				if (index == item.focusIndex) {
					if (items.size() > 0 &&
							!(items.lastElement() instanceof AccordionHeader))
						contentY += 10;
					this.options[index].posY = contentY;
					super.addItem( this.options[index] );
					if (this.selectedOption == item.focusIndex)
						this.selectItem( this.options[index] );
					contentY += this.options[index].height;
					index++;
				}

				if (this.selectedOption == item.focusIndex) {
					if (item instanceof InputPanel) contentY++;
					item.posY = contentY;
					super.addItem( item );
					contentY += item.height;
					if (item instanceof ButtonItem) contentY += 5;
				}
			}
		}

		scrollToSelection();
		// scrollY jumps straight to the target.
		scrollY = scrollTarget;
		layoutItems();
	}
}
