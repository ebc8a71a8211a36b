/*
 * A checkable widget that flips its checked flag on the fire key or a tap and then calls the
 * listener, so the listener sees the new value.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A check box: fire or a tap flips checked and then runs the listener.
 */
public final class DropdownItem extends Widget {
	private final String caption;
	public boolean checked;
	public Action listener;
	public ListItem trigger;

	public DropdownItem(String caption, int x, int y, int width, int height) {
		super(x, y, width, height, true);
		this.caption = caption;
		rightKey = trigger = new ListItem(Resources.getSelectLabel(), null);
	}

	private void toggle() {
		checked = !checked;
		if (listener != null) listener.execute();
	}

	public final boolean moveCursor(int key) {
		// Only key index 16, fire, toggles the box, and the method returns false there; every
		// other key returns true and changes nothing.
		if (key != 16) return true;
		toggle();
		return false;
	}

	public final boolean passKeyThrough(int key) {
		return true;
	}

	public final void update() {
	}

	public final void pointerClicked(int x, int y) {
		toggle();
	}

	public final void paint(Graphics g) {
		// The box side is the font height less 2. With a 14-pixel font, the 12-pixel outline gets
		// a 7-pixel fill inset by 3 pixels when checked.
		int box = TextUtil.fontHeight - 2;
		g.setColor(isFocused() ? 0xFFFFA2 : 0x90A1A9);
		g.drawRect(posX + 1, posY + 2, box, box);
		if (checked) g.fillRect(posX + 4, posY + 5, box - 5, box - 5);
		g.setColor(0xFFFFFF);
		TextUtil.getFont(TextUtil.font).drawString(caption, posX + box + 6, posY + 1, g);
	}
}
