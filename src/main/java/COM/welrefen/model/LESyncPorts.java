/*
 * Holds the synchronous ports of one board as a keyed table, in which each key becomes the name of
 * an LESyncPort.
 */
package COM.welrefen.model;

public class LESyncPorts extends LETable {
    public LESyncPorts(LEConfigFacility facility, String board) {
        super(facility, board);
    }

    public Object clone() {
        LESyncPorts config = new LESyncPorts(m_facility, m_board);
        config.copy(this);
        return config;
    }

    /**
     * The table key becomes the port name of the new LESyncPort, next to this table's facility and
     * board.
     */
    LEConfig createConfig(String key) {
        return new LESyncPort(m_facility, m_board, key);
    }

}
