/**
 * Closes the given accordion menu through the engine; nothing is shown or sent.
 */
final class ShowItemAction implements Action {

	ShowItemAction(GameEngine gameengine, AccordionMenu menu) {
        engine = gameengine;
        this.menu = menu;
    }

    public final void execute() {
        engine.closeScreen(menu);
    }

    private GameEngine engine;
    private final AccordionMenu menu;
}
