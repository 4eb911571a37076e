/*
 * One named BGP policy: a table of its rules keyed by rule name. Entries are LEBGPPolicyRule
 * objects.
 */
package COM.welrefen.model;

public class LEBGPPolicy extends LETable {

	String m_name;

	public LEBGPPolicy(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		}

	public Object clone() {

		LEBGPPolicy config = new LEBGPPolicy(m_facility, m_name);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {
		return new LEBGPPolicyRule(m_facility, m_name, key);
		}

	}
