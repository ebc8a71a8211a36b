/**
 * Shows engine panel 0; the screen argument is not kept.
 */
final class ShowPanelCommand implements Action {
   ShowPanelCommand(ChatScreen screen) {
   }

   public final void execute() {
      GameEngine.getInstance().showPanel(0);
   }
}
