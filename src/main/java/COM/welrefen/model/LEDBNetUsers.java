/*
 * Keeps the dialback network users keyed by name. Adding one sends "add netuser <name>" and then
 * its location, deleting sends "delete user <name>"; each change is saved at once.
 * Entries are LEDBNetUser objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LEDBNetUsers extends LETable {

	public LEDBNetUsers(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEDBNetUsers config = new LEDBNetUsers(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name, String location) {

		LEPMCommand ret = m_facility.execute(makeAddCommand("netuser", name));
		if (ret.getStatus()) {
			ret = m_facility.execute("set user " + name + " location " + location);
			}
		return saveAndRefresh(ret);
		}

	public LEVector delete(String name) {
		return deleteAndSave(makeDeleteCommand("user", name), name);
		}

	LEConfig createConfig(String key) {
		return new LEDBNetUser(m_facility, key);
		}

	}
