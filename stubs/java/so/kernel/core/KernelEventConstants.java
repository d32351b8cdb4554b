// Stand-in for the document framework's event constants (the real ones are not available): the events
// that rules are registered on; DATA_VERIFY's id is 19.
package so.kernel.core;

public interface KernelEventConstants {
	KernelEvent DATA_CHANGING = new KernelEvent(11);
	KernelEvent DATA_CHANGED = new KernelEvent(12);
	KernelEvent DATA_VERIFY = new KernelEvent(19);
	KernelEvent DOCUMENT_INIT = new KernelEvent(21);
	KernelEvent DOCUMENT_VERIFY = new KernelEvent(22);
	KernelEvent DOCUMENT_ALWAYS_VERIFY = new KernelEvent(23);
	KernelEvent SUB_DOCUMENT_INIT = new KernelEvent(24);
}
