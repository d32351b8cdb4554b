package un.broker.asysad;

/**
 * R_MotBorCty for the import declarations.
 */
public class R_MotBorCtyI extends R_MotBorCty {

	protected boolean checks(D_asysad sad) {
		// Exactly the declarations R_MotBorCty leaves out.
		return sad.isImport();
	}
}
