/*
 * Stand-in for the payment service the pay screen hands an order to (not a real payment SDK):
 * nothing is charged and nothing leaves the machine. It answers unpaid; only a test's own call
 * to setPaid makes it answer paid.
 */
package stub.pay;

public final class PaymentService {

	private static boolean paid;

	private PaymentService() {
	}

	/** Only a test calls this. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Asks for the amount (in yuan) of the order to be paid; true when it was paid. */
	public static boolean pay(String orderId, int amount, String notifyUrl) {
		return paid;
	}
}
