/*
 * Holds the parallel (printer) ports of the PortMaster or of one board, keyed by port name.
 */
package COM.welrefen.model;

public class LEParallelPorts extends LETable {

	public LEParallelPorts(LEConfigFacility facility, String board) {
		super(facility, board);
		}

	public Object clone() {

		LEParallelPorts config = new LEParallelPorts(m_facility, m_board);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {
		return new LEParallelPort(m_facility, m_board, key);
		}

	}
