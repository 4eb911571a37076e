/*
 * Describes one synchronous port as a set of string-keyed settings and turns those settings into
 * "set" command lines. GetAllPossibleKeys lists every key the port may hold, and createConfig
 * builds the nested table or list objects for the DLCI keys. generateCommands reads the current
 * values through get and appends one command per requested key to a caller-supplied vector, always
 * in the same order with the network type first. The port name m_name goes into every command, so
 * each LESyncPort instance writes commands only for its own port.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LESyncPort extends LEPort {
    public static final String COMPRESSION = Integer.toString(290);
    public static final String DESTINATION = Integer.toString(74);
    /**
     * Unlike the numeric keys around it, this key is a plain word, and createConfig answers it
     * with an LEDLCIList.
     */
    public static final String DLCI_LIST = "dlci";

    // IP and IPX DLCI tables
    public static final String IP_DLCI_TAB = Integer.toString(305);
    public static final String IPX_DLCI_TAB = Integer.toString(306);

    public static final String GROUP = Integer.toString(129);
    public static final String HANGUP = Integer.toString(332);
    public static final String IDLE_TIMEOUT = Integer.toString(297);
    public static final String INPUT_FILTER = Integer.toString(193);
    public static final String IPX_NETWORK = Integer.toString(189);
    public static final String LOCAL_IP = Integer.toString(177);
    public static final String LMI_TIMER = Integer.toString(319);
    public static final String LMI_TYPE = Integer.toString(318);
    public static final String MODEM_CONTROL = Integer.toString(316);
    public static final String MTU = Integer.toString(295);

    // NAT Parameters
    public static final String NAT_TCP_TIMEOUT = "353";

    public static final String NAT_OTHER_TIMEOUT = "354";

    public static final String NAT_FAIL_ACTION = "355";

    public static final String NAT_IN_MAP = "356";

    public static final String NAT_PROXY_IN_MAP = "357";

    public static final String NAT_OUT_MAP = "358";

    public static final String NAT_PROXY_OUT_MAP = "359";

    public static final String NAT_LOG_FAILURE = "360";

    public static final String NAT_LOG_SUCCESS = "361";

    public static final String NAT_LOG_SYSLOG = "362";

    public static final String NAT_LOG_CONSOLE = "363";

    public static final String NETMASK = Integer.toString(15);
    public static final String NETWORK_TYPE = Integer.toString(312);
    public static final String OSPF = Integer.toString(181);
    public static final String OUTPUT_FILTER = Integer.toString(194);
    public static final String PROTOCOL = Integer.toString(289);
    public static final String RIP_BROAD = Integer.toString(187);
    public static final String RIP_LISTEN = Integer.toString(188);
    public static final String SPEED = Integer.toString(130);

    /**
     * Must equal the number of assignments in GetAllPossibleKeys, which is 34 now; adding a key
     * without raising this overflows the array with an index exception.
     */
    public static final int KEY_COUNT = 34;

    /**
     * These are value strings for LMI_TYPE and the port type, not keys; NONE is turned into LMI
     * with a zero timer when commands are built.
     */
    public static final String LMI = "lmi";
    public static final String ANNEXD = "annex-d";
    public static final String NONE = "none";
    public static final String PPP = "ppp";
    public static final String FRAME = "frame";

    /**
     * Filled on the first GetAllPossibleKeys call and then returned as the same array to every
     * caller, so a caller that writes into it changes what later callers see.
     */
    static String[] s_keys = null;

    /**
     * Keys are stored in a fixed order that differs from the order generateCommands emits commands
     * in.
     */
    public static String[] GetAllPossibleKeys() {
        if (s_keys == null) {
            s_keys = new String[KEY_COUNT];

            int ix = 0;
            s_keys[ix++] = COMPRESSION;
            s_keys[ix++] = DESTINATION;
            s_keys[ix++] = DLCI_LIST;
            s_keys[ix++] = GROUP;
            s_keys[ix++] = HANGUP;
            s_keys[ix++] = IDLE_TIMEOUT;
            s_keys[ix++] = INPUT_FILTER;
            s_keys[ix++] = IP_DLCI_TAB;
            s_keys[ix++] = IPX_DLCI_TAB;
            s_keys[ix++] = IPX_NETWORK;
            s_keys[ix++] = LMI_TYPE;
            s_keys[ix++] = LMI_TIMER;
            s_keys[ix++] = LOCAL_IP;
            s_keys[ix++] = MODEM_CONTROL;
            s_keys[ix++] = MTU;
            s_keys[ix++] = NAT_TCP_TIMEOUT;
            s_keys[ix++] = NAT_OTHER_TIMEOUT;
            s_keys[ix++] = NAT_FAIL_ACTION;
            s_keys[ix++] = NAT_IN_MAP;
            s_keys[ix++] = NAT_PROXY_IN_MAP;
            s_keys[ix++] = NAT_OUT_MAP;
            s_keys[ix++] = NAT_PROXY_OUT_MAP;
            s_keys[ix++] = NAT_LOG_FAILURE;
            s_keys[ix++] = NAT_LOG_SUCCESS;
            s_keys[ix++] = NAT_LOG_SYSLOG;
            s_keys[ix++] = NAT_LOG_CONSOLE;
            s_keys[ix++] = NETMASK;
            s_keys[ix++] = NETWORK_TYPE;
            s_keys[ix++] = OUTPUT_FILTER;
            s_keys[ix++] = OSPF;
            s_keys[ix++] = PROTOCOL;
            s_keys[ix++] = RIP_BROAD;
            s_keys[ix++] = RIP_LISTEN;
            s_keys[ix++] = SPEED;
        }
        return s_keys;
    }

    public LESyncPort(LEConfigFacility facility, String board, String name) {
        super(facility, board, name);
    }

    /**
     * Builds a new port with the same facility, board and name, then copies this port's settings
     * into it through copy.
     */
    public Object clone() {
        LESyncPort config = new LESyncPort(m_facility, m_board, m_name);
        config.copy(this);
        return config;
    }

    /**
     * Only the two DLCI table keys get an LEDLCITable, tagged "ipdlci" or "ipxdlci". Every other
     * key, including DLCI_LIST, gets an LEDLCIList, which is built without the board.
     */
    LEConfig createConfig(String key) {
        if (key.equals(IP_DLCI_TAB))
            return new LEDLCITable(m_facility, m_board, m_name, "ipdlci");
        else if (key.equals(IPX_DLCI_TAB))
            return new LEDLCITable(m_facility, m_board, m_name, "ipxdlci");
        return new LEDLCIList(m_facility, m_name);
    }

    /**
     * Passing null for keys regenerates every setting. Otherwise only settings whose key is in the
     * vector are written, and the vector is checked with contains.
     */
    boolean generateCommands(LEVector keys, LEVector cmds) {
        boolean allCmds = keys == null;

        // The size is recorded before anything is appended, so the return value reports only
        // commands added by this call and ignores what cmds already held.
        int start = cmds.size();

        // The type command is placed before every per-setting command.
        if (allCmds || keys.contains(NETWORK_TYPE)) {
            makeTypeCommand(cmds, null, (String) get(NETWORK_TYPE), null);
        }
        if (allCmds || keys.contains(COMPRESSION))
            makeSetCommand(cmds, m_name, COMPRESSION, "compression");
        if (allCmds || keys.contains(DESTINATION))
            makeSetCommand(cmds, m_name, DESTINATION, "destination");
        if (allCmds || keys.contains(GROUP))
            makeSetCommand(cmds, m_name, GROUP, "group");
        if (allCmds || keys.contains(HANGUP))
            makeSetCommand(cmds, m_name, HANGUP, "hangup");
        if (allCmds || keys.contains(IDLE_TIMEOUT))
            makeSetCommand(cmds, m_name, IDLE_TIMEOUT, "idletime");
        if (allCmds || keys.contains(INPUT_FILTER))
            makeSetCommand(cmds, m_name, INPUT_FILTER, "ifilter");
        if (allCmds || keys.contains(IPX_NETWORK))
            makeSetCommand(cmds, m_name, IPX_NETWORK, "ipxnet");

        // Type and timer go out together in one command, so a change to either key rewrites both.
        if (allCmds || keys.contains(LMI_TYPE) || keys.contains(LMI_TIMER)) {
            String lmi = (String) get(LMI_TYPE);
            String timer = (String) get(LMI_TIMER);
            // No LMI type is sent as "lmi" with a zero timer
            if ((lmi == null) || lmi.equals(NONE)) {
                // For example, an unset type gives "set <port> lmi 0" whatever LMI_TIMER holds.
                lmi = LMI;
                timer = "0";
            }
            // A set type such as "annex-d" with timer "10" gives "set <port> annex-d 10". If the
            // timer is null or empty, no LMI command is added at all.
            if (lmi != null && lmi.length() > 0 &&
                    timer != null && timer.length() > 0) {
                StringBuffer buf = new StringBuffer("set ");
                buf.append(m_name);
                buf.append(" ");
                buf.append(lmi);
                buf.append(" ");
                buf.append(timer);
                cmds.addElement(new String(buf));
            }
        }
        if (allCmds || keys.contains(LOCAL_IP))
            makeSetCommand(cmds, m_name, LOCAL_IP, "address");
        if (allCmds || keys.contains(MODEM_CONTROL))
            makeSetCommand(cmds, m_name, MODEM_CONTROL, "cd");
        if (allCmds || keys.contains(MTU))
            makeSetCommand(cmds, m_name, MTU, "mtu");

        // NAT Parameters
        if (allCmds || keys.contains(NAT_TCP_TIMEOUT))
            makeNATTimeOutCommand(cmds, m_name, NAT_TCP_TIMEOUT, NAT_TCP_TIMEOUT);
        if (allCmds || keys.contains(NAT_OTHER_TIMEOUT))
            makeNATTimeOutCommand(cmds, m_name, NAT_OTHER_TIMEOUT, NAT_OTHER_TIMEOUT);
        if (allCmds || keys.contains(NAT_FAIL_ACTION))
            makeNATFailActionCommand(cmds, m_name, NAT_FAIL_ACTION);
        // The first flag is true for the two inbound maps and the second is true for the two proxy
        // maps, so the four calls cover every pairing.
        if (allCmds || keys.contains(NAT_IN_MAP))
            makeNATMapCommand(cmds, m_name, NAT_IN_MAP, true, false);
        if (allCmds || keys.contains(NAT_PROXY_IN_MAP))
            makeNATMapCommand(cmds, m_name, NAT_PROXY_IN_MAP, true, true);
        if (allCmds || keys.contains(NAT_OUT_MAP))
            makeNATMapCommand(cmds, m_name, NAT_OUT_MAP, false, false);
        if (allCmds || keys.contains(NAT_PROXY_OUT_MAP))
            makeNATMapCommand(cmds, m_name, NAT_PROXY_OUT_MAP, false, true);
        if (allCmds || keys.contains(NAT_LOG_FAILURE))
            makeNATLogCommand(cmds, m_name, NAT_LOG_FAILURE, NAT_LOG_FAILURE);
        if (allCmds || keys.contains(NAT_LOG_SUCCESS))
            makeNATLogCommand(cmds, m_name, NAT_LOG_SUCCESS, NAT_LOG_SUCCESS);
        if (allCmds || keys.contains(NAT_LOG_SYSLOG))
            makeNATLogCommand(cmds, m_name, NAT_LOG_SYSLOG, NAT_LOG_SYSLOG);
        if (allCmds || keys.contains(NAT_LOG_CONSOLE))
            makeNATLogCommand(cmds, m_name, NAT_LOG_CONSOLE, NAT_LOG_CONSOLE);

        if (allCmds || keys.contains(NETMASK))
            makeSetCommand(cmds, m_name, NETMASK, "netmask");
        if (allCmds || keys.contains(OUTPUT_FILTER))
            makeSetCommand(cmds, m_name, OUTPUT_FILTER, "ofilter");
        if (allCmds || keys.contains(OSPF))
            makeSetCommand(cmds, m_name, OSPF, "ospf");
        if (allCmds || keys.contains(PROTOCOL))
            makeSetCommand(cmds, m_name, PROTOCOL, "protocol");
        // Broadcast and listen values share one rip command, so a change to either key sends both
        // current values.
        if (allCmds || keys.contains(RIP_BROAD) || keys.contains(RIP_LISTEN))
            makeRIPCommand(cmds, m_name, "rip",
                    (String) get(RIP_BROAD), (String) get(RIP_LISTEN));

        // Returns false when no helper appended anything, for example when none of the requested
        // keys match.
        return cmds.size() > start;
    }
}
