/*
 * The SAP rules of a filter.
 */
package COM.welrefen.model;

public class LESAPRules extends LEFilterRules {

	public LESAPRules(LEConfigFacility facility, String name) {
		super(facility, name);
		}

	public Object clone() {

		LESAPRules config = new LESAPRules(m_facility, m_name);
		config.copy(this);
		return config;
		}

	/**
	 * Each key of this table becomes an LESAPRule with the table's facility and name, and the key
	 * as its rule number.
	 */
	LEConfig createConfig(String key) {
		return new LESAPRule(m_facility, m_name, key);
		}

	}
