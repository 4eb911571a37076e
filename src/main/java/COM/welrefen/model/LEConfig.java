/*
 * A keyed configuration node. Values are Strings or child LEConfigs, kept in the order they were
 * first stored. set() records the key as changed, setField() does not; the changed keys turn into
 * device commands through the generateCommands hook subclasses override. Section keys of the
 * PortMaster and of a board are loaded from the facility on first get(); a board loads its
 * sections on first get() even when the boards read created them empty.
 */
package COM.welrefen.model;

import java.util.Hashtable;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEVector;

public class LEConfig extends LEObservable {

	static final String[] s_natWords = { "tcp", "other", "fail-action", "inmap", "inmap proxy",
		"outmap", "outmap proxy", "failure", "success", "syslog", "console" };

	LEConfigFacility m_facility;
	String m_board;
	Hashtable m_values = new Hashtable();
	LEVector m_order = new LEVector();
	LEVector m_changed = new LEVector();
	LEVector m_loaded = new LEVector();
	LEConfig m_owner;
	String m_ownerKey;

	public LEConfig(LEConfigFacility facility) {
		m_facility = facility;
		}

	public LEConfig(LEConfigFacility facility, String board) {
		m_facility = facility;
		m_board = board;
		}

	public Object clone() {

		LEConfig config = new LEConfig(m_facility, m_board);
		config.copy(this);
		return config;
		}

	public Object get(String key) {

		Object value = m_values.get(key);
		if ((value == null || (m_board != null && !m_loaded.contains(key))) && m_facility != null && isSection(key)) {
			m_loaded.addElement(key);
			getConfig(key);
			if (m_board == null) {
				m_facility.getConfig(key);
				}
			else {
				m_facility.getConfig(key, m_board);
				}
			value = m_values.get(key);
			}

		return value;
		}

	/**
	 * Returns the child config for key, creating an empty one if needed. Never loads.
	 */
	public LEConfig getConfig(String key) {

		Object value = m_values.get(key);
		if (value == null) {
			value = createConfig(key);
			setField(key, value);
			}

		return (value instanceof LEConfig) ? (LEConfig)value : null;
		}

	/**
	 * Drops the cached value for key and reads it again.
	 */
	public Object fetch(String key) {

		remove(key);
		return get(key);
		}

	public void set(String key, Object value) {

		boolean added = !m_values.containsKey(key);
		setField(key, value);
		recordChange(key, added);
		}

	public void setField(String key, Object value) {

		if (!m_values.containsKey(key)) {
			m_order.addElement(key);
			}
		m_values.put(key, value);
		if (value instanceof LEConfig) {
			((LEConfig)value).m_owner = this;
			((LEConfig)value).m_ownerKey = key;
			}
		}

	public void remove(String key) {

		m_values.remove(key);
		m_order.removeElement(key);
		}

	public LEVector getKeys() {
		return (LEVector)m_order.clone();
		}

	public LEConfig getOwner() {
		return m_owner;
		}

	public LEConfigFacility getConfigFacility() {
		return m_facility;
		}

	public void setConfigFacility(LEConfigFacility facility) {

		m_facility = facility;
		int size = m_order.size();
		for (int i = 0; i < size; i++) {
			Object value = m_values.get(m_order.elementAt(i));
			if (value instanceof LEConfig) {
				((LEConfig)value).setConfigFacility(facility);
				}
			}
		}

	public LEDataSpec getSpecFor(String key) {

		LEDataSpec spec = getSpec();
		return (spec == null) ? null : spec.getSpecFor(key);
		}

	LEDataSpec getSpec() {
		return (m_owner == null) ? null : m_owner.getSpecFor(m_ownerKey);
		}

	/**
	 * Creates this config's own child for each child config of other, so that a copy's children
	 * are made (and send their commands) under this config's name. Subclasses call it in copy.
	 */
	void makeOwnChildren(LEConfig other) {

		LEVector keys = other.getKeys();
		for (int i = 0; i < keys.size(); i++) {
			if (other.m_values.get(keys.elementAt(i)) instanceof LEConfig) {
				getConfig((String)keys.elementAt(i));
				}
			}
		}

