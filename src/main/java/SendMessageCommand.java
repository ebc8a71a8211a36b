/**
 * Sends a message to one user through sendFourFields with the flag true and an empty third field.
 * Then it shows that user's message with the stored title and closes the current dialog. The
 * message is shown before the dialog is closed.
 */
final class SendMessageCommand implements Action {
   SendMessageCommand(GameEngine engine, String userName, String message, String title) {
      this.engine = engine;
      this.userName = userName;
      this.message = message;
      this.title = title;
   }

   public final void execute() {
      ProtocolCodec.sendFourFields(this.userName, true, "", this.message);
      this.engine.showMessage(this.userName, null, this.title);
      this.engine.closeDialog();
   }

   private GameEngine engine;
   private final String message;
   private final String title;
   private final String userName;
}
