/*
 * The rules of one kind (IP, IPX or SAP) in a named filter, keyed "1".."n" and listed in
 * numeric order. add and delete act on the source at once and save.
 */
package COM.welrefen.model;

import COM.welrefen.util.LECompare;
import COM.welrefen.util.LEVector;

public abstract class LEFilterRules extends LETable {

	static final LECompare s_numeric = new LECompare() {
		public int compare(Object a, Object b) {
			return Integer.parseInt((String)a) - Integer.parseInt((String)b);
			}
		};

	String m_name;

	public LEFilterRules(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		}

	public LEVector getKeys() {

		LEVector keys = super.getKeys();
		keys.quickSort(s_numeric);
		return keys;
		}

	/**
	 * A stored rule takes the name of this list's filter (a pasted filter's rules keep their
	 * old name otherwise).
	 */
	public void setField(String key, Object value) {

		super.setField(key, value);
		((LEFilterRule)value).setName(m_name);
		}

	public void setName(String name) {

		m_name = name;
		LEVector keys = getKeys();
		for (int i = 0; i < keys.size(); i++) {
			((LEFilterRule)m_values.get(keys.elementAt(i))).setName(name);
			}
		}

	/**
	 * Appends a rule with the given action and defaults as number size()+1. Returns null on
	 * success, else the failed commands (the rules are then read again).
	 */
	public LEVector add(String action) {

		String number = Integer.toString(size() + 1);
		LEFilterRule rule = (LEFilterRule)createConfig(number);
		rule.initialize(action);

		LEVector cmds = new LEVector();
		rule.generateCommands(null, cmds);
		LEVector errors = Execute(m_facility, cmds);
		if (errors == null) {
			setField(number, rule);
			}
		else {
			refresh();
			}
		return errors;
		}

	/**
	 * Deletes rule number and moves the later ones up. There is no command for one rule, so
	 * the whole filter is written again.
	 */
	public LEVector delete(int number) {

		int size = size();
		if (number < 1 || number > size) {
			return null;
			}
		for (int i = number; i < size; i++) {
			LEFilterRule rule = (LEFilterRule)m_values.get(Integer.toString(i + 1));
			rule.setNumber(Integer.toString(i));
			setField(Integer.toString(i), rule);
			}
		remove(Integer.toString(size));

		LEVector cmds = new LEVector();
		LEFilters.RewriteCommands((m_owner == null) ? this : m_owner, m_name, cmds);
		LEVector errors = Execute(m_facility, cmds);
		if (errors != null) {
			refresh();
			}
		return errors;
		}

	}
