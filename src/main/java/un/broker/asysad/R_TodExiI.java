package un.broker.asysad;

/**
 * R_TodExi for the import declarations.
 */
public class R_TodExiI extends R_TodExi {

	/**
	 * The reverse of R_TodExi's test, so each declaration is checked by exactly one of the two.
	 */
	protected boolean checks(D_asysad sad) {
		return sad.isImport();
	}
}
