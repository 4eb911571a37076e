/*
 * Keeps the proxy SAs keyed by name and adds or deletes them on the device at once, saving after
 * each change. Adding sends "add sa <name> proxy". Entries are LEProxySA objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LEProxySAs extends LETable {

	public LEProxySAs(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEProxySAs config = new LEProxySAs(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String name) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeAddCommand("sa", name) + " proxy");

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
		return new LEProxySA(m_facility, key);
		}

	}
