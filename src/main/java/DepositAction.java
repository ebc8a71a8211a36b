/**
 * Opens the session's payment flow with the two fixed values 5000 and 5018.
 */
final class DepositAction implements Action {
   DepositAction() {
   }

   public final void execute() {
      GameEngine.session.payment.open(5000, 5018);
   }
}
