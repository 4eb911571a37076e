/*
 * Keeps the IPSec SAs keyed by name and adds or deletes them on the device at once, saving after
 * each change. Adding sends "add sa <name> ipsec". Entries are LEIPSecSA objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LEIPSecSAs extends LETable {

	public LEIPSecSAs(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEIPSecSAs config = new LEIPSecSAs(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeAddCommand("sa", name) + " ipsec");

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
		LEPMCommand ret = m_facility.execute(makeDeleteCommand("sa", name));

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
		return new LEIPSecSA(m_facility, key);
		}

	}
