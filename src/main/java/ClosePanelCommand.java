/**
 * Empties the pending packet queue before closing the engine's current dialog.
 */
final class ClosePanelCommand implements Action {
   ClosePanelCommand(GameEngine engine) {
      this.engine = engine;
   }

   public final void execute() {
      PacketSender.clearQueue();
      this.engine.closeDialog();
   }

   private GameEngine engine;
}
