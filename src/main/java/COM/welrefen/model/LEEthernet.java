/*
 * One Ethernet interface; its settings are written by LEPort.generateCommands with the interface
 * name as the command prefix.
 */
package COM.welrefen.model;

public class LEEthernet extends LEPort {

	public LEEthernet(LEConfigFacility facility, String board, String name) {
		super(facility, board, name);
		}

	public Object clone() {

		LEEthernet config = new LEEthernet(m_facility, m_board, m_name);
		config.copy(this);
		return config;
		}

	}
