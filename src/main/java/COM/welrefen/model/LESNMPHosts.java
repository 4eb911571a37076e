/*
 * The hosts allowed to use one SNMP community, in the order the device lists them, and whether
 * any host, no host or only the listed ones may (0, 1, 2).
 */
package COM.welrefen.model;

public class LESNMPHosts extends LEOrderedList {

	int m_type;

	public LESNMPHosts(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LESNMPHosts config = new LESNMPHosts(m_facility);
		config.m_type = m_type;
		config.copy(this);
		return config;
		}

	void setType(int type) {
		m_type = type;
		}

	}
