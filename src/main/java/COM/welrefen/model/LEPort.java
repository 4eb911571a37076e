/*
 * Base of the port entities (async, ISDN, parallel, sync ports and Ethernet interfaces). m_name is
 * the port name that starts every "set <port> ..." command. generateCommands writes the settings
 * the port kinds share; LESyncPort writes its own.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public abstract class LEPort extends LEConfig {

	public static final String NETWORK_TYPE = "312";

	// key and command keyword of each plain setting
	static final String[][] s_settings = {
		{ "2", "username" }, { "9", "address" }, { "15", "netmask" }, { "74", "destination" },
		{ "129", "group" }, { "177", "address" }, { "181", "ospf" }, { "186", "broadcast" },
		{ "189", "ipxnet" }, { "193", "ifilter" }, { "194", "ofilter" }, { "289", "protocol" },
		{ "290", "compression" }, { "295", "mtu" }, { "297", "idletime" }, { "299", "map" },
		{ "316", "cd" }, { "332", "hangup" } };

	String m_name;

	public LEPort(LEConfigFacility facility, String board, String name) {

		super(facility, board);
		m_name = name;
		}

	/**
	 * Appends "set <tag> [<keyword> ]<type>", the tag defaulting to the port name. Appends nothing
	 * and returns false when the type is empty.
	 */
	boolean makeTypeCommand(LEVector cmds, String tag, String type, String keyword) {

		if (type == null || type.length() == 0)
			return false;
		StringBuffer buf = new StringBuffer("set ");
		buf.append(tag == null ? m_name : tag);
		if (keyword != null)
			buf.append(" ").append(keyword);
		buf.append(" ").append(type);
		cmds.addElement(buf.toString());
		return true;
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean all = (keys == null);
		int start = cmds.size();

		if (all || keys.contains(NETWORK_TYPE))
			makeTypeCommand(cmds, null, (String)get(NETWORK_TYPE), null);
		for (int i = 0; i < s_settings.length; i++)
			if (all || keys.contains(s_settings[i][0]))
				makeSetCommand(cmds, m_name, s_settings[i][0], s_settings[i][1]);
		if ((all || keys.contains("187") || keys.contains("188")) && (get("187") != null || get("188") != null))
			makeRIPCommand(cmds, m_name, "rip", (String)get("187"), (String)get("188"));

		// NAT: 353-354 timeouts, 355 fail action, 356-359 in/proxy-in/out/proxy-out maps, 360-363 logging
		for (int n = 353; n <= 363; n++) {
			String key = Integer.toString(n);
			if (!all && !keys.contains(key))
				continue;
			if (n < 355)
				makeNATTimeOutCommand(cmds, m_name, key, key);
			else if (n == 355)
				makeNATFailActionCommand(cmds, m_name, key);
			else if (n < 360)
				makeNATMapCommand(cmds, m_name, key, n < 358, n % 2 == 1);
			else
				makeNATLogCommand(cmds, m_name, key, key);
			}

		return cmds.size() > start;
		}

	}
