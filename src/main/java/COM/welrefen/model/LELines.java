/*
 * The T1/E1 lines of the PortMaster or of one board, keyed "line<n>"; entries are LELine objects.
 */
package COM.welrefen.model;

public class LELines extends LETable {

	String m_key;

	public LELines(LEConfigFacility facility, String board, String key) {

		super(facility, board);
		m_key = key;
		}

	public Object clone() {

		LELines config = new LELines(m_facility, m_board, m_key);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {
		return new LELine(m_facility, m_board, key);
		}

	}
