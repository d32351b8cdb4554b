// Stand-in for the document framework's read result (the real one is not available): the data set a
// server read returned and its type (3: no usable result).
package so.kernel.core.rules;

import so.kernel.core.DataSet;

public class DocumentRead_Item {

	private final int type;
	private final DataSet dataSet;

	public DocumentRead_Item(int type, DataSet dataSet) {
		this.type = type;
		this.dataSet = dataSet;
	}

	public int getType() {
		return type;
	}

	public DataSet getDataSet() {
		return dataSet;
	}
}
