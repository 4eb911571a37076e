/*
 * A SAP filter rule:
 * sap <action> [server <name>] [network <hex>] [host <hex>] [socket <cmp> <n>]
 */
package COM.welrefen.model;

public class LESAPRule extends LEFilterRule {

	/**
	 * Each row is one clause of the rule text: an optional keyword, then the fields whose values
	 * follow it. The action row has no keyword, and the socket clause carries both the comparison
	 * and the number.
	 */
	static final String[][] s_layout = {
		{ null, "action" }, { "server", "server" }, { "network", "network" },
		{ "host", "host" }, { "socket", "cmp", "socket" } };

	/**
	 * Default value for each field: "permit" for action, empty for every other field.
	 */
	static final String[][] s_defaults = {
		{ "action", "permit" }, { "server", "" }, { "network", "" }, { "host", "" },
		{ "cmp", "" }, { "socket", "" } };

	public LESAPRule(LEConfigFacility facility, String name, String number) {
		super(facility, name, number);
		}

	public Object clone() {

		LESAPRule config = new LESAPRule(m_facility, m_name, m_number);
		config.copy(this);
		return config;
		}

	String getKind() {
		return "sap";
		}

	String[][] getLayout() {
		return s_layout;
		}

	String[][] getDefaults() {
		return s_defaults;
		}

	}
