package un.broker.asysad;

/**
 * R_BorCuoExi for the import declarations.
 */
public class R_BorCuoExiI extends R_BorCuoExi {

	protected boolean checks(D_asysad sad) {
		// The exact opposite of R_BorCuoExi, so every declaration meets exactly one of the two.
		return sad.isImport();
	}
}
