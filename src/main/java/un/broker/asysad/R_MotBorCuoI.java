package un.broker.asysad;

/**
 * R_MotBorCuo for the import declarations.
 */
public class R_MotBorCuoI extends R_MotBorCuo {

	protected boolean checks(D_asysad sad) {
		// Exactly the declarations R_MotBorCuo leaves out.
		return sad.isImport();
	}
}
