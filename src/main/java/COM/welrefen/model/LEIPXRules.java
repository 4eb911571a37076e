/*
 * The IPX rules of a filter.
 */
package COM.welrefen.model;

public class LEIPXRules extends LEFilterRules {

	public LEIPXRules(LEConfigFacility facility, String name) {
		super(facility, name);
		}

	public Object clone() {

		LEIPXRules config = new LEIPXRules(m_facility, m_name);
		config.copy(this);
		return config;
		}

	/**
	 * Each new IPX rule takes this filter's name, and its key becomes the rule number.
	 */
	LEConfig createConfig(String key) {
		return new LEIPXRule(m_facility, m_name, key);
		}

	}
