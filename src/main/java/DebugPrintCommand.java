/**
 * Prints a fixed marker line to standard output, then closes the engine's current dialog.
 */
final class DebugPrintCommand implements Action {
   DebugPrintCommand(GameEngine engine) {
      this.engine = engine;
   }

   public final void execute() {
      System.out.println("ccoooooooooooooo");
      this.engine.closeDialog();
   }

   private GameEngine engine;
}