	/**
	 * Makes this equal to other and records every difference as a change. Children of the same
	 * class are copied into, others are replaced by a clone using this facility.
	 */
	public void copy(LEConfig other) {

		LEVector keys = other.getKeys();
		int size = keys.size();
		for (int i = 0; i < size; i++) {
			String key = (String)keys.elementAt(i);
			Object value = other.m_values.get(key);
			Object mine = m_values.get(key);
			if (value instanceof LEConfig) {
				if (mine != null && mine.getClass() == value.getClass()) {
					((LEConfig)mine).copy((LEConfig)value);
					}
				else {
					LEConfig config = (LEConfig)((LEConfig)value).clone();
					config.setConfigFacility(m_facility);
					set(key, config);
					}
				}
			else if (!value.equals(mine)) {
				set(key, value);
				}
			}

		keys = getKeys();
		size = keys.size();
		for (int i = 0; i < size; i++) {
			String key = (String)keys.elementAt(i);
			if (!other.m_values.containsKey(key)) {
				removeKey(key);
				}
			}
		}

	public boolean hasChanges() {

		if (!m_changed.isEmpty()) {
			return true;
			}
		int size = m_order.size();
		for (int i = 0; i < size; i++) {
			Object value = m_values.get(m_order.elementAt(i));
			if (value instanceof LEConfig && ((LEConfig)value).hasChanges()) {
				return true;
				}
			}
		return false;
		}

	/**
	 * Appends the commands for the changes and forgets them.
	 */
	public boolean getChanges(LEVector cmds) {

		boolean ret = getChangedCommands(cmds);
		clearChangeVectors();
		return ret;
		}

	public void clearChangeVectors() {

		m_changed.removeAllElements();
		int size = m_order.size();
		for (int i = 0; i < size; i++) {
			Object value = m_values.get(m_order.elementAt(i));
			if (value instanceof LEConfig) {
				((LEConfig)value).clearChangeVectors();
				}
			}
		}

	/**
	 * Appends the commands that rebuild the whole configuration.
	 */
	public boolean getCommands(LEVector cmds) {
		return getAllCommands(cmds);
		}

	/**
	 * Runs the changed commands through the facility and saves. Returns null on success, else
	 * the failed LEPMCommands.
	 */
	public LEVector saveChanges() {

		LEVector cmds = new LEVector();
		getChanges(cmds);
		LEVector errors = Execute(m_facility, cmds);
		notifyObservers(null);
		return errors;
		}

	static LEVector Execute(LEConfigFacility facility, LEVector cmds) {

		LEVector errors = new LEVector();
		int size = cmds.size();
		for (int i = 0; i < size; i++) {
			Check(facility.execute((String)cmds.elementAt(i)), errors);
			}

		if (size > 0) {
			String last = (String)cmds.lastElement();
			if (!last.equals("save all") && !LEPMCommand.IsReboot(last)) {
				Check(facility.execute("save all"), errors);
				}
			}

		return errors.isEmpty() ? null : errors;
		}

	static void Check(LEPMCommand ret, LEVector errors) {

		if (ret != null && !ret.getStatus()) {
			errors.addElement(ret);
			}
		}

	/**
	 * Empties this config and reads again the section it belongs to.
	 */
	public void refresh() {

		m_values.clear();
		m_order.removeAllElements();
		clearChangeVectors();

		LEConfig section = this;
		while (section.m_owner != null && !section.m_owner.isSection(section.m_ownerKey)) {
			section = section.m_owner;
			}
		if (section.m_owner != null && m_facility != null) {
			if (section.m_owner.m_board == null) {
				m_facility.getConfig(section.m_ownerKey);
				}
			else {
				m_facility.getConfig(section.m_ownerKey, section.m_owner.m_board);
				}
			}

		notifyObservers(null);
		}

	public boolean requiresReboot(String key) {
		return false;
		}

	public boolean requiresPowerCycle(String key) {
		return false;
		}

	/**
	 * Whether key names a section loaded on its own: on a board, a multiple of 0x10000.
	 */
	boolean isSection(String key) {
		return m_board != null && IsSectionKey(key);
		}

	static boolean IsSectionKey(String key) {

		try {
			int id = Integer.parseInt(key);
			return id > 0 && (id & 0xFFFF) == 0;
			}
		catch (NumberFormatException e) {
			return false;
			}
		}

	void recordChange(String key, boolean added) {
		m_changed.addElementUnique(key);
		}

