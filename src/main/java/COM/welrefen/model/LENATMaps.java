/*
 * Keeps the table of NAT maps and applies additions and deletions to the device at once through
 * the facility, saving after each change. Entries are LENATMap objects created per key. The
 * generate methods emit the same add and delete commands for batched use.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LENATMaps extends LETable {

	public LENATMaps(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LENATMaps config = new LENATMaps(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * Returns null on success. Otherwise it returns a one-element vector holding the failed
	 * result, which is the save result when the add itself succeeded.
	 */
	public LEVector add(String name) {

		LEVector errors = null;
		String cmd = makeAddCommand("map", name);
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

	public LEVector delete(String name) {

		LEVector errors = null;
		String cmd = makeDeleteCommand("map", name);
		LEPMCommand ret = m_facility.execute(cmd);

		// The entry is dropped locally before saving. If the save then fails, refresh reloads the
		// table from the device.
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
		return new LENATMap(m_facility, key);
		}

	boolean generateAddCommand(String key, LEVector cmds) {

		cmds.addElement(makeAddCommand("map", key));
		return true;
		}

	boolean generateDeleteCommand(String key, LEVector cmds) {

		cmds.addElement(makeDeleteCommand("map", key));
		return true;
		}

	}
