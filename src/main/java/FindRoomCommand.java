/**
 * Sends a fresh packet built from the fixed values 5000012 and 39; the stored screen is not used.
 */
final class FindRoomCommand implements Action {
   FindRoomCommand(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.send(new PacketBuffer(5000012, 39));
   }

   private MainMenuScreen screen;
}
