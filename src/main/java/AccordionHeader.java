/*
 * Collapsible section header that draws a folder icon and caption and asks its AccordionMenu to
 * select its own index, which opens or closes that section, either on a tap or two update calls
 * after key 16 reaches it as the focused widget.
 */
import javax.microedition.lcdui.Graphics;

public final class AccordionHeader extends Widget {
	private String caption;
	public int index;
	public AccordionMenu menu;
	public boolean selected;
	private int pressTimer;
	private int textWidth;

	public final void pointerClicked( int x, int y ) {
		menu.selectOption( index );
	}

	public final boolean passKeyThrough( int key ) {
		return true;
	}

	/**
	 * Returning false for key 16 stops the menu from acting on it; other keys return true so the
	 * menu moves focus.
	 */
	public final boolean moveCursor( int key ) {
		if (key == 16) {
			pressTimer = 2;
		} else {
			return true;
		}
		return false;
	}

	public final void update() {
		if (pressTimer > 0) {
			pressTimer--;
			if (pressTimer == 0) menu.selectOption( index );
		}
	}

	public final void paintBackground( Graphics g ) {
	}

	public final void paint( Graphics g ) {
		if (isFocused()) {
			this.textWidth = TextUtil.stringWidth(this.caption, TextUtil.defaultFont);
			g.setColor(0x0A14);
			g.fillRoundRect( this.posX + 19, this.posY, this.textWidth + 10, this.height, 8, 8 );
		}

		g.setColor(0x3CC1FF);
		TextUtil.getFont(TextUtil.captionFont).drawString( this.caption, this.posX + 23, this.posY + (this.height - TextUtil.fontHeight >> 1), g );

		g.drawImage( Icons.folderImages[this.selected ? 0 : 1],
				this.posX + 10,
				this.posY + (this.height >> 1),
				3 );
	}

	public AccordionHeader() {
	}

	public AccordionHeader( String caption, int x, int y, int width, int height ) {
		pressTimer = 0;
		this.caption = caption;
		posX = 0;
		posY = 0;
		this.width = width;
		// Height is capped at 19, so a requested 25 becomes 19.
		this.height = ( height < 19) ? height : 19;
	}
}
