// Stand-in for the document framework's reference model (the real one is not available): the
// historized table that KR_ReferenceConnectorAdvanced reads.
package so.kernel.core;

public class DefaultReferenceModel {

	private final String table;

	public DefaultReferenceModel(String table) {
		this.table = table;
	}

	public String getTable() {
		return table;
	}
}
