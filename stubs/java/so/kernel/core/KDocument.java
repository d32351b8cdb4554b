// Stand-in for the document framework's business document (the real one is not available): the
// define_* callbacks the host calls to build it, its finders, historized tables and operation.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.interfaces.KDocumentInterface;

public abstract class KDocument extends Document implements KDocumentInterface {

	/** The operation a document was opened for. */
	public static final class Operation {
		private final String name;

		Operation(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private String operationClassName = "";
	private Operation startedOperation = new Operation("");
	private String documentStatus;
	private final List<FinderInfo> finders = new ArrayList<>();
	private final Map<String, Date> htDates = new LinkedHashMap<>();

	public KDocument(String docName) {
		super(docName);
	}

	public abstract void define_DataModel();

	public void define_FinderModel() {
	}

	public void define_ReferenceModel() {
	}

	public void define_HistorizeModel() {
	}

	public void define_ClientBusinessRule() {
	}

	public String getOperationClassName() {
		return operationClassName;
	}

	public void setOperationClassName(String name) {
		operationClassName = name == null ? "" : name;
	}

	public Operation getStartedOperation() {
		return startedOperation;
	}

	public void setStartedOperation(String name) {
		startedOperation = new Operation(name);
	}

	/** The status the server gave the document when it was stored ("Stored"), or null for a new one. */
	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String status) {
		documentStatus = status;
	}

	public boolean isDocumentCommited() {
		return documentStatus != null;
	}

	/** The stand-in's host never asks the user before closing a document. */
	public void donotAskUser(boolean b) {
	}

	public void define_Finder(FinderInfo finder) {
		finders.add(finder);
	}

	public List<FinderInfo> getFinders() {
		return finders;
	}

	/** Declares a historized table: the stand-in reads every table from the data folder, at today's date until KR_HTSetDate sets another. */
	public void define_Ht(String table, String event) {
	}

	public Date getHtDate(String table) {
		Date d = htDates.get(table);
		return d != null ? d : new Date();
	}

	public void setHtDate(String table, Date date) {
		htDates.put(table, date);
	}
}
