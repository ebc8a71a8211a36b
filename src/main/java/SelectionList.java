/*
 * Keeps ItemInfo rows in a Vector with one selected index, -1 when nothing is picked. Key 12 steps
 * up and key 13 steps down, wrapping at both ends. A click picks the row under its y, and paint
 * scrolls so the selected row stays visible.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A plain list of ItemInfo rows; up and down move the selection and fire runs the right key.
 */
public final class SelectionList extends Widget {
	public final Vector items = new Vector();
	public int selectedIndex = -1;

	public SelectionList(int x, int y, int width, int height) {
		super(x, y, width, height, true);
	}

	public final boolean moveCursor(int key) {
		int n = items.size();
		if (n == 0 || (key != 12 && key != 13)) return true;
		// Adding n-1 modulo n steps back one row: with 5 rows, index 0 becomes 4, and from -1 key
		// 13 gives 0.
		selectedIndex = (selectedIndex + (key == 12 ? n - 1 : 1)) % n;
		return false;
	}

	public final boolean passKeyThrough(int key) {
		return moveCursor(key);
	}

	public final void update() {
	}

	public final void pointerClicked(int x, int y) {
		// Rows are fontHeight+4 tall; a click past the last row keeps the old selection.
		int row = y / (TextUtil.fontHeight + 4);
		if (row < items.size()) selectedIndex = row;
	}

	public final void paint(Graphics g) {
		int rowHeight = TextUtil.fontHeight + 4, rows = height / rowHeight;
		// Once the selection passes the first page, it is drawn on the bottom line: with 4 rows
		// and row 6 selected, rows 3 to 6 are shown.
		int first = Math.max(0, selectedIndex - rows + 1);
		for (int i = first; i < items.size() && i < first + rows; i++) {
			ItemInfo item = (ItemInfo) items.elementAt(i);
			int y = posY + (i - first) * rowHeight;
			if (i == selectedIndex) DrawUtil.drawHighlight(g, posX, y, width - 4, rowHeight, 6);
			g.setColor(item.getColor());
			String text = item.detail == null || item.detail.length() == 0 ? item.text : item.text + " - " + item.detail;
			TextUtil.getFont(item.font).drawString(TextUtil.truncate(text, width - 10, TextUtil.font), posX + 4, y + 2, g);
		}
	}
}
