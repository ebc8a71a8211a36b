import java.util.Vector;

/**
 * The note panel: a target name and a note, sent to the server as a notice (5000010). Its menu
 * sends, restores the saved values or finishes.
 */
public final class EditPanel extends AccordionMenu {
	public final ButtonItem inputField, noteField;
	public String targetName = "", savedNote = "";

	public EditPanel() {
		text = Resources.panelLabel();
		inputField = WidgetFactory.addTextButton(this, "Gửi tới", 0, -1);
		noteField = WidgetFactory.addTextButton(this, "Ghi chú", 0, -1);
		noteField.extended = true;
		Vector items = new Vector();
		items.addElement(new ListItem("Gửi", new RefreshListCommand(this)));
		items.addElement(new ListItem("Làm lại", new PanelRefreshCommand(this)));
		items.addElement(new ListItem("Xong", new PanelFinishCommand(this)));
		leftSoftKey = new ListItem(Resources.getMenuLabel(), new OpenMenuAction(new Tag(items)));
		middleSoftKey = new ListItem(Resources.closeLabel(), new ShowMainMenuCommand(this));
		selectItem(inputField);
	}

	public static void applyInput(EditPanel panel, String input) {
		panel.targetName = input;
	}

	/**
	 * Keeps what was typed and closes the panel.
	 */
	public final void finish() {
		applyInput(this, inputField.getText());
		savedNote = noteField.getText();
		GameEngine.instance.closeDialog();
	}

	/**
	 * Puts the kept target and note back into the fields.
	 */
	public final void refresh() {
		inputField.setText(targetName);
		noteField.setText(savedNote);
	}
}
