/*
 * The "dlci" entry of a sync port. The device reports its DLCIs through the IP and IPX DLCI
 * tables, so this list is only kept and copied.
 */
package COM.welrefen.model;

public class LEDLCIList extends LEConfig {

	String m_name;

	public LEDLCIList(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		}

	public Object clone() {

		LEDLCIList config = new LEDLCIList(m_facility, m_name);
		config.copy(this);
		return config;
		}

	}
