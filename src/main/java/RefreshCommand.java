/**
 * Only closes the engine's current dialog.
 */
final class RefreshCommand implements Action {
   RefreshCommand(GameEngine engine) {
      this.engine = engine;
   }

   public final void execute() {
      this.engine.closeDialog();
   }

   private GameEngine engine;
}
