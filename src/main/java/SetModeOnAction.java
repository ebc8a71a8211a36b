/**
 * Sends the name with value 1 through sendIndexedText for Session.current, then closes the dialog;
 * SetModeOffAction sends 0.
 */
final class SetModeOnAction implements Action {

	SetModeOnAction(GameEngine engine, String name) {
        this.engine = engine;
        this.name = name;
    }

    public final void execute() {
        ProtocolCodec.sendIndexedText(Session.current, name, 1);
        engine.closeDialog();
    }

    private GameEngine engine;
    private final String name;
}
