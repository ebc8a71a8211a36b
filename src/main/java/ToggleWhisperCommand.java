/**
 * Sets the friends screen's group field to this chat's labelText, then opens a chat screen through
 * the engine. The value is set first so it is already in place when the new chat screen opens.
 */
final class ToggleWhisperCommand implements Action {
   ToggleWhisperCommand(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameEngine.getInstance().friendsScreen.group = this.screen.labelText;
      GameEngine.getInstance().openChatScreen();
   }

   private ChatScreen screen;
}
