/*
 * One asynchronous (serial) port. Its settings are written by LEPort.generateCommands; the host
 * override settings live in the nested "overrides" entry.
 */
package COM.welrefen.model;

public class LEAsyncPort extends LEPort {

	public static final String OVERRIDES = "overrides";

	public LEAsyncPort(LEConfigFacility facility, String board, String name) {
		super(facility, board, name);
		}

	public Object clone() {

		LEAsyncPort config = new LEAsyncPort(m_facility, m_board, m_name);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {

		if (key.equals(OVERRIDES))
			return new LEHostOverrides(m_facility, m_board);
		return new LEConfig(m_facility);
		}

	}
