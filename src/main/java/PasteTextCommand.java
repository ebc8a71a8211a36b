/**
 * Inserts the shared clipboard text into the chat input; an empty clipboard changes nothing.
 */
final class PasteTextCommand implements Action {
   PasteTextCommand(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if(!GameEngine.clipboard.equals("")) {
         this.screen.inputField.insertText(GameEngine.clipboard);
      }

   }

   private ChatScreen screen;
}
