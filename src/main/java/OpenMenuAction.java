/**
 * Opens a popup menu.
 */
final class OpenMenuAction implements Action {
	private final Tag menu;

	OpenMenuAction(Tag menu) {
		this.menu = menu;
	}

	public final void execute() {
		// Each execute shows the menu given at construction, passing 0.
		GameEngine.instance.showMenu(menu, 0);
	}
}
