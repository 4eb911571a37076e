/*
 * Keeps the proxy SAs keyed by name and adds or deletes them on the device at once, saving after
 * each change. Adding sends "add sa <name> proxy". Entries are LEProxySA objects.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEProxySAs extends LETable {

	public LEProxySAs(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEProxySAs config = new LEProxySAs(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name) {
		return saveAndRefresh(m_facility.execute(makeAddCommand("sa", name) + " proxy"));
		}

	public LEVector delete(String name) {
		return deleteAndSave(makeDeleteCommand("sa", name), name);
		}

	LEConfig createConfig(String key) {
		return new LEProxySA(m_facility, key);
		}

	}
