/*
 * Keeps the table of sub-interfaces. Additions and deletions go to the device at once through
 * the facility and are saved after each change. Entries are LESubInterface objects.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LESubInterfaces extends LETable {

	public LESubInterfaces(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LESubInterfaces config = new LESubInterfaces(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * Returns null on success, or a vector holding the failed result.
	 */
	public LEVector add(String name) {
		return saveAndRefresh(m_facility.execute(makeAddCommand(LESubInterface.SUBINTERFACE_TAG, name)));
		}

	public LEVector delete(String name) {
		return deleteAndSave(makeDeleteCommand(LESubInterface.SUBINTERFACE_TAG, name), name);
		}

	LEConfig createConfig(String key) {
		return new LESubInterface(m_facility, key);
		}

	boolean generateAddCommand(String key, LEVector cmds) {

		cmds.addElement(makeAddCommand(LESubInterface.SUBINTERFACE_TAG, key));
		return true;
		}

	boolean generateDeleteCommand(String key, LEVector cmds) {

		cmds.addElement(makeDeleteCommand(LESubInterface.SUBINTERFACE_TAG, key));
		return true;
		}

	}
