// Stand-in for the document framework's rule interface (the real one is not available).
package so.kernel.core;

public interface RuleInterface {
	void execute(KernelEvent e);
}
