/*
 * One ISDN port; its settings are written by LEPort.generateCommands.
 */
package COM.welrefen.model;

public class LEISDNPort extends LEPort {

	public LEISDNPort(LEConfigFacility facility, String board, String name) {
		super(facility, board, name);
		}

	public Object clone() {

		LEISDNPort config = new LEISDNPort(m_facility, m_board, m_name);
		config.copy(this);
		return config;
		}

	}
