import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The ticker: server entries and notices scroll across the title bar one after another, each
 * shown once.
 */
public final class DisplayInfo {
	public static DisplayInfo instance;
	private final Vector entries = new Vector();
	private int offset = -1;

	public DisplayInfo() {
		instance = this;
	}

	/**
	 * Repaints the screen now.
	 */
	public static void refresh() {
		GameEngine.instance.repaint();
	}

	public final void add(ProtocolCodec entry) {
		entries.addElement(entry);
	}

	public final void showNotice(String text) {
		showMessage(text, (byte) 0);
	}

	/**
	 * Type 1 goes ahead of the waiting entries.
	 */
	public final void showMessage(String text, byte type) {
		ProtocolCodec entry = new ProtocolCodec(type, text, null, 0L, 0L, null);
		if (type == 1 && entries.size() > 0) entries.insertElementAt(entry, 1);
		else entries.addElement(entry);
	}

	public final String getText() {
		return entries.size() == 0 ? null : ((ProtocolCodec) entries.elementAt(0)).name;
	}

	/**
	 * Drops the entry being shown.
	 */
	public final void hide() {
		if (entries.size() > 0) entries.removeElementAt(0);
		offset = -1;
	}

	public final void clear() {
		entries.removeAllElements();
		offset = -1;
	}

	/**
	 * Draws the current entry in a band of the given width; false when there is none.
	 */
	public final boolean paint(Graphics g, int y, int width) {
		if (entries.size() == 0) return false;
		ProtocolCodec entry = (ProtocolCodec) entries.elementAt(0);
		if (offset < 0 && !entry.loaded) offset = width;
		entry.loaded = true;
		int x = offset;
		if (entry.image != null) {
			g.drawImage(entry.image, x, y, Graphics.TOP | Graphics.LEFT);
			x += entry.image.getWidth() + 2;
		}
		g.setColor(0xFFFFA2);
		TextUtil.getFont(TextUtil.font).drawString(entry.name, x, y + 2, g);
		offset -= 3;
		if (x + TextUtil.stringWidth(entry.name, TextUtil.font) < 0) hide();
		return true;
	}
}
