/*
 * Keeps the table of dial-out locations. Additions and deletions go to the device at once through
 * the facility and are saved after each change. Entries are LELocation objects.
 */
package COM.welrefen.model;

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
		return saveAndRefresh(m_facility.execute(makeAddCommand(LELocation.LOCATION_TAG, name)));
		}

	public LEVector delete(String name) {
		return deleteAndSave(makeDeleteCommand(LELocation.LOCATION_TAG, name), name);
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
