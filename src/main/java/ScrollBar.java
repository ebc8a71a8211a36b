import javax.microedition.lcdui.Graphics;

public final class ScrollBar {
	public static boolean scrollable = false;
	private static int barHeight = 15, // height of the scroll bar
			trackScale,
			trackEnd;         // largest Y-value the bar may reach

	/**
	 * These are fixed when the class initializes, so the ScrollableMenu screen sizes must be set
	 * before ScrollBar is first used.
	 */
	private final static int trackLength = ScrollableMenu.screenHeight - ScrollableMenu.footerHeight;

	// values that define the position of the scroll bar
	private static int barX = ScrollableMenu.screenWidth - 3 - 1,
			trackTop = 2 + ScrollableMenu.footerHeight;

	// counters to hide the scroll bar
	private static boolean active = false;
	private static int idleFrames = 0;

	public static void updateScale( int numItems ) {
		// Pixels per item, in hundredths. Example: track 300 with 10 items gives 3000 and a 30 px
		// bar. With 100 items the bar is 5 px.
		trackScale = (100 * trackLength) / numItems;
		barHeight = (trackScale > 600) ? (trackScale / 100) : 5;
		trackEnd = trackTop + trackLength - barHeight;
	}

	public static void setActive( boolean active ) {
		ScrollBar.active = active;
		ScrollBar.idleFrames = 0;
	}

	public static void paintBar( Graphics g, int optIndex ) {
		if (active) {
			if (trackScale > 1 && scrollable) {
				int barY = trackTop + (optIndex * trackScale) / 100;
				if (barY > trackEnd) barY = trackEnd;
				g.setColor(0x6D8CB8);
				g.fillRoundRect( barX,
						barY,
						3,
						barHeight,
						4,
						4 );
				// Counts painted frames since the last setActive call.
				idleFrames++;
				if (idleFrames > 10) {
					// hide after 10 frames of not being updated
					setActive( false );
				}
			}
		}
	}
}
