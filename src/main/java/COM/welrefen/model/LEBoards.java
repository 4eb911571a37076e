/*
 * The boards (slots) of a PortMaster 4, keyed by shelf id; entries are LEBoard objects.
 */
package COM.welrefen.model;

public class LEBoards extends LETable {

	public LEBoards(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEBoards config = new LEBoards(m_facility);
		config.copy(this);
		return config;
		}

	LEConfig createConfig(String key) {
		return new LEBoard(m_facility, key);
		}

	}
