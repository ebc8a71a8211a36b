import javax.microedition.lcdui.Graphics;

/**
 * Frame and highlight drawing shared by the widgets.
 */
public final class DrawUtil {
	/**
	 * A one-pixel rectangle with its corners left open.
	 */
	public static void drawFrame(Graphics g, int x, int y, int w, int h) {
		g.drawLine(x + 1, y, x + w - 1, y);
		g.drawLine(x + 1, y + h, x + w - 1, y + h);
		g.drawLine(x, y + 1, x, y + h - 1);
		g.drawLine(x + w, y + 1, x + w, y + h - 1);
	}

	public static void drawHighlight(Graphics g, int x, int y, int w, int h, int arc) {
		g.setColor(0x0A14);
		g.fillRoundRect(x, y, w, h, arc, arc);
		g.setColor(0x90A1A9);
		g.drawRoundRect(x, y, w, h, arc, arc);
	}
}
