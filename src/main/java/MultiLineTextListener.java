/**
 * Forwards execute to whatever Action the owning text's listener field holds at call time.
 */
final class MultiLineTextListener implements Action {
   private MultiLineText owner;

   MultiLineTextListener(MultiLineText owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.listener.execute();
   }
}
