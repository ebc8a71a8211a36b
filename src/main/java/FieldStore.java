/**
 * The server's word list (command 113) and the filter that masks those words in chat text.
 */
public final class FieldStore {
	public static String[] texts;

	public static String filter(String text) {
		if (texts == null) return text;
		for (int i = 0; i < texts.length; i++) {
			String word = texts[i];
			if (word.length() == 0) continue;
			int at;
			while ((at = text.toLowerCase().indexOf(word.toLowerCase())) >= 0) {
				StringBuffer stars = new StringBuffer();
				for (int j = 0; j < word.length(); j++) stars.append('*');
				text = text.substring(0, at) + stars + text.substring(at + word.length());
			}
		}
		return text;
	}
}
