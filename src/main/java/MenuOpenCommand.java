/**
 * Opens the main menu screen's menuBar through the engine's menu display at position 0.
 */
final class MenuOpenCommand implements Action {
   MenuOpenCommand(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameEngine.getInstance().showMenu(this.screen.menuBar, 0);
   }

   private MainMenuScreen screen;
}
