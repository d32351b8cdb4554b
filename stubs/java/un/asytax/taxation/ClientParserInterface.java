// Stand-in for the taxation engine's client dialogs (the real ones are not available).
package un.asytax.taxation;

public interface ClientParserInterface {

	Double askTax(String taxCode, String mop, Double base, Double rate, Double amount);

	Double displayErr(String message);

	void showMessageDialog(String message, String title, int type);
}
