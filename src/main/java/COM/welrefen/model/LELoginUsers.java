/*
 * Keeps the login users keyed by name and adds or deletes them on the device at once, saving
 * after each change. Entries are LELoginUser objects.
 */
package COM.welrefen.model;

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
		return saveAndRefresh(m_facility.execute(makeAddCommand(LELoginUser.USER, name)));
		}

	public LEVector delete(String name) {
		return deleteAndSave(makeDeleteCommand(LELoginUser.USER, name), name);
		}

	LEConfig createConfig(String key) {
		return new LELoginUser(m_facility, key);
		}

	}
