import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A popup menu of ListItems, drawn above the soft-key bar.
 */
public final class Tag {
	public final Vector items;
	public int selectedIndex;

	public Tag(Vector items) {
		this.items = items;
	}

	/**
	 * Up (12) and down (13) move the selection, wrapping around the ends.
	 */
	public final void moveCursor(int key) {
		int n = items.size();
		if (key == 12) selectedIndex = (selectedIndex + n - 1) % n;
		if (key == 13) selectedIndex = (selectedIndex + 1) % n;
	}

	public final ListItem getSelected() {
		return (ListItem) items.elementAt(selectedIndex);
	}

	/**
	 * Left-aligned for type 0, right-aligned otherwise; a long menu shows the rows around the
	 * selection.
	 */
	public final void paint(Graphics g, int type) {
		int rowHeight = TextUtil.fontHeight + 4, width = 0;
		for (int i = 0; i < items.size(); i++)
			width = Math.max(width, TextUtil.stringWidth(((ListItem) items.elementAt(i)).text, TextUtil.font) + 16);
		int rows = Math.min(items.size(), (ScrollableMenu.screenHeight - 4) / rowHeight);
		int first = Math.max(0, selectedIndex - rows + 1), height = rows * rowHeight + 4;
		int x = type == 0 ? 2 : ScrollableMenu.screenWidth - width - 2, y = ScrollableMenu.screenHeight + 2 - height;
		g.setColor(0x0A2A4A);
		g.fillRect(x, y, width, height);
		g.setColor(0x67B5F2);
		DrawUtil.drawFrame(g, x, y, width, height);
		for (int i = first; i < first + rows; i++) {
			int rowY = y + 2 + (i - first) * rowHeight;
			if (i == selectedIndex) DrawUtil.drawHighlight(g, x + 2, rowY, width - 4, rowHeight, 6);
			g.setColor(0xFFFFFF);
			TextUtil.getFont(TextUtil.font).drawString(((ListItem) items.elementAt(i)).text, x + 8, rowY + 2, g);
		}
	}
}
