// Stand-in for the document framework's document interface (the real one is not available): what a
// sub-document's define_DocumentRules receives.
package so.kernel.core.interfaces;

public interface KDocumentInterface {
}
