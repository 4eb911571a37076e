/*
 * The ports section of the PortMaster or of one board: one table per port kind, under the keys
 * "AsyncPort", "ISDNPort", "ParallelPort" and "SyncPort".
 */
package COM.welrefen.model;

public class LEPorts extends LEConfig {

	public static final String ASYNC_PORTS = "AsyncPort";
	public static final String ISDN_PORTS = "ISDNPort";
	public static final String PARALLEL_PORTS = "ParallelPort";
	public static final String SYNC_PORTS = "SyncPort";

	String m_key;

	public LEPorts(LEConfigFacility facility, String board, String key) {

		super(facility, board);
		m_key = key;
		}

	public Object clone() {

		LEPorts config = new LEPorts(m_facility, m_board, m_key);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {

		if (key.equals(ASYNC_PORTS))
			return new LEAsyncPorts(m_facility, m_board);
		else if (key.equals(ISDN_PORTS))
			return new LEISDNPorts(m_facility, m_board);
		else if (key.equals(PARALLEL_PORTS))
			return new LEParallelPorts(m_facility, m_board);
		else if (key.equals(SYNC_PORTS))
			return new LESyncPorts(m_facility, m_board);
		return new LEConfig(m_facility);
		}

	}
