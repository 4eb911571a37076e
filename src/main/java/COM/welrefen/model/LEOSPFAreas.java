/*
 * Keeps the OSPF areas keyed by area name and adds or deletes them on the device at once, saving
 * after each change. Entries are LEOSPFArea objects.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LEOSPFAreas extends LETable {

	static final String KEYWORD = "ospf area";

	public LEOSPFAreas(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEOSPFAreas config = new LEOSPFAreas(m_facility);
		config.copy(this);
		return config;
		}

	public LEVector add(String area) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeAddCommand(KEYWORD, area));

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

	public LEVector delete(String area) {

		LEVector errors = null;
		LEPMCommand ret = m_facility.execute(makeDeleteCommand(KEYWORD, area));

		if (ret.getStatus()) {
			remove(area);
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
		return new LEOSPFArea(m_facility, key);
		}

	}
