/*
 * Keeps the static routes keyed by destination and adds or deletes them on the device at once,
 * saving after each change. Entries are LERoute objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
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

		LEVector errors = null;
		String cmd = makeAddCommand("route", destination) + " " + gateway + " " + metric;
		LEPMCommand ret = m_facility.execute(cmd);

		if (ret.getStatus()) {
			ret = m_facility.execute("save all");
			refresh();
			}

		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
			}

		return errors;
		}

	public LEVector delete(String destination) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeDeleteCommand("route", destination));

		if (ret.getStatus()) {
			remove(destination);
			ret = m_facility.execute("save all");
			if (!ret.getStatus()) {
				refresh();
				}
			}

		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
			}

		return errors;
		}

	LEConfig createConfig(String key) {
		return new LERoute(m_facility, key);
		}

	}
