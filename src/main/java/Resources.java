/*
 * Holds the fixed Vietnamese texts the screens show, and dialog images loaded from the app's
 * packaged files when the class first initialises. ImageLoader.load returns null for a file that
 * is missing or does not decode, so any image field here may be null.
 */
import javax.microedition.lcdui.Image;

/**
 * The app's texts and the art of its dialogs.
 */
public final class Resources {
	/**
	 * Both load once, at class initialisation; a failed load leaves null.
	 */
	public static Image backgroundTile = ImageLoader.load("/tile.png"), headerStrip = ImageLoader.load("/header.png");
	public static Icons messageIcon = new Icons(ImageLoader.load("/message.png"));
	/**
	 * One line of text in the current font plus 4 pixels of padding.
	 */
	public static int bottomBarHeight = TextUtil.fontHeight + 4;
	/** Sent with the login request (1016); platform 1 is sent as 2. */
	public static int platformId = 1;
	/**
	 * Holds a single entry.
	 */
	public static String[] groupNudgeTexts = { "Cả nhóm ơi, chú ý nào!" };

	public static String getSelectLabel() { return "Chọn"; }
	public static String getMenuLabel() { return "Menu"; }
	public static String getEmptyText() { return "(trống)"; }
	public static String backLabel() { return "Quay lại"; }
	public static String chatLabel() { return "Chat"; }
	public static String closeLabel() { return "Đóng"; }
	public static String panelLabel() { return "Ghi chú"; }
	public static String pasteLabel() { return "Dán"; }
	public static String inviteLabel() { return "Mời bạn"; }
	public static String nudgeText() { return "Rung"; }
	public static String linkText() { return "(liên kết)"; }
	public static String doneText() { return "Đã gửi yêu cầu"; }
	public static String failedText() { return "Gửi yêu cầu không thành công"; }
	public static String sentText() { return "Đã gửi tin nhắn, vui lòng chờ phản hồi"; }
	public static String pleaseWaitText() { return "Vui lòng chờ..."; }
	public static String emptyNameText() { return "Bạn chưa nhập tên đăng nhập"; }
	public static String alreadyFriendText() { return "Đã có trong danh sách bạn: "; }
	public static String requestSentPrefix() { return "Đã gửi lời mời kết bạn tới "; }
	public static String requestSentSuffix() { return ", vui lòng chờ trả lời"; }
}
