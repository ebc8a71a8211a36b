/**
 * Resets PacketSender and then closes the engine's dialog.
 */
final class ResetAction implements Action {

    ResetAction(MainScreen screen) {
    }

    public final void execute() {
        PacketSender.reset();
        GameEngine.getInstance().closeDialog();
    }
}
