/**
 * Sends the name with value 0 through sendIndexedText for Session.current, then closes the dialog;
 * SetModeOnAction sends 1.
 */
final class SetModeOffAction implements Action {

	SetModeOffAction(GameEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public final void execute() {
        ProtocolCodec.sendIndexedText(Session.current, name, 0);
        engine.closeDialog();
    }

    private GameEngine engine;
    private final String name;
}
