/*
 * The Ethernet interfaces of the PortMaster or of one board, keyed by interface name; entries are
 * LEEthernet objects.
 */
package COM.welrefen.model;

public class LEEthernets extends LETable {

	String m_key;

	public LEEthernets(LEConfigFacility facility, String board, String key) {

		super(facility, board);
		m_key = key;
		}

	public Object clone() {

		LEEthernets config = new LEEthernets(m_facility, m_board, m_key);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {
		return new LEEthernet(m_facility, m_board, key);
		}

	}
