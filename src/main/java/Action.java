/**
 * A command bound to a soft key, a menu entry or a widget.
 */
public interface Action {
	void execute();
}
