/**
 * The account a group chat screen sends as, and the name shown for its lines.
 */
public final class GroupAccount {
	public static String userName = "", displayName = "";
}
