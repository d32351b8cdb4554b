// Stand-in for the document framework's composite rule (the real one is not available): runs each
// added rule in turn.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class MetaRule implements RuleInterface {

	private final List<RuleInterface> rules = new ArrayList<>();

	public void add(RuleInterface rule) {
		rules.add(rule);
	}

	public void execute(KernelEvent e) {
		for (RuleInterface r : rules) {
			r.execute(e);
		}
	}
}
