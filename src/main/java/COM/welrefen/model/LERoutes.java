/*
 * Keeps the static routes keyed by destination and adds or deletes them on the device at once,
 * saving after each change. Entries are LERoute objects.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LERoutes extends LETable {

	public LERoutes(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LERoutes config = new LERoutes(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * Sends "add route <destination> <gateway> <metric>". Returns null on success, or a vector
	 * holding the failed result.
	 */
	public LEVector add(String destination, String gateway, String metric) {

		String cmd = makeAddCommand("route", destination) + " " + gateway + " " + metric;
		return saveAndRefresh(m_facility.execute(cmd));
		}

	public LEVector delete(String destination) {
		return deleteAndSave(makeDeleteCommand("route", destination), destination);
		}

	LEConfig createConfig(String key) {
		return new LERoute(m_facility, key);
		}

	}
