/*
 * Keeps the table of sub-interfaces. Additions and deletions go to the device at once through
 * the facility and are saved after each change. Entries are LESubInterface objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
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

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeAddCommand(LESubInterface.SUBINTERFACE_TAG, name));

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
		LEPMCommand ret = m_facility.execute(makeDeleteCommand(LESubInterface.SUBINTERFACE_TAG, name));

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
