/*
 * Keeps the table of network users and applies additions and deletions to the device at once,
 * saving after each change. Entries are LENetUser objects. Adds use the "netuser" keyword while
 * deletes use "user", in both the immediate and the generated forms.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LENetUsers extends LETable {

	public LENetUsers(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LENetUsers config = new LENetUsers(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name) {

		LEVector errors = null;
		String cmd = makeAddCommand("netuser", name);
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

	/**
	 * Returns null on success, or a vector holding the failing result. If only the save failed,
	 * the local entry is already gone and refresh reloads the table.
	 */
	public LEVector delete(String name) {

		LEVector errors = null;
		String cmd = makeDeleteCommand("user", name);
		LEPMCommand ret = m_facility.execute(cmd);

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
		return new LENetUser(m_facility, key);
		}

	boolean generateAddCommand(String key, LEVector cmds) {

		cmds.addElement(makeAddCommand("netuser", key));
		return true;
		}

	boolean generateDeleteCommand(String key, LEVector cmds) {

		cmds.addElement(makeDeleteCommand("user", key));
		return true;
		}

	}
