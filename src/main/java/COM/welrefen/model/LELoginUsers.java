/*
 * Keeps the login users keyed by name and adds or deletes them on the device at once, saving
 * after each change. Entries are LELoginUser objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LELoginUsers extends LETable {

	public LELoginUsers(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LELoginUsers config = new LELoginUsers(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeAddCommand(LELoginUser.USER, name));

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
		LEPMCommand ret = m_facility.execute(makeDeleteCommand(LELoginUser.USER, name));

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
		return new LELoginUser(m_facility, key);
		}

	}
