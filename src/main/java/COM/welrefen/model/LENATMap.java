/*
 * One named NAT map: a table of its rules keyed "1".."n". A rule is added as the next number with
 * a "set map" command. As a single rule cannot be taken out, deleting one deletes and re-adds the
 * map and sends the remaining rules renumbered. Both act on the device at once, save and refresh.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LENATMap extends LETable {

	String m_name;

	public LENATMap(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		}

	public Object clone() {

		LENATMap config = new LENATMap(m_facility, m_name);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	public LEVector add(String type, String lhs, String rhs, boolean log) {

		LENATMapRule rule = new LENATMapRule(m_facility, m_name, Integer.toString(size() + 1));
		rule.setField(LENATMapRule.TYPE, type);
		rule.setField(LENATMapRule.LHS, lhs);
		rule.setField(LENATMapRule.RHS, rhs);
		rule.setField(LENATMapRule.LOG, log ? "on" : "off");

		LEVector cmds = new LEVector();
		rule.generateCommands(null, cmds);
		return executeAll(cmds);
		}

	public LEVector delete(int number) {

		LEVector cmds = new LEVector();
		cmds.addElement(makeDeleteCommand("map", m_name));
		cmds.addElement(makeAddCommand("map", m_name));

		int len = size();
		int next = 1;
		for (int i = 1; i <= len; i++) {
			if (i != number) {
				LENATMapRule rule = new LENATMapRule(m_facility, m_name, Integer.toString(next++));
				rule.copy((LEConfig)get(Integer.toString(i)));
				rule.generateCommands(null, cmds);
				}
			}

		return executeAll(cmds);
		}

	/**
	 * Runs the commands up to the first failure, saves if all succeeded and reloads the map.
	 * Returns null on success, or a vector holding the failed result.
	 */
	LEVector executeAll(LEVector cmds) {

		LEPMCommand ret = null;

		int len = cmds.size();
		for (int i = 0; i < len; i++) {
			ret = m_facility.execute((String)cmds.elementAt(i));
			if (!ret.getStatus()) {
				break;
				}
			}

		if (ret.getStatus()) {
			ret = m_facility.execute("save all");
			}
		refresh();
		return Errors(ret);
		}

	/**
	 * Makes this map's own rules first, so copied rules are sent under this map's name.
	 */
	public void copy(LEConfig other) {

		makeOwnChildren(other);
		super.copy(other);
		}

	LEConfig createConfig(String key) {
		return new LENATMapRule(m_facility, m_name, key);
		}

	}
