/*
 * Keeps the table of dial-out locations. Additions and deletions go to the device at once through
 * the facility and are saved after each change. Entries are LELocation objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LELocations extends LETable {

	public LELocations(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LELocations config = new LELocations(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * Returns null on success, or a vector holding the failed result.
	 */
	public LEVector add(String name) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeAddCommand(LELocation.LOCATION_TAG, name));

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

	/**
	 * The entry is dropped locally once the device has deleted it; if the save then fails, refresh
	 * reloads the table.
	 */
	public LEVector delete(String name) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeDeleteCommand(LELocation.LOCATION_TAG, name));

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
		return new LELocation(m_facility, key);
		}

	boolean generateAddCommand(String key, LEVector cmds) {

		cmds.addElement(makeAddCommand(LELocation.LOCATION_TAG, key));
		return true;
		}

	boolean generateDeleteCommand(String key, LEVector cmds) {

		cmds.addElement(makeDeleteCommand(LELocation.LOCATION_TAG, key));
		return true;
		}

	}
