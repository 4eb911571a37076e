/*
 * Keeps the OSPF areas keyed by area name and adds or deletes them on the device at once, saving
 * after each change. Entries are LEOSPFArea objects.
 */
package COM.welrefen.model;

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
		return saveAndRefresh(m_facility.execute(makeAddCommand(KEYWORD, area)));
		}

	public LEVector delete(String area) {
		return deleteAndSave(makeDeleteCommand(KEYWORD, area), area);
		}

	LEConfig createConfig(String key) {
		return new LEOSPFArea(m_facility, key);
		}

	}