	/**
	 * Removes key as part of a copy; tables record it as deleted.
	 */
	void removeKey(String key) {
		remove(key);
		}

	/**
	 * Saves and reloads the table after a successful command. Returns null on success, or a
	 * vector holding the failed result.
	 */
	LEVector saveAndRefresh(LEPMCommand ret) {

		if (ret.getStatus()) {
			ret = m_facility.execute("save all");
			refresh();
			}
		return Errors(ret);
		}

	static LEVector Errors(LEPMCommand ret) {

		LEVector errors = null;
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
			}
		return errors;
		}

	LEConfig createConfig(String key) {
		return new LEConfig(m_facility);
		}

	/**
	 * Appends the commands for keys (null: all keys) and returns true if it appended any.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {
		return false;
		}

	boolean getAllCommands(LEVector cmds) {

		boolean ret = generateCommands(null, cmds);
		LEVector keys = getKeys();
		int size = keys.size();
		for (int i = 0; i < size; i++) {
			Object value = m_values.get(keys.elementAt(i));
			if (value instanceof LEConfig) {
				ret |= ((LEConfig)value).getAllCommands(cmds);
				}
			}
		return ret;
		}

	boolean getChangedCommands(LEVector cmds) {

		boolean ret = false;
		if (!m_changed.isEmpty()) {
			ret = generateCommands((LEVector)m_changed.clone(), cmds);
			}
		LEVector keys = getKeys();
		int size = keys.size();
		for (int i = 0; i < size; i++) {
			String key = (String)keys.elementAt(i);
			Object value = m_values.get(key);
			if (value instanceof LEConfig) {
				LEConfig config = (LEConfig)value;
				ret |= m_changed.contains(key) ? config.getAllCommands(cmds) : config.getChangedCommands(cmds);
				}
			}
		return ret;
		}

	/**
	 * Appends "set [tag] [keyword] value" when key has a non-empty value.
	 */
	boolean makeSetCommand(LEVector cmds, String tag, String key, String keyword) {

		Object value = m_values.get(key);
		if (value == null || value.toString().length() == 0) {
			return false;
			}

		StringBuffer buf = new StringBuffer("set");
		if (tag != null) {
			buf.append(" ").append(tag);
			}
		if (keyword != null) {
			buf.append(" ").append(keyword);
			}
		buf.append(" ").append(value);
		cmds.addElement(buf.toString());
		return true;
		}

	String makeAddCommand(String keyword, String name) {
		return "add " + keyword + " " + name;
		}

	String makeDeleteCommand(String keyword, String name) {
		return "delete " + keyword + " " + name;
		}

	/**
	 * Switches this config's board off and on again.
	 */
	void makePowerCycleCommands(LEVector cmds) {

		cmds.addElement("set view 4");
		cmds.addElement("set slot" + m_board + " off");
		cmds.addElement("set slot" + m_board + " on");
		}

	/**
	 * The NAT helpers take the command words from the attribute key (353 to 363).
	 */
	static String NATWord(String key) {
		return s_natWords[Integer.parseInt(key) - 353];
		}

	boolean makeNATTimeOutCommand(LEVector cmds, String tag, String key, String keyword) {
		return makeSetCommand(cmds, tag, key, "nat sessiontimeout " + NATWord(keyword));
		}

	boolean makeNATFailActionCommand(LEVector cmds, String tag, String key) {
		return makeSetCommand(cmds, tag, key, "nat " + NATWord(key));
		}

	boolean makeNATMapCommand(LEVector cmds, String tag, String key, boolean inbound, boolean proxy) {
		return makeSetCommand(cmds, tag, key, "nat " + NATWord(key));
		}

	boolean makeNATLogCommand(LEVector cmds, String tag, String key, String keyword) {
		return makeSetCommand(cmds, tag, key, "nat log " + NATWord(keyword));
		}

	/**
	 * Appends "set tag keyword on|broadcast|listen|off" from the two on/off values.
	 */
	boolean makeRIPCommand(LEVector cmds, String tag, String keyword, String broadcast, String listen) {

		boolean b = "on".equals(broadcast);
		boolean l = "on".equals(listen);
		String mode = (b && l) ? "on" : b ? "broadcast" : l ? "listen" : "off";
		cmds.addElement("set " + tag + " " + keyword + " " + mode);
		return true;
		}

	}
