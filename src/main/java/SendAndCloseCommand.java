/**
 * Closes a chat screen; for group chat it first sends a delete for the screen's labelText. The
 * delete is sent before the screen is closed while labelText can still be read from it.
 */
final class SendAndCloseCommand implements Action {
   SendAndCloseCommand(ChatScreen screen, boolean groupChat) {
      this.screen = screen;
      this.groupChat = groupChat;
   }

   public final void execute() {
      if(this.groupChat) {
         ProtocolCodec.sendDelete(this.screen.labelText);
      }

      GameEngine.getInstance().closeScreen(this.screen);
   }

   private ChatScreen screen;
   private final boolean groupChat;
}
