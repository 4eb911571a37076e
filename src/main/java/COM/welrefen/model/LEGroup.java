/*
 * One channel group of a fractional or ISDN line: its channel list and speed, written as
 * "set <line> group <group> channels <list>" and "set <line> group <group> <speed>".
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEGroup extends LEConfig {

	public static final String SPEED = "130";
	public static final String CHANNELS = "131";

	String m_line;
	String m_group;

	public LEGroup(LEConfigFacility facility, String board, String line, String group) {

		super(facility, board);
		m_line = line;
		m_group = group;
		}

	public Object clone() {

		LEGroup config = new LEGroup(m_facility, m_board, m_line, m_group);
		config.copy(this);
		return config;
		}

	public String getCGroup() {
		return m_group;
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean all = (keys == null);
		int start = cmds.size();
		String tag = m_line + " group " + m_group;

		if (all || keys.contains(CHANNELS))
			makeSetCommand(cmds, tag, CHANNELS, "channels");
		if (all || keys.contains(SPEED))
			makeSetCommand(cmds, tag, SPEED, null);

		return cmds.size() > start;
		}

	}
