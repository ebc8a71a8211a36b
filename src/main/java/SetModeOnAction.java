final class SetModeOnAction implements Action {

	SetModeOnAction(GameEngine gameengine, String s) {
        engine = gameengine;
        name = s;
    }

    public final void execute() {
        // Sends the name with 1 for the current session; SetModeOffAction sends 0.
        ProtocolCodec.sendIndexedText(Session.current, name, 1);
        engine.closeDialog();
    }

    private GameEngine engine;
    private final String name;
}
