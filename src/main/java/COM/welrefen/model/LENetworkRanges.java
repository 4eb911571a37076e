/*
 * Keeps network ranges under a given tag, such as an OSPF area's prefix, with each range as a key
 * and its advertise mode as the value. They are written as "set <tag> range <range> <mode>"
 * commands. Add and delete act on the device at once and save, while generateCommands rebuilds the
 * commands from the stored values.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LENetworkRanges extends LETable {

	public static final String RANGE_TAG = "range";
	public static final String ADVERTISE = "advertise";
	public static final String OFF = "off";
	public static final String QUIET = "quiet";

	String m_tag;

	public LENetworkRanges(LEConfigFacility facility, String tag) {

		super(facility);
		// With tag "ospf area 1" the prefix becomes "ospf area 1 range ", trailing space included,
		// so a range can be appended directly. A null tag gives "null range ".
		m_tag = new StringBuffer(String.valueOf(tag)).append(" ").append(RANGE_TAG).append(" ").toString();
		}

	public Object clone() {

		LENetworkRanges config = new LENetworkRanges(m_facility, m_tag.substring(0, m_tag.length() - RANGE_TAG.length() - 2));
		config.copy(this);
		return config;
		}

	public LEVector add(String range, String type) {

		LEVector errors = null;

		StringBuffer buf = new StringBuffer("set ");
		buf.append(m_tag);
		buf.append(range);
		buf.append(" ");
		buf.append(type);

		LEPMCommand ret = m_facility.execute(buf.toString());
		if (ret.getStatus()) {
			ret = m_facility.execute("save all");
			refresh();
			}

		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
			}

		return errors;
		}

	/**
	 * Deleting sends the range with mode "off" rather than a separate delete command.
	 */
	public LEVector delete(String range) {

		LEVector errors = null;

		StringBuffer buf = new StringBuffer("set ");
		buf.append(m_tag);
		buf.append(range);
		buf.append(" ");
		buf.append(OFF);

		LEPMCommand ret = m_facility.execute(buf.toString());
		if (ret.getStatus()) {
			remove(range);
			ret = m_facility.execute("save all");
			if (!ret.getStatus()) {
				refresh();
				}
			}
 
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
			}

		return errors;
		}

	/**
	 * A null keys vector means every stored range. Each key's stored mode is written after it, and
	 * true is returned when at least one command was added.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {

		String key;

		if (keys == null) {
			keys = getKeys();
			}

		int len = keys.size();
		for (int i = 0; i < len; i++) {
			key = (String)keys.elementAt(i);
			StringBuffer buf = new StringBuffer("set ");
			buf.append(m_tag);
			buf.append(key);
			buf.append(" ");
			buf.append((String)get(key));
			cmds.addElement(new String(buf));
			}

		if (len > 0) {
			return true;
			}
		else {
			return false;
			}
		}

	}
