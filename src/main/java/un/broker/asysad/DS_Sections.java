package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One entry of the declaration's section list SEC. Nothing reads its fields, so it has none.
 */
public class DS_Sections extends KNumberedSubDocument {

	/**
	 * Empty model: SEC entries declare no fields of their own.
	 */
	public void define_DataModel() {
	}
}
