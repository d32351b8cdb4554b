// Stand-in for the document framework's message target (the real one is not available): a field or a
// list of fields that a rule's message goes to.
package so.kernel.core;

public interface MessageDestination {
}
