/*
 * Models one OSPF area, addressed by the prefix "ospf area <name>", and turns its area type,
 * authentication and stub cost into device commands. The area's network ranges are a nested
 * LENetworkRanges table that createConfig supplies for the "range" key. All other keys are plain
 * fields. Related fields are emitted together, so a change to any authentication key rebuilds the
 * authentication command from the current type.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEOSPFArea extends LEConfig {

	public static final String AREA_TYPE = "AreaType";
	public static final String AUTH_ID = "AuthID";
	public static final String AUTH_KEY = "AuthKey";
	public static final String AUTH_TYPE =  "AuthType";
	public static final String NETWORK_RANGES = "range";
	public static final String PASSWORD = "password";
	public static final String STUB_COST = "stub-default-cost";
	/**
	 * Must match the seven entries GetAllPossibleKeys fills in.
	 */
	public static final int KEY_COUNT = 7;
	public static final String OSPF_AREA_TAG = "ospf area ";
	public static final String RESET = "reset ospf";


	// Valid values for AUTH_TYPE
	public static final String AUTH_MD5 = "md5";
	public static final String AUTH_NONE = "none";
	public static final String AUTH_PASSWORD = PASSWORD;

	// Valid values for AREA_TYPE
	public static final String EXTERNAL = "external";
	public static final String NSSA = "nssa";
	public static final String STUB = "stub";


	static String[] s_keys = null;

	String m_name;
	String m_tag;

	public static String[] GetAllPossibleKeys() {

		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = AREA_TYPE;
			s_keys[i++] = AUTH_ID;		// only settable for md5
			s_keys[i++] = AUTH_KEY;		// only settable for md5
			s_keys[i++] = AUTH_TYPE;
			s_keys[i++] = NETWORK_RANGES; 
			s_keys[i++] = PASSWORD;		// only settable for password
			s_keys[i++] = STUB_COST;
			}

		return s_keys;
		}

	public LEOSPFArea(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		m_tag = new StringBuffer(OSPF_AREA_TAG).append(m_name).toString();
		}

	public Object clone() {

		LEOSPFArea config = new LEOSPFArea(m_facility, m_name);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	LEConfig createConfig(String key) {

		// Only the range key gets a nested table. It shares this area's prefix, giving commands
		// such as "set ospf area 1 range <range> <mode>".
		if (key.equals(NETWORK_RANGES)) {
			return new LENetworkRanges(m_facility, m_tag);
			}
		else {
			return new LEConfig(m_facility);	// Won't use this
			}
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean allCmds = (keys == null);
		int start = cmds.size();

		// AREA_TYPE
		if (allCmds || keys.contains(AREA_TYPE)) {
			String type = (String)get(AREA_TYPE);
			if (type != null) {
				StringBuffer buf1 = new StringBuffer("set ");
				buf1.append(m_tag);
				buf1.append(" ");

				StringBuffer buf2 = new StringBuffer("set ");
				buf2.append(m_tag);
				buf2.append(" ");

				if (type.equals(EXTERNAL)) {
					buf1.append(NSSA);
					buf1.append(" ");
					buf1.append("off");

					buf2.append(EXTERNAL);
					buf2.append(" ");
					buf2.append("on");
					}

				else if (type.equals(NSSA)) {
					buf1.append(EXTERNAL);
					buf1.append(" ");
					buf1.append("off");

					buf2.append(NSSA);
					buf2.append(" ");
					buf2.append("on");
					}

				else {	// Stub area is both External and NSSA == off
					buf1.append(EXTERNAL);
					buf1.append(" ");
					buf1.append("off");

					buf2.append(NSSA);
					buf2.append(" ");
					buf2.append("off");
					}
				cmds.addElement(new String(buf1));
				cmds.addElement(new String(buf2));
				}
			}

		// AUTH_TYPE, AUTH_KEY, AUTH_ID and PASSWORD
		if (allCmds || keys.contains(AUTH_TYPE) || keys.contains(AUTH_KEY) || keys.contains(AUTH_ID) || keys.contains(PASSWORD)) {
			String type = (String)get(AUTH_TYPE);
			if (type != null) {
				if (type.equals(AUTH_MD5)) {
					String id = (String)get(AUTH_ID);
					String key = (String)get(AUTH_KEY);
					// An md5 setting is queued only when both id and key are non-empty, and it is
					// followed by "reset ospf". A type of none, or md5 lacking either part, queues
					// nothing.
					if ((id != null) && (id.length() > 0) && (key != null) && (key.length() > 0)) {
						StringBuffer buf = new StringBuffer("set ");
						buf.append(m_tag);
						buf.append(" "); 
						buf.append(AUTH_MD5);
						buf.append(" ");
						buf.append(id);
						buf.append(" ");
						buf.append(key);
						cmds.addElement(new String(buf));
						cmds.addElement(new String(RESET));
						}
					}
				else if (type.equals(AUTH_PASSWORD)) {
					// The password type writes the PASSWORD field under the "password" keyword.
					makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
					}
				}
			}

		// STUB_COST
		if (allCmds || keys.contains(STUB_COST)) {
			makeSetCommand(cmds, m_tag, STUB_COST, STUB_COST);
			}

		// True only when this call appended something, so an area with no type and no usable
		// authentication or cost reports false.
		return (cmds.size() > start);
		}

	}
