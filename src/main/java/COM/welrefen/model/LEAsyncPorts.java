/*
 * Holds the asynchronous (serial) ports of the PortMaster or of one board, keyed by port name.
 */
package COM.welrefen.model;

public class LEAsyncPorts extends LETable {

	public LEAsyncPorts(LEConfigFacility facility, String board) {
		super(facility, board);
		}

	public Object clone() {

		LEAsyncPorts config = new LEAsyncPorts(m_facility, m_board);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {
		return new LEAsyncPort(m_facility, m_board, key);
		}

	}
