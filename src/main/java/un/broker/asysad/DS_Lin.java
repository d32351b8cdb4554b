package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One entry of the declaration's list LIN. Nothing reads its fields, so it has none.
 */
public class DS_Lin extends KNumberedSubDocument {

	/**
	 * Empty model: LIN entries declare no fields of their own.
	 */
	public void define_DataModel() {
	}
}
