/*
 * The IP rules of a filter.
 */
package COM.welrefen.model;

public class LEIPRules extends LEFilterRules {

	public LEIPRules(LEConfigFacility facility, String name) {
		super(facility, name);
		}

	public Object clone() {

		LEIPRules config = new LEIPRules(m_facility, m_name);
		config.copy(this);
		return config;
		}

	/**
	 * Each new rule takes this filter's name, and the key it was created for becomes its rule
	 * number.
	 */
	LEConfig createConfig(String key) {
		return new LEIPRule(m_facility, m_name, key);
		}

	}
