/**
 * Sends a message to one user through sendFourFields with the flag false and an empty third field,
 * then closes the current dialog. Unlike SendMessageCommand, it shows nothing afterwards.
 */
final class SendMessageNoticeCommand implements Action {
   SendMessageNoticeCommand(GameEngine engine, String userName, String message) {
      this.engine = engine;
      this.userName = userName;
      this.message = message;
   }

   public final void execute() {
      ProtocolCodec.sendFourFields(this.userName, false, "", this.message);
      this.engine.closeDialog();
   }

   private GameEngine engine;
   private final String userName;
   private final String message;
}
