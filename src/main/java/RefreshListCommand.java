/**
 * Hides the info display, applies the panel's input text and stores the note text as savedNote. It
 * then sends that note with the panel's target name through sendNotice. The note is read twice,
 * for saving and for sending.
 */
final class RefreshListCommand implements Action {
   RefreshListCommand(EditPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      DisplayInfo.instance.hide();
      EditPanel.applyInput(this.panel, this.panel.inputField.getText());
      this.panel.savedNote = this.panel.noteField.getText();
      ProtocolCodec.sendNotice(this.panel.targetName, this.panel.noteField.getText());
   }

   private EditPanel panel;
}
