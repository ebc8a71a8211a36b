/**
 * A soft-key action that calls its panel's pointerClicked with (0, 0).
 */
final class IconPanelListener implements Action {
   private IconPanel owner;

   IconPanelListener(IconPanel owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.pointerClicked(0, 0);
   }
}
