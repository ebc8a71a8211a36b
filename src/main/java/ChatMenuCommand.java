/**
 * Opens the options menu of the chat screen it was built for, through the engine's menu display at
 * position 0.
 */
final class ChatMenuCommand implements Action {
   ChatMenuCommand(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameEngine.getInstance().showMenu(ChatScreen.getMenu(this.screen), 0);
   }

   private ChatScreen screen;
}
