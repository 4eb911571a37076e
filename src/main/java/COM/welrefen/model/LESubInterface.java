/*
 * One sub-interface: its address, netmask, broadcast address and the interface it lives on,
 * written as "set subinterface <name> <keyword> <value>" commands.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LESubInterface extends LEConfig {

	/**
	 * Field keys: generateCommands checks the requested keys against these and passes each one to
	 * makeSetCommand with its keyword.
	 */
	public static final String ADDRESS = "9";
	public static final String NETMASK = "15";
	public static final String BROADCAST = "186";
	public static final String INTERFACE = "260";
	public static final String SUBINTERFACE_TAG = "subinterface";

	String m_name;
	String m_tag;

	public LESubInterface(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		// The command prefix; for example, the name "s1" gives "subinterface s1".
		m_tag = SUBINTERFACE_TAG + " " + name;
		}

	public Object clone() {

		LESubInterface config = new LESubInterface(m_facility, m_name);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	/**
	 * A null keys means every field. The interface is always written first, then address, netmask
	 * and broadcast. The result is true only if at least one command was appended, found by
	 * comparing the vector's size with its size on entry.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean all = (keys == null);
		int start = cmds.size();

		if (all || keys.contains(INTERFACE))
			makeSetCommand(cmds, m_tag, INTERFACE, "interface");
		if (all || keys.contains(ADDRESS))
			makeSetCommand(cmds, m_tag, ADDRESS, "address");
		if (all || keys.contains(NETMASK))
			makeSetCommand(cmds, m_tag, NETMASK, "netmask");
		if (all || keys.contains(BROADCAST))
			makeSetCommand(cmds, m_tag, BROADCAST, "broadcast");

		return cmds.size() > start;
		}

	}
