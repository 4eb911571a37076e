/*
 * One rule of a BGP policy, with the rule attributes as the device reports them.
 */
package COM.welrefen.model;

public class LEBGPPolicyRule extends LEConfig {

	String m_policy;
	String m_name;

	public LEBGPPolicyRule(LEConfigFacility facility, String policy, String name) {

		super(facility);
		m_policy = policy;
		m_name = name;
		}

	public Object clone() {

		LEBGPPolicyRule config = new LEBGPPolicyRule(m_facility, m_policy, m_name);
		config.copy(this);
		return config;
		}

	}
