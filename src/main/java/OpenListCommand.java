/**
 * Closes the main menu screen it was built for through the engine.
 */
final class OpenListCommand implements Action {
   OpenListCommand(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameEngine.getInstance().closeScreen(this.screen);
   }

   private MainMenuScreen screen;
}
