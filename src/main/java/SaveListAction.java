/**
 * Closes the given menu and resets the engine layout, the same closing pair AddItemAction uses.
 */
final class SaveListAction implements Action {

	SaveListAction(GameEngine gameengine, ScrollableMenu scrollablemenu) {
        engine = gameengine;
        menu = scrollablemenu;
    }

    public final void execute() {
        engine.closeScreen(menu);
        engine.resetLayout();
    }

    private GameEngine engine;
    private final ScrollableMenu menu;
}
