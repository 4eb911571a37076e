/*
 * One parallel (printer) port; its settings are written by LEPort.generateCommands.
 */
package COM.welrefen.model;

public class LEParallelPort extends LEPort {

	public LEParallelPort(LEConfigFacility facility, String board, String name) {
		super(facility, board, name);
		}

	public Object clone() {

		LEParallelPort config = new LEParallelPort(m_facility, m_board, m_name);
		config.copy(this);
		return config;
		}

	}
