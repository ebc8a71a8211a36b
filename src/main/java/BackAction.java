/**
 * The "back" entry of a script screen's options menu: closes the screen.
 */
final class BackAction implements Action {
	public final void execute() {
		GameEngine.instance.closeScreen(GameEngine.instance.getCurrentScreen());
	}
}
