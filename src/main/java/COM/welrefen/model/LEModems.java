/*
 * The modems of the PortMaster or of one board: a simple table from modem name ("M<id>") to its
 * state string.
 */
package COM.welrefen.model;

public class LEModems extends LETable {

	String m_key;

	public LEModems(LEConfigFacility facility, String board, String key) {

		super(facility, board);
		m_key = key;
		}

	public Object clone() {

		LEModems config = new LEModems(m_facility, m_board, m_key);
		config.copy(this);
		return config;
		}

	}
