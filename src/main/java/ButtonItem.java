/*
 * A one-line text field widget that is drawn on the canvas and edited in a native TextBox. A tap
 * on the unfocused field asks its parent to select it, and a tap on the focused field opens the
 * editor with the current text, constraints and length limit. The editor replaces the canvas on
 * the display of the static midlet, so midlet must be set before openEditor runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * A one-line text field. Its soft key opens the native TextBox, and TextBoxListener brings the
 * edited text back to the canvas.
 */
public final class ButtonItem extends Widget {
	public static Canvas canvas;
	public static MIDlet midlet;
	/** Colour theme of the fields, saved through Xuka.saveTheme. */
	public static int theme;
	/**
	 * Indexed by theme, so theme must stay between 0 and 3.
	 */
	private static final int[] themeColors = { 0x1C66A0, 0x51986F, 0xB0396C, 0x686A81 };
	private String text = "";
	private int constraints;
	public boolean bordered = true, extended;

	public ButtonItem() {
		focusable = true;
		rightKey = new ListItem("Sửa", new ActionCallback(this));
	}

	/**
	 * The TextField constraints the editor opens with.
	 */
	public final void setKey(int constraints) {
		this.constraints = constraints;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void insertText(String more) {
		text = text + more;
	}

	public final void openEditor() {
		// The length limit is 500 for extended fields and 100 otherwise. TextBox throws
		// IllegalArgumentException when the initial text is longer than the limit, so text grown
		// past it by setText or insertText makes this call fail.
		TextBox box = new TextBox("", text, extended ? 500 : 100, constraints);
		box.addCommand(new Command("OK", Command.OK, 1));
		box.addCommand(new Command("Hủy", Command.CANCEL, 2));
		box.setCommandListener(new TextBoxListener(this, box));
		Display.getDisplay(midlet).setCurrent(box);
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
		// Only a tap on the already focused field opens the editor, so opening it takes two taps.
		if (isFocused()) openEditor();
		else parent.selectItem(this);
	}

	public final void paint(Graphics g) {
		String shown = text;
		// Password fields show one star per character unless MainScreen.showPassword is set, so a
		// 5-character password paints as five stars.
		if ((constraints & TextField.PASSWORD) != 0 && !MainScreen.showPassword) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) stars.append('*');
			shown = stars.toString();
		}
		if (bordered) {
			g.setColor(themeColors[theme]);
			g.fillRect(posX, posY, width, height);
			g.setColor(isFocused() ? 0xFFFFA2 : 0x90A1A9);
			DrawUtil.drawFrame(g, posX, posY, width, height);
		}
		g.setColor(0xFFFFFF);
		// The text is cut to the width less 6 pixels, matching the 3-pixel inset on each side.
		TextUtil.getFont(TextUtil.font).drawString(TextUtil.truncate(shown, width - 6, TextUtil.font), posX + 3, posY + 3, g);
	}
}
