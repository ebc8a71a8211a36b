/*
 * Handles commands from a TextBox editing a ButtonItem: only a command labelled OK copies the
 * typed text into the button.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener implements CommandListener {
	private final TextBox textBox;
	private ButtonItem field;

	TextBoxListener( ButtonItem field, TextBox tb ) {
		this.field = field;
		this.textBox = tb;
	}

	public final void commandAction( Command command, Displayable displayable ) {
		// Any other label discards the edit; either way the display returns to the shared canvas
		// in full-screen mode.
		if (command.getLabel().equals( "OK" )) {
			field.setText( textBox.getString() );
		}

		// Exit the text editing system
		Display.getDisplay( ButtonItem.midlet ).setCurrent( ButtonItem.canvas );
		ButtonItem.canvas.setFullScreenMode( true );
	}
}
