import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The image table the server fills (by id), and the loader for the images packed with the app.
 */
public final class ImageLoader {
	private static final Hashtable images = new Hashtable();

	public static Image getImage(int id) {
		return (Image) images.get(new Integer(id));
	}

	/**
	 * Bytes that do not decode as an image leave the table unchanged.
	 */
	public static void setImage(int id, byte[] data) {
		try {
			images.put(new Integer(id), Image.createImage(data, 0, data.length));
		} catch (Exception e) {
		}
	}

	public static Image load(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception e) {
			return null;
		}
	}
}
