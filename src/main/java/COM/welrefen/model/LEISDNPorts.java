/*
 * Holds the ISDN ports of the PortMaster or of one board, keyed by port name.
 */
package COM.welrefen.model;

public class LEISDNPorts extends LETable {

	public LEISDNPorts(LEConfigFacility facility, String board) {
		super(facility, board);
		}

	public Object clone() {

		LEISDNPorts config = new LEISDNPorts(m_facility, m_board);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {
		return new LEISDNPort(m_facility, m_board, key);
		}

	}
