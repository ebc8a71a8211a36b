/**
 * Sends the SMS a script asked for (text to the sms:// number), through ConfirmAction; a failure
 * offers to try again.
 */
final class SendSmsAction implements Action {
	private final String text, number;

	SendSmsAction(String text, String number) {
		this.text = text;
		this.number = number;
	}

	public final void execute() {
		new ConfirmAction(GameEngine.instance, "sms:" + number.substring(6) + "?body=" + text + Xuka.messageSuffix, this).execute();
	}
}
