/*
 * Keeps the IPSec SAs keyed by name and adds or deletes them on the device at once, saving after
 * each change. Adding sends "add sa <name> ipsec". Entries are LEIPSecSA objects.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEIPSecSAs extends LETable {

	public LEIPSecSAs(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEIPSecSAs config = new LEIPSecSAs(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name) {
		return saveAndRefresh(m_facility.execute(makeAddCommand("sa", name) + " ipsec"));
		}

	public LEVector delete(String name) {
		return deleteAndSave(makeDeleteCommand("sa", name), name);
		}

	LEConfig createConfig(String key) {
		return new LEIPSecSA(m_facility, key);
		}

	}
