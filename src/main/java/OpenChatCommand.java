/**
 * Sends a ping through ProtocolCodec; the screen argument is not kept.
 */
final class OpenChatCommand implements Action {
   OpenChatCommand(MainMenuScreen screen) {
   }

   public final void execute() {
      ProtocolCodec.sendPing();
   }
}
