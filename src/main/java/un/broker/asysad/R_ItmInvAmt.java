package un.broker.asysad;

/**
 * Checks that the invoice amount of an item, once given, is greater than 0 (R_InvAmt at item
 * level).
 */
public class R_ItmInvAmt extends R_InvAmt {

	/**
	 * This singleton is separate from any instance of R_InvAmt.
	 */
	private static R_ItmInvAmt sharedInstance;

	private R_ItmInvAmt() {
	}

	public static final R_ItmInvAmt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_ItmInvAmt();
		}
		return sharedInstance;
	}
}
