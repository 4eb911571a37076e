/*
 * Keeps the channel groups of one line, keyed by group name. Additions and deletions go to the
 * device at once through the facility and are saved after each change.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LEGroups extends LETable {

	String m_line;

	public LEGroups(LEConfigFacility facility, String board, String line) {

		super(facility, board);
		m_line = line;
		}

	public Object clone() {

		LEGroups config = new LEGroups(m_facility, m_board, m_line);
		config.copy(this);
		return config;
		}

	public String getLine() {
		return m_line;
		}

	/**
	 * Sends the channel list and then the speed of the new group. Returns null on success, or a
	 * vector holding the failed result.
	 */
	public LEVector add(String group, String channels, String speed) {

		LEGroup entry = new LEGroup(m_facility, m_board, m_line, group);
		entry.setField(LEGroup.CHANNELS, channels);
		entry.setField(LEGroup.SPEED, speed);
		LEVector cmds = new LEVector();
		entry.generateCommands(null, cmds);

		LEPMCommand ret = null;
		for (int i = 0; i < cmds.size() && (ret == null || ret.getStatus()); i++)
			ret = m_facility.execute((String)cmds.elementAt(i));
		return saveAndRefresh(ret);
		}

	public LEVector delete(String group) {
		return saveAndRefresh(m_facility.execute(makeDeleteCommand(m_line + " group", group)));
		}

	LEConfig createConfig(String key) {
		return new LEGroup(m_facility, m_board, m_line, key);
		}

	}
