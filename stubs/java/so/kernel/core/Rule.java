// Stand-in for the document framework's rule (the real one is not available): apply() runs on the
// events a rule is registered on, after the messages it set earlier for that field are cleared.
package so.kernel.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class Rule implements RuleInterface {

	/** A message a rule put on a field; it goes when the rule runs again for a field of clearOn. */
	static final class Message {
		final Rule rule;
		final String text;
		final List<DataField> clearOn;

		Message(Rule rule, String text, List<DataField> clearOn) {
			this.rule = rule;
			this.text = text;
			this.clearOn = clearOn;
		}
	}

	private final Set<DataField> marked = Collections.newSetFromMap(new IdentityHashMap<>());

	public abstract void apply(KernelEvent e);

	public void execute(KernelEvent e) {
		DataField source = e.getDataField();
		for (Iterator<DataField> it = marked.iterator(); it.hasNext();) {
			DataField f = it.next();
			f.messages.removeIf(m -> m.rule == this && (source == null || m.clearOn.contains(source)));
			if (f.messages.stream().noneMatch(m -> m.rule == this)) {
				it.remove();
			}
		}
		apply(e);
	}

	public void setError(MessageDestination target, String msg) {
		DataField f = (DataField) target;
		f.messages.add(new Message(this, msg, List.of(f)));
		marked.add(f);
	}
}
