/**
 * The running chat session: who spoke last and how many lines in a row, the match it belongs to,
 * and its payment flow.
 */
public final class Session {
	/** The match id the mode answers (SetModeOn/OffAction) refer to. */
	public static String current = "";
	public String lastSender;
	public int chatCount;
	public final Payment payment = new Payment();
}
