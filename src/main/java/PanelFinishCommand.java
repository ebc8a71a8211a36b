/**
 * Calls finish on the edit panel it was built for.
 */
final class PanelFinishCommand implements Action {
   PanelFinishCommand(final EditPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      this.panel.finish();
   }

   private EditPanel panel;
}
