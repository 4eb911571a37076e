/*
 * A named filter holding its IP, IPX and SAP rule lists under "ip_rule", "ipx_rule" and
 * "sap_rule"; all three exist from the start.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEFilter extends LEConfig {

	String m_name;

	public LEFilter(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		getConfig("ip_rule");
		getConfig("ipx_rule");
		getConfig("sap_rule");
		}

	public Object clone() {

		LEFilter config = new LEFilter(m_facility, m_name);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	/**
	 * Renames the filter with its rule lists and rules.
	 */
	public void setName(String name) {

		m_name = name;
		LEVector keys = getKeys();
		for (int i = 0; i < keys.size(); i++) {
			Object value = m_values.get(keys.elementAt(i));
			if (value instanceof LEFilterRules) {
				((LEFilterRules)value).setName(name);
				}
			}
		}

	LEConfig createConfig(String key) {

		if (key.equals("ip_rule")) {
			return new LEIPRules(m_facility, m_name);
			}
		else if (key.equals("ipx_rule")) {
			return new LEIPXRules(m_facility, m_name);
			}
		else if (key.equals("sap_rule")) {
			return new LESAPRules(m_facility, m_name);
			}
		return new LEConfig(m_facility);
		}

	}
