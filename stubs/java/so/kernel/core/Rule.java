// Stand-in for the document framework's rule (the real one is not available): apply() runs on the
// events a rule is registered on, after the messages it set earlier for that field are cleared.
package so.kernel.core;

import java.util.ArrayList;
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
		final int priority;

		Message(Rule rule, String text, List<DataField> clearOn, int priority) {
			this.rule = rule;
			this.text = text;
			this.clearOn = clearOn;
			this.priority = priority;
		}
	}

	/** Several fields as one message destination. */
	private static final class Fields implements MessageDestination {
		private final MessageDestination[] members;

		Fields(MessageDestination[] members) {
			this.members = members;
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

	private static List<DataField> fields(MessageDestination d) {
		List<DataField> list = new ArrayList<>();
		if (d instanceof DataField) {
			list.add((DataField) d);
		} else if (d instanceof Fields) {
			for (MessageDestination m : ((Fields) d).members) {
				list.addAll(fields(m));
			}
		}
		return list;
	}

	public MessageDestination getList(MessageDestination[] members) {
		return new Fields(members);
	}

	public void setError(MessageDestination target, String msg) {
		setError(target, msg, target, KernelEventConstants.DATA_VERIFY);
	}

	public void setError(MessageDestination target, String msg, KernelEvent priority) {
		setError(target, msg, target, priority);
	}

	public void setError(MessageDestination target, String msg, MessageDestination clearOn) {
		setError(target, msg, clearOn, KernelEventConstants.DATA_VERIFY);
	}

	/** Puts the message on each field of the target, once; it goes when this rule runs again for a field of clearOn. */
	public void setError(MessageDestination target, String msg, MessageDestination clearOn, KernelEvent priority) {
		List<DataField> clear = fields(clearOn);
		for (DataField f : fields(target)) {
			f.messages.removeIf(m -> m.rule == this && m.text.equals(msg));
			f.messages.add(new Message(this, msg, clear, priority.getID()));
			marked.add(f);
		}
	}
}
