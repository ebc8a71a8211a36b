/**
 * Empties the packet queue and closes the engine's current dialog; the panel argument is not kept.
 */
final class ShowMainMenuCommand implements Action {
   ShowMainMenuCommand(EditPanel panel) {
   }

   public final void execute() {
      PacketSender.clearQueue();
      GameEngine.getInstance().closeDialog();
   }
}
