/*
 * One login user. Its fields are turned into "set user <name> ..." commands; the host is sent as
 * its address when it is "specified", otherwise as default or prompt. The password is part of a
 * full regeneration only after setPassword has read it from the device.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LELoginUser extends LEConfig {

	public static final String HOST = "host";
	public static final String HOST_ADDRESS = "HostAddress";
	public static final String IDLE_TIMEOUT = "297";
	public static final String INPUT_FILTER = "193";
	public static final String OUTPUT_FILTER = "194";
	public static final String PASSWORD = "password";
	public static final String SERVICE = "service";
	public static final String SESSION_LIMIT = "371";
	public static final String SPECIFIED = "specified";
	public static final String USER = "user";

	String m_name;
	String m_tag;
	boolean m_passwordFetched = false;

	public LELoginUser(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		m_tag = USER + " " + name;
		}

	public Object clone() {

		LELoginUser config = new LELoginUser(m_facility, m_name);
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

	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean allCmds = (keys == null);
		int start = cmds.size();

		if (allCmds || keys.contains(HOST) || keys.contains(HOST_ADDRESS)) {
			if (SPECIFIED.equals(get(HOST))) {
				makeSetCommand(cmds, m_tag, HOST_ADDRESS, HOST);
				}
			else {
				makeSetCommand(cmds, m_tag, HOST, HOST);
				}
			}

		if (allCmds || keys.contains(SERVICE)) {
			makeSetCommand(cmds, m_tag, SERVICE, SERVICE);
			}

		if (allCmds || keys.contains(IDLE_TIMEOUT)) {
			makeSetCommand(cmds, m_tag, IDLE_TIMEOUT, "idle");
			}

		if (allCmds || keys.contains(INPUT_FILTER)) {
			makeSetCommand(cmds, m_tag, INPUT_FILTER, "ifilter");
			}

		if (allCmds || keys.contains(OUTPUT_FILTER)) {
			makeSetCommand(cmds, m_tag, OUTPUT_FILTER, "ofilter");
			}

		if (allCmds || keys.contains(SESSION_LIMIT)) {
			makeSetCommand(cmds, m_tag, SESSION_LIMIT, "session-limit");
			}

		if (allCmds ? m_passwordFetched : keys.contains(PASSWORD)) {
			makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
			}

		return (cmds.size() > start);
		}

	}
