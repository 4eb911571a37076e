/*
 * Keeps the IPIP SAs keyed by name and adds or deletes them on the device at once, saving after
 * each change. Adding sends "add sa <name> ipip". Entries are LEIPIPSA objects.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEIPIPSAs extends LETable {

	public LEIPIPSAs(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEIPIPSAs config = new LEIPIPSAs(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name) {
		return saveAndRefresh(m_facility.execute(makeAddCommand("sa", name) + " ipip"));
		}

	public LEVector delete(String name) {
		return deleteAndSave(makeDeleteCommand("sa", name), name);
		}

	LEConfig createConfig(String key) {
		return new LEIPIPSA(m_facility, key);
		}

	}
