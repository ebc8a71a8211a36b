/**
 * The last text sent in mode 2 and the setting it is saved under.
 */
public final class Settings {
	public static String lastValue;
	public static String storeKey = "lastText";
}
