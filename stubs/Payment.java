/**
 * Stand-in for the billing service (no real payment provider is reachable): it takes the
 * purchase it is asked to open and always answers that it was not paid.
 */
public final class Payment {
	public final void open(int amount, int code) {
		GameEngine.instance.showInfo("Giao dịch " + code + " (" + amount + " xu) chưa được thanh toán");
	}
}
