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

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeAddCommand("netuser", name));

		if (ret.getStatus()) {
			ret = m_facility.execute("set user " + name + " location " + location);
			}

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

	public LEVector delete(String name) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeDeleteCommand("user", name));

		if (ret.getStatus()) {
			remove(name);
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
		return new LEDBNetUser(m_facility, key);
		}

	}
