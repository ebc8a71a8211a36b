/**
 * Dials a fixed number through Xuka.instance.dial when executed.
 */
final class CallHotlineAction implements Action {

    CallHotlineAction() {
    }

    @Override
    public final void execute() {
        Xuka.instance.dial("0900000000");
    }
}
