import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The small icons, cut from one strip of 12-pixel cells: arrows, contact states, section and
 * folder states. An instance draws one image centred on a point.
 */
public final class Icons {
	/** x, y, width and height of each cell in /icons.png. */
	public static int[][] regions = new int[13][];
	public static Image[] images = new Image[4], itemIcons = new Image[5], sectionIcons = new Image[2],
			folderImages = new Image[2];

	static {
		Image strip = ImageLoader.load("/icons.png");
		Image[][] groups = { images, itemIcons, sectionIcons, folderImages };
		int cell = 0;
		for (int g = 0; g < groups.length; g++) {
			for (int i = 0; i < groups[g].length; i++, cell++) {
				regions[cell] = new int[] { cell * 12, 0, 12, 12 };
				groups[g][i] = Image.createImage(strip, cell * 12, 0, 12, 12, 0);
			}
		}
	}

	private final Image image;

	public Icons(Image image) {
		this.image = image;
	}

	public final void paint(Graphics g, int x, int y) {
		g.drawImage(image, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}
}
