// Stand-in for the document framework's data node (the real one is not available): name, parent,
// enabled flag and the rules registered on it by event id, fired on the node then on its ancestors.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Data {

	String name;
	DataSet parent;
	boolean enabled = true;
	private final Map<Integer, List<RuleInterface>> rules = new LinkedHashMap<>();

	public String getName() {
		return name;
	}

	public DataSet getParent() {
		return parent;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** The stand-in's client never asks whether a user changed data, so it keeps no original content. */
	public void changeOriginalContent() {
	}

	public void addRule(RuleInterface rule, KernelEvent event) {
		addRule(rule, event.getID());
	}

	public void addRule(RuleInterface rule, int id) {
		rules.computeIfAbsent(id, k -> new ArrayList<>()).add(rule);
	}

	public void removeRule(RuleInterface rule) {
		for (List<RuleInterface> list : rules.values()) {
			list.remove(rule);
		}
	}

	/** Runs the rules registered for the event's id here, then on each ancestor, until consumed. */
	public void fire(KernelEvent e) {
		for (Data d = this; d != null && !e.consumed; d = d.parent) {
			d.runRules(e);
		}
	}

	/** Runs the rules registered here for the event's id, until consumed. */
	void runRules(KernelEvent e) {
		for (RuleInterface r : new ArrayList<>(rules.getOrDefault(e.getID(), List.of()))) {
			if (!e.consumed) {
				r.execute(e);
			}
		}
	}

	/** The root document, or null when the node is not attached to one. */
	public KDocument getDocument() {
		Data d = this;
		while (d.parent != null) {
			d = d.parent;
		}
		return d instanceof KDocument ? (KDocument) d : null;
	}

	/** The dotted path from the root, items by rank: ITM.2.TAR.HSC.NB1. */
	public String getPath() {
		if (parent == null) {
			return "";
		}
		String own = parent instanceof SubDataSet
				? String.valueOf(((SubDataSet) parent).rankOf(this)) : name;
		String up = parent.getPath();
		return up.isEmpty() ? own : up + "." + own;
	}
}
