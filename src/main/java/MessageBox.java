/*
 * Shows a box of text lines centered on the screen, with an optional icon and up to three soft-key
 * labels in the bottom bar. The String constructor wraps the text to screenWidth - 30. Both
 * constructors then call layout, which sets the size and vertical position; setHasIcon reruns it
 * because the icon adds 20 px. paint places the box horizontally, tiles its background, adds a
 * header strip on wide boxes, and draws the frames and text, then the footer and labels.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageBox
{
    private String[] text;
	
	private int top, left, textTop, contentHeight, height, width, lines, innerTop, innerHeight, innerWidth;
	
	public boolean hasIcon;

	/** Closed by the next alert or choice dialog a script shows. */
	public boolean autoClose;
	
	public ListItem rightItem, centerItem, leftItem;

	public MessageBox(final String text, final ListItem leftItem, final ListItem centerItem, final ListItem rightItem) {
		this.hasIcon = false;

		this.text = TextUtil.wrap(text, ScrollableMenu.screenWidth - 30, TextUtil.fontStyle);

        this.leftItem = leftItem;
		this.rightItem = rightItem;
		this.centerItem = centerItem;
		
		layout();
	}

    public MessageBox(final String[] text, final ListItem leftItem, final ListItem centerItem, final ListItem rightItem) {
        this.hasIcon = false;

        this.text = text;

        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.centerItem = centerItem;

        layout();
    }

	public final void setHasIcon(final boolean hasIcon)
	{
		this.hasIcon = hasIcon;
		
		layout();
	}
	
	private void layout()
	{
		lines = text.length;
		
		contentHeight = lines * (TextUtil.lineHeight + 2) + (hasIcon ? 20 : 0);

		// The box adds two line heights of padding, less 1 px, and is clamped between 30 and
		// screenHeight - 35. At the upper clamp contentHeight shrinks too, so textTop becomes top
		// + 1. Example: 3 lines at lineHeight 14 give contentHeight 48 and height 75.
		height = contentHeight + (TextUtil.lineHeight << 1) - 1;
		if (height < 30)
			height = 30;
		
		if (height > ScrollableMenu.screenHeight - 35)
			height = contentHeight = ScrollableMenu.screenHeight - 35;

        width = 0;
		for (int i = 0; i < lines; i++) {
			int tlen = TextUtil.stringWidth(text[i], TextUtil.fontStyle) + 10;
			if (width < tlen)
				width = tlen;
		}

		// The box width is the widest line plus 10, plus 60 more of margin, kept between 100 and
		// screenWidth - 15.
		width = width + 60;
		
		if (width < 100)
			width = 100;
		if (width > ScrollableMenu.screenWidth - 15)
			width = ScrollableMenu.screenWidth - 15;
		
		top = ScrollableMenu.screenHeight - height >> 1;
		textTop = top + (height - contentHeight >> 1) + 1;
		innerTop = top + 1;
        innerWidth = width - 2;
        innerHeight = height - 2;
    }
	
	public final void paint(final Graphics g)
	{
		// left is recomputed on every paint because the text step below overwrites it with the
		// screen's middle.
		left = (ScrollableMenu.screenWidth - width >> 1) + 1;
		
		g.setClip(left, innerTop, innerWidth, innerHeight);
		// The 50 px background tile is repeated over the whole box, clipped to its inner area.
		int cells = width / 50 + 1;
		for (int i = cells; --i >= 0;)
		{
			int rows = height / 50 + 1;
			for (int j = rows; --j >= 0;)
				g.drawImage(Resources.backgroundTile, left + (i * 50), innerTop + (j * 50), 0);
		}

		// Boxes wider than 110 px get a 20 px header: 55 px end caps from the strip's left and
		// right, with its 32 px middle slice repeated between them under a clip.
		if (width > 110)
		{
			g.drawRegion(Resources.headerStrip, 0, 0, 55, 20, 0, left, innerTop, 0);
			g.drawRegion(Resources.headerStrip, 87, 0, 55, 20, 0, left + innerWidth - 55, innerTop, 0);
			g.setClip(left + 55, innerTop, innerWidth - 110, 20);
			int xCells = (innerWidth - 110 >> 5) + 1;
			for (int i = xCells; --i >= 0;)
				g.drawRegion(Resources.headerStrip, 55, 0, 32, 20, 0, left + 55 + i * 32, innerTop, 0);
		}
		
		g.setClip(-1000, -1000, 5000, 5000);

		g.setColor(0xDDF3FF);
		DrawUtil.drawFrame(g, left - 1, top, width - 1, height - 1);
		
		g.drawRect(left - 1, top, width - 1, height - 1);
		DrawUtil.drawFrame(g, left - 2, top - 1, width + 1, height + 1);

		g.setClip(-1000, -1000, 5000, 5000);
		left = ScrollableMenu.screenWidth >> 1;

		g.setColor(0xFFFFFF);

		for (int i = 0; i < lines; i++)
			TextUtil.getFont(TextUtil.mainFont).drawString(text[i], left, textTop + i * (TextUtil.lineHeight + 2), 2, g, TextUtil.fontStyle, TextUtil.lineHeight);

		if (hasIcon){
			Resources.messageIcon.paint(g, left, textTop + lines * TextUtil.lineHeight + TextUtil.lineHeight + 3);
		}

		ScrollableMenu.drawFooter(g);

		g.setColor(0xFFFFFF);

		// The soft-key labels are centered vertically in the bottom bar, 2 px lower when the
		// system font is not used.
		int labelY = ScrollableMenu.screenHeight - (Resources.bottomBarHeight >> 1) - (TextUtil.lineHeight >> 1) + (TextUtil.useSystemFont ? 0 : 2);
		if (leftItem != null)
			TextUtil.getFont(TextUtil.mainFont).drawString(leftItem.text, 4, labelY, g);

		if (centerItem != null)
			TextUtil.getFont(TextUtil.mainFont).drawString(centerItem.text, left, labelY, 2, g, TextUtil.fontStyle, TextUtil.lineHeight);

		if (rightItem != null)
			TextUtil.getFont(TextUtil.mainFont).drawString(rightItem.text, ScrollableMenu.screenWidth - 4, labelY, 1, g, TextUtil.fontStyle, TextUtil.lineHeight);
	}
}
