/**
 * Calls refresh on the edit panel it was built for.
 */
final class PanelRefreshCommand implements Action {
   PanelRefreshCommand(final EditPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      this.panel.refresh();
   }

   private EditPanel panel;
}
