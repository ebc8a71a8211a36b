import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * The login screen: username and password fields filled from the saved values, login on the
 * right soft key, and a menu with the other login-screen actions. As an Action it opens the
 * settings menu.
 */
public final class MainScreen extends AccordionMenu implements Action {
	/** Shared by every login screen: true shows the password as typed. */
	public static boolean showPassword;
	private static AccordionMenu settingsMenu;
	public final ButtonItem usernameField, passwordField, panel;
	public final Tag menu;

	public MainScreen() {
		text = "Đăng nhập";
		usernameField = WidgetFactory.addTextButton(this, "Tên đăng nhập", TextField.ANY, -1);
		usernameField.setText(Xuka.getSetting("user"));
		passwordField = WidgetFactory.addTextButton(this, "Mật khẩu", TextField.PASSWORD, -1);
		if (GameEngine.autoLoginY) passwordField.setText(Xuka.getSetting("password"));
		// The code field is placed below the password and shown by ShowPanelAction.
		panel = new ButtonItem();
		panel.setBounds(menuX, contentY + 8, menuWidth, TextUtil.fontHeight + 6);
		panel.leftKey = new ListItem("Gửi", new ClearInputAction(this, panel));
		panel.centerKey = new ListItem(Resources.backLabel(), new BackInputAction(this, panel));
		Vector items = new Vector();
		items.addElement(new ListItem("Gửi yêu cầu", new SubmitAction(this)));
		items.addElement(new ListItem("Nhập mã", new ShowPanelAction(this)));
		items.addElement(new ListItem("Hiện/ẩn mật khẩu", new ToggleAction(this)));
		items.addElement(new ListItem("Cài đặt", this));
		items.addElement(new ListItem("Lấy mật khẩu qua SMS", new ConnectAction(this)));
		items.addElement(new ListItem("Làm mới", new RefreshAction(this)));
		items.addElement(new ListItem("Ngắt kết nối", new ResetAction(this)));
		items.addElement(new ListItem("Về màn hình đầu", new ExitToMenuAction(this)));
		items.addElement(new ListItem("Gọi hỗ trợ", new CallHotlineAction()));
		items.addElement(new ListItem("Xóa dữ liệu cá nhân", new ClearAllDataAction()));
		items.addElement(new ListItem("Thoát", new ClearCacheAction(this)));
		menu = new Tag(items);
		leftSoftKey = new ListItem(Resources.getMenuLabel(), new OpenListAction(this));
		middleSoftKey = new ListItem("Đăng nhập", new LoginAction(this));
		selectItem(usernameField);
	}

	/**
	 * The logo under the login fields.
	 */
	public final void paintOverlay(Graphics g) {
		Image logo = FontUtil.loadLogo();
		if (logo != null) g.drawImage(logo, screenWidth >> 1, screenHeight - footerHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Closes the dialogs over the screen.
	 */
	public static void dismiss(MainScreen screen) {
		GameEngine.instance.popups.removeAllElements();
	}

	public static void toggleMode() {
		showPassword = !showPassword;
	}

	public static AccordionMenu getSettingsMenu() {
		return settingsMenu;
	}

	/**
	 * Focuses field 0 (username) or 1 (password).
	 */
	public final void select(int field) {
		selectItem(field == 0 ? usernameField : passwordField);
	}

	public final void removeField(ButtonItem field) {
		removeItem(field);
	}

	/**
	 * Leaves this login screen as the only screen.
	 */
	public final void returnToMenu() {
		GameEngine.instance.clearScreens();
		GameEngine.instance.addScreen(this);
		GameEngine.instance.showLastScreen();
		selectItem(usernameField);
	}

	/**
	 * Opens a settings menu showing the current values.
	 */
	public final void execute() {
		AccordionMenu settings = settingsMenu = new AccordionMenu();
		settings.text = "Cài đặt";
		DropdownItem logX = WidgetFactory.addDropdown(settings, "Tự động đăng nhập", null);
		logX.checked = GameEngine.autoLogin;
		DropdownItem logY = WidgetFactory.addDropdown(settings, "Nhớ mật khẩu", null);
		logY.checked = GameEngine.autoLoginY;
		ChoiceBox theme = WidgetFactory.addSelectedChoice(settings, "Giao diện", new String[] { "Xanh dương", "Xanh lá", "Hồng", "Xám" }, -1);
		theme.setSelectedIndex(ButtonItem.theme);
		DropdownItem vibrate = WidgetFactory.addDropdown(settings, "Rung", null);
		vibrate.checked = GameEngine.vibrate;
		DropdownItem sound = WidgetFactory.addDropdown(settings, "Tắt âm thanh", null);
		sound.checked = !GameEngine.sound;
		settings.middleSoftKey = new ListItem("Lưu", new SaveSettingsAction(logX, logY, theme, vibrate, sound));
		settings.leftSoftKey = new ListItem(Resources.closeLabel(), new ShowItemAction(GameEngine.instance, settings));
		settings.selectItem(logX);
		GameEngine.instance.addScreen(settings);
		GameEngine.instance.showLastScreen();
	}
}
