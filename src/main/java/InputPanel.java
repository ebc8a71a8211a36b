/*
 * Draws a framed label whose frame colour shows whether it has focus, and runs its listener when a
 * pointer click lands on it. moveCursor and passKeyThrough answer true for every key, and the
 * right key carries the select label.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A framed text that runs its listener when pressed.
 */
public final class InputPanel extends Widget {
	private final String text;
	/**
	 * Null makes a click do nothing.
	 */
	public Action listener;

	public InputPanel(String text, int x, int y, int width, int height) {
		super(x, y, width, height, true);
		this.text = text;
		rightKey = new ListItem(Resources.getSelectLabel(), null);
	}

	public final boolean moveCursor(int key) {
		return true;
	}

	public final boolean passKeyThrough(int key) {
		return true;
	}

	public final void update() {
	}

	public final void pointerClicked(int x, int y) {
		if (listener != null) listener.execute();
	}

	public final void paint(Graphics g) {
		// Light yellow when focused, grey-blue otherwise.
		g.setColor(isFocused() ? 0xFFFFA2 : 0x90A1A9);
		DrawUtil.drawFrame(g, posX, posY, width, height);
		g.setColor(0xFFFFFF);
		TextUtil.getFont(TextUtil.font).drawString(text, posX + 10, posY + 3, g);
	}
}
