/*
 * Models one network user's settings as keyed fields and turns chosen fields into device commands
 * prefixed "set user <name>". Callers pass the keys that changed, or null for every field.
 * generateCommands appends one command per group to the shared list. Related fields are combined
 * into one line each: address with destination, RIP broadcast with listen, and the OSPF options.
 * The password is included in a full regeneration only after setPassword has been called.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LENetUser extends LEConfig {

	/**
	 * These are the keys used with get. The device keyword for each field is given separately
	 * where its command is built in generateCommands.
	 */
	public static final String ADDRESS = "IPAddress";
	public static final String ASYNC_MAP = "299";
	public static final String COMPRESSION = "290";
	public static final String COST = "242";
	public static final String DEADTIME = "244";
	public static final String DESTINATION = "destination";
	public static final String HELLOINTERVAL = "243";
	public static final String IDLE_TIMEOUT = "297";
	public static final String INPUT_FILTER = "193";
	public static final String IPX_NETWORK = "189";
	public static final String LOCAL_IP = "177";
	public static final String MAX_PORTS = "296";
	public static final String MIGRATION ="241";
	public static final String MTU = "295";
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
	public static final String NETMASK = "15";
	public static final String OSPF_STATUS = "246";
	public static final String OUTPUT_FILTER = "194";
	public static final String PASSWORD = "password";
	public static final String PROTOCOL = "289";
	public static final String RIP_BROAD = "187";
	public static final String RIP_LISTEN = "188";
	public static final String SESSION_LIMIT = "371";
	public static final String WANTYPE = "245";
	/**
	 * Must equal the number of entries GetAllPossibleKeys fills in, which is 34. Adding a key
	 * there without raising this overflows the array.
	 */
	public static final int KEY_COUNT = 34;
	public static final String USER = "user";

	// Keyword for reading destination info off pmlite RT card
	public static final String ASSIGNED = "assigned";

	// Valid value for destination
	public static final String NEGOTIATED = "negotiated";
	public static final String SPECIFIED = "specified";

	// Valid values for protocol
	public static final String PPP = "ppp";
	public static final String SLIP = "slip";


	// Valid values for WANTYPE 
	public static final String MINUTES = "minutes";
	public static final String SECONDS = "seconds";


	static String[] s_keys = null;

	String m_name;
	String m_tag;
	/**
	 * Set by setPassword, and it decides whether a full regeneration includes the password.
	 */
	boolean m_passwordFetched = false;

	public static String[] GetAllPossibleKeys() {

		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = ADDRESS;
			s_keys[i++] = ASYNC_MAP;
			s_keys[i++] = COMPRESSION;
			s_keys[i++] = COST;
			s_keys[i++] = DEADTIME;
			s_keys[i++] = DESTINATION;
			s_keys[i++] = HELLOINTERVAL;
			s_keys[i++] = IDLE_TIMEOUT;
			s_keys[i++] = INPUT_FILTER;
			s_keys[i++] = IPX_NETWORK;
			s_keys[i++] = LOCAL_IP;
			s_keys[i++] = MAX_PORTS;
			s_keys[i++] = MIGRATION;
			s_keys[i++] = MTU;
			s_keys[i++] = NAT_TCP_TIMEOUT;
			s_keys[i++] = NAT_OTHER_TIMEOUT;
			s_keys[i++] = NAT_FAIL_ACTION;
			s_keys[i++] = NAT_IN_MAP;
			s_keys[i++] = NAT_PROXY_IN_MAP;
			s_keys[i++] = NAT_OUT_MAP;
			s_keys[i++] = NAT_PROXY_OUT_MAP;
			s_keys[i++] = NAT_LOG_FAILURE;
			s_keys[i++] = NAT_LOG_SUCCESS;
			s_keys[i++] = NAT_LOG_SYSLOG;
			s_keys[i++] = NAT_LOG_CONSOLE;
			s_keys[i++] = NETMASK;	//15
			s_keys[i++] = OSPF_STATUS;
			s_keys[i++] = OUTPUT_FILTER;
			s_keys[i++] = PASSWORD;
			s_keys[i++] = PROTOCOL;
			s_keys[i++] = RIP_BROAD;
			s_keys[i++] = RIP_LISTEN;
			s_keys[i++] = SESSION_LIMIT;
			s_keys[i++] = WANTYPE;
			}

		return s_keys;
		}

	public LENetUser(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		// With name "dial1" the prefix is "user dial1". It is built once here and shared by every
		// command this object generates.
		m_tag = new StringBuffer("user ").append(m_name).toString();
		}

	public Object clone() {

		LENetUser config = new LENetUser(m_facility, m_name);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	void setPassword(String password) {
		m_passwordFetched = true;
		setField(PASSWORD, password);
		}

	/**
	 * Returns true only if this call appended at least one command. Comparing against the starting
	 * size counts only this call's output, because cmds may already hold commands from other
	 * configs.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {

		// A null keys vector means regenerate every field. Each later test checks allCmds first,
		// so keys is never dereferenced when it is null.
		boolean allCmds = (keys == null);
		int start = cmds.size();

		String dest;

		// ADDRESS and DESTINATION
		if (allCmds || keys.contains(ADDRESS) || keys.contains(DESTINATION)) {
			dest = (String)get(DESTINATION);
			// When destination is "specified", the ADDRESS field is passed with "destination" as
			// the keyword. Any other value, or none, passes the DESTINATION field itself, such as
			// "negotiated".
			if ((dest != null) && (dest.equals(SPECIFIED))) {
				makeSetCommand(cmds, m_tag,  ADDRESS, DESTINATION);
				}
			else {
				makeSetCommand(cmds, m_tag,  DESTINATION, DESTINATION);
				}
			}

		// ASYNC_MAP
		if (allCmds || keys.contains(ASYNC_MAP)) {
			makeSetCommand(cmds, m_tag, ASYNC_MAP, "map");
			}

		// COMPRESSION
		if (allCmds || keys.contains(COMPRESSION)) {
			makeSetCommand(cmds, m_tag, COMPRESSION, "compression");
			}

		// IDLE_TIMEOUT
		if (allCmds || keys.contains(IDLE_TIMEOUT)) {
			makeSetCommand(cmds, m_tag, IDLE_TIMEOUT, "idle");
			}

		// INPUT_FILTER
		if (allCmds || keys.contains(INPUT_FILTER)) {
			makeSetCommand(cmds, m_tag, INPUT_FILTER, "ifilter");
			}

		// IPX_NETWORK
		if (allCmds || keys.contains(IPX_NETWORK)) {
			makeSetCommand(cmds, m_tag, IPX_NETWORK, "ipxnet");
			}

		// LOCAL_IP
		if (allCmds || keys.contains(LOCAL_IP)) {
			makeSetCommand(cmds, m_tag, LOCAL_IP, "local-ip-address");
			}

		// MAX_PORTS
		if (allCmds || keys.contains(MAX_PORTS)) {
			makeSetCommand(cmds, m_tag, MAX_PORTS, "maxports");
			}

		// MTU
		if (allCmds || keys.contains(MTU)) {
			makeSetCommand(cmds, m_tag, MTU, "mtu");
			}

		//NAT_TCP_TIMEOUT
		if (allCmds || keys.contains(NAT_TCP_TIMEOUT)) {
			makeNATTimeOutCommand(cmds, m_tag, NAT_TCP_TIMEOUT, NAT_TCP_TIMEOUT);
			}

		//NAT_OTHER_TIMEOUT
		if (allCmds || keys.contains(NAT_OTHER_TIMEOUT)) {
			makeNATTimeOutCommand(cmds, m_tag, NAT_OTHER_TIMEOUT, NAT_OTHER_TIMEOUT);
			}

		// NAT_FAIL_ACTION
		if (allCmds || keys.contains(NAT_FAIL_ACTION)) {
			makeNATFailActionCommand(cmds, m_tag,  NAT_FAIL_ACTION);
			}

		// NAT_IN_MAP
		if (allCmds || keys.contains(NAT_IN_MAP)) {
			// The two flags tell the four map fields apart: (true,false) is the in map,
			// (true,true) the proxy in map, (false,false) the out map, and (false,true) the proxy
			// out map.
			makeNATMapCommand(cmds, m_tag, NAT_IN_MAP, true, false);
			}

		// NAT_PROXY_IN_MAP
		if (allCmds || keys.contains(NAT_PROXY_IN_MAP)) {
			makeNATMapCommand(cmds, m_tag, NAT_PROXY_IN_MAP, true, true);
			}

		// NAT_OUT_MAP
		if (allCmds || keys.contains(NAT_OUT_MAP)) {
			makeNATMapCommand(cmds, m_tag, NAT_OUT_MAP, false, false);
			}

		// NAT_PROXY_OUT_MAP
		if (allCmds || keys.contains(NAT_PROXY_OUT_MAP)) {
			makeNATMapCommand(cmds, m_tag, NAT_PROXY_OUT_MAP, false, true);
			}

		// NAT_LOG_FAILURE
		if (allCmds || keys.contains(NAT_LOG_FAILURE)) {
			makeNATLogCommand(cmds, m_tag,	NAT_LOG_FAILURE, NAT_LOG_FAILURE);
			}

		// NAT_LOG_SUCCESS
		if (allCmds || keys.contains(NAT_LOG_SUCCESS)) {
			makeNATLogCommand(cmds, m_tag,	NAT_LOG_SUCCESS, NAT_LOG_SUCCESS);
			}

		// NAT_LOG_SYSLOG
		if (allCmds || keys.contains(NAT_LOG_SYSLOG)) {
			makeNATLogCommand(cmds, m_tag,	NAT_LOG_SYSLOG, NAT_LOG_SYSLOG);
			}

		// NAT_LOG_CONSOLE
		if (allCmds || keys.contains(NAT_LOG_CONSOLE)) {
			makeNATLogCommand(cmds, m_tag,	NAT_LOG_CONSOLE, NAT_LOG_CONSOLE);
			}

		// NETMASK
		if (allCmds || keys.contains(NETMASK)) {
			makeSetCommand(cmds, m_tag, NETMASK, "netmask");
			}

		// OUTPUT_FILTER
		if (allCmds || keys.contains(OUTPUT_FILTER)) {
			makeSetCommand(cmds, m_tag, OUTPUT_FILTER, "ofilter");
			}

		// PASSWORD
		if (allCmds && m_passwordFetched) {
			makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
			}
		else if (!allCmds && keys.contains(PASSWORD)) {
			makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
			}

		// PROTOCOL
		if (allCmds || keys.contains(PROTOCOL)) {
			makeSetCommand(cmds, m_tag, PROTOCOL, "protocol");
			}

		// SESSION_LIMIT
		if (allCmds || keys.contains(SESSION_LIMIT)) {
			makeSetCommand(cmds, m_tag, SESSION_LIMIT, "session-limit");
			}

		// RIP_BROAD and RIP_LISTEN
		if (allCmds || keys.contains(RIP_BROAD) || keys.contains(RIP_LISTEN)) {
			// Broadcast and listen go into one "rip" command, so a change to either key
			// regenerates both values.
			makeRIPCommand(cmds, m_tag, "rip", (String)get(RIP_BROAD), (String)get(RIP_LISTEN));
			}

		// OSPF_STATUS
		if ((allCmds || keys.contains(OSPF_STATUS)) && (get(OSPF_STATUS) != null)) {

			StringBuffer buf = new StringBuffer(100);

			buf.append("set ");
			buf.append(m_tag);
			buf.append(" ");
			buf.append(LEOSPF.OSPF_TAG);
			buf.append(" ");

			String status = (String)get(OSPF_STATUS);
			buf.append(status);

			// Each non-empty option is appended with its keyword. For example, cost "10" and hello
			// "5" add " cost 10 hello-interval 5" after "ospf on".
			if (status.equals("on")) {

				// COST
				String cost = (String)get(COST);
				if ((cost != null) && (cost.length() > 0)) {
					buf.append(" cost ");
					buf.append(cost);
					}

				// MIGRATION
				String migration = (String)get(MIGRATION);
				if ((migration != null) && (migration.length() > 0)) {
					buf.append(" accept-rip ");
					buf.append(migration);
					}

				// HELLOINTERVAL
				String hello = (String)get(HELLOINTERVAL);
				if ((hello != null) && (hello.length() > 0)) {
					buf.append(" hello-interval ");
					buf.append(hello);
					}

				// DEADTIME
				String dead = (String)get(DEADTIME);
				if ((dead != null) && (dead.length() > 0)) {
					buf.append(" dead-time ");
					buf.append(dead);
					}

            	// WANTYPE
				String wantype = (String)get(WANTYPE);
				// WANTYPE is appended bare, with no keyword, so its value itself, such as
				// "minutes" or "seconds", forms the option.
				if ((wantype != null) && (wantype.length() > 0)) {
					buf.append(" ");
					buf.append(wantype);
					}
				}
			buf.append(" ");
			cmds.add(new String(buf));
	  		}
		return (cmds.size() > start);
		}

	}
