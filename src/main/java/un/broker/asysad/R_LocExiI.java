package un.broker.asysad;

/**
 * R_LocExi for the import declarations.
 */
public class R_LocExiI extends R_LocExi {

	protected boolean checks(D_asysad sad) {
		// Exactly the declarations R_LocExi leaves out.
		return sad.isImport();
	}
}
