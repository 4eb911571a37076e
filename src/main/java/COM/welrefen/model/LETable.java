/*
 * A configuration table: its keys are entry names, its values the entries (LEConfigs or plain
 * Strings). Besides changed keys it records added and deleted entries, which turn into the
 * generateAddCommand / generateDeleteCommand hooks.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LETable extends LEConfig {

	LEVector m_added = new LEVector();
	LEVector m_deleted = new LEVector();

	public LETable(LEConfigFacility facility) {
		super(facility);
		}

	public LETable(LEConfigFacility facility, String board) {
		super(facility, board);
		}

	public Object clone() {

		LETable config = new LETable(m_facility, m_board);
		config.copy(this);
		return config;
		}

	public int size() {
		return m_order.size();
		}

	public LEDataSpec getKeySpec() {
		return getSpecFor("key");
		}

	/**
	 * Removes every entry without recording it.
	 */
	public void clear() {

		m_values.clear();
		m_order.removeAllElements();
		}

	public boolean hasChanges() {
		return !m_added.isEmpty() || !m_deleted.isEmpty() || super.hasChanges();
		}

	public void clearChangeVectors() {

		m_added.removeAllElements();
		m_deleted.removeAllElements();
		super.clearChangeVectors();
		}

	void recordChange(String key, boolean added) {

		if (added) {
			m_added.addElementUnique(key);
			}
		else if (!m_added.contains(key)) {
			m_changed.addElementUnique(key);
			}
		}

	void removeKey(String key) {

		remove(key);
		m_changed.removeElement(key);
		if (!m_added.removeElement(key)) {
			m_deleted.addElementUnique(key);
			}
		}


	/**
	 * Sends the delete command; once the device has deleted the entry it is dropped locally and
	 * saved, and the table is reloaded only if the save fails. Returns as saveAndRefresh.
	 */
	LEVector deleteAndSave(String cmd, String key) {

		LEPMCommand ret = m_facility.execute(cmd);
		if (ret.getStatus()) {
			remove(key);
			ret = m_facility.execute("save all");
			if (!ret.getStatus()) {
				refresh();
				}
			}
		return Errors(ret);
		}

	boolean generateAddCommand(String key, LEVector cmds) {
		return false;
		}

	boolean generateDeleteCommand(String key, LEVector cmds) {
		return false;
		}

	boolean getAllCommands(LEVector cmds) {

		boolean ret = generateCommands(null, cmds);
		LEVector keys = getKeys();
		int size = keys.size();
		for (int i = 0; i < size; i++) {
			String key = (String)keys.elementAt(i);
			ret |= generateAddCommand(key, cmds);
			Object value = m_values.get(key);
			if (value instanceof LEConfig) {
				ret |= ((LEConfig)value).getAllCommands(cmds);
				}
			}
		return ret;
		}

	/**
	 * Deletes first, then for each entry in order: add plus all its commands when it is new,
	 * all its commands when it was replaced, else its own changes. Changed and new String
	 * values go to generateCommands together.
	 */
	boolean getChangedCommands(LEVector cmds) {

		boolean ret = false;
		int size = m_deleted.size();
		for (int i = 0; i < size; i++) {
			ret |= generateDeleteCommand((String)m_deleted.elementAt(i), cmds);
			}

		LEVector plain = new LEVector();
		LEVector keys = getKeys();
		size = keys.size();
		for (int i = 0; i < size; i++) {
			String key = (String)keys.elementAt(i);
			Object value = m_values.get(key);
			boolean added = m_added.contains(key);
			if (added) {
				ret |= generateAddCommand(key, cmds);
				}
			if (value instanceof LEConfig) {
				LEConfig config = (LEConfig)value;
				ret |= (added || m_changed.contains(key)) ? config.getAllCommands(cmds) : config.getChangedCommands(cmds);
				}
			else if (added || m_changed.contains(key)) {
				plain.addElement(key);
				}
			}

		if (!plain.isEmpty()) {
			ret |= generateCommands(plain, cmds);
			}
		return ret;
		}

	}
