package un.broker.asysad;

/**
 * R_LocDec for the import declarations.
 */
public class R_LocDecI extends R_LocDec {

	protected boolean checks(D_asysad sad) {
		// Exactly the declarations R_LocDec leaves out.
		return sad.isImport();
	}
}
