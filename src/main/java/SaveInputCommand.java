/**
 * Copies the chat view's selected line into the shared clipboard. An empty selection leaves the
 * earlier clipboard content in place, so a later paste still inserts it.
 */
final class SaveInputCommand implements Action {
   SaveInputCommand(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      String selected;
      if(!(selected = this.screen.chatBox.getSelectedText()).equals("")) {
         GameEngine.clipboard = selected;
      }

   }

   private ChatScreen screen;
}
