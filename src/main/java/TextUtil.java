import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The one text helper: wrapping, measuring, cutting, smileys, and the renderer that draws with
 * the MIDP system font held by FontUtil. Font keys are Integer colours.
 */
public final class TextUtil {
	public static final Integer fontWhite = new Integer(0xFFFFFF), fontBlue = new Integer(0x3CC1FF),
			fontRed = new Integer(0xFF3B27);
	public static Integer font = fontWhite, fontKey = fontWhite, fontStyle = fontWhite, defaultFont = fontWhite,
			bodyFont = fontWhite, labelFont = fontWhite, normalFont = fontWhite, softKeyFont = fontWhite,
			mainFont = fontWhite, captionFont = fontBlue, headerFont = fontRed;
	public static int fontHeight = FontUtil.fontHeight(), lineHeight = fontHeight + 2;
	public static boolean compactMode, useImages, useOffset, useSystemFont = true;
	public static String[] smileyCodes = { ":)", ":(", ":D", ";)", ":P", ":O", ":x", "8)" };

	private static final TextUtil renderer = new TextUtil();

	public static TextUtil getFont(Integer key) {
		return renderer;
	}

	public final void drawString(String s, int x, int y, Graphics g) {
		FontUtil.drawText(g, s, x, y, 0);
	}

	/**
	 * align 1 anchors the right edge at x, 2 the centre.
	 */
	public final void drawString(String s, int x, int y, int align, Graphics g, Integer style, int height) {
		FontUtil.drawText(g, s, x, y, align == 1 ? 2 : align == 2 ? 1 : 0);
	}

	/**
	 * Tag characters (31000 and up) take no room and emoticons (30000 to 30999) take 20 pixels.
	 */
	public static int stringWidth(String s, Integer style) {
		int width = 0, start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 30000) {
				width += FontUtil.stringWidth(s.substring(start, i)) + (c < 31000 ? 20 : 0);
				start = i + 1;
			}
		}
		return width + FontUtil.stringWidth(s.substring(start));
	}

	public static String truncate(String s, int width, Integer style) {
		if (stringWidth(s, style) <= width) return s;
		while (s.length() > 0 && stringWidth(s + "..", style) > width) s = s.substring(0, s.length() - 1);
		return s + "..";
	}

	/**
	 * Greedy word wrap; newlines always break and a word wider than the line is cut. Always gives
	 * at least one line.
	 */
	public static String[] wrap(String text, int width, Integer style) {
		Vector lines = new Vector();
		String[] paragraphs = split(text, '\n');
		for (int p = 0; p < paragraphs.length; p++) {
			String line = "";
			String[] words = split(paragraphs[p], ' ');
			for (int w = 0; w < words.length; w++) {
				String word = words[w];
				String joined = line.length() == 0 ? word : line + " " + word;
				if (stringWidth(joined, style) <= width) {
					line = joined;
					continue;
				}
				if (line.length() > 0) lines.addElement(line);
				while (word.length() > 1 && stringWidth(word, style) > width) {
					int cut = word.length() - 1;
					while (cut > 1 && stringWidth(word.substring(0, cut), style) > width) cut--;
					lines.addElement(word.substring(0, cut));
					word = word.substring(cut);
				}
				line = word;
			}
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String[] split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0, at;
		while ((at = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, at));
			start = at + 1;
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Turns each smiley code into its emoticon character (30000 + its index). When nothing changed
	 * and keep is false, the result is null.
	 */
	public static String encodeSmileys(String text, boolean keep) {
		String result = text;
		for (int i = 0; i < smileyCodes.length; i++) {
			int at;
			while ((at = result.indexOf(smileyCodes[i])) >= 0) {
				result = result.substring(0, at) + (char) (30000 + i) + result.substring(at + smileyCodes[i].length());
			}
		}
		return result.equals(text) && !keep ? null : result;
	}
}
