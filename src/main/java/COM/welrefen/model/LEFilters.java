/*
 * The filters of a source, keyed by name. The filter commands are made and read here (rule
 * bodies in LEFilterRule), one per line:
 *   add filter <name>
 *   delete filter <name>
 *   set filter <name> <n> <ip body> | ipx <ipx body> | sap <sap body>
 * A changed filter is sent as delete, add and all its set commands.
 */
package COM.welrefen.model;

import java.util.StringTokenizer;

import COM.welrefen.util.LEVector;

public class LEFilters extends LETable {

	static final String FILTER = "filter";

	public LEFilters(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEFilters config = new LEFilters(m_facility);
		config.copy(this);
		return config;
		}

	static String SetCommand(String name, String number, String body) {
		return "set " + FILTER + " " + name + " " + number + " " + body;
		}

	/**
	 * Appends delete, add and every set command of filter (an LEFilter, or one rule list).
	 */
	static void RewriteCommands(LEConfig filter, String name, LEVector cmds) {

		cmds.addElement("delete " + FILTER + " " + name);
		cmds.addElement("add " + FILTER + " " + name);
		filter.getAllCommands(cmds);
		}

	/**
	 * Applies filter command lines without recording changes. Blank, comment and other lines
	 * are skipped; "set filter" creates a missing filter. Returns true if any line applied.
	 */
	public boolean readCommands(LEVector lines) {

		boolean read = false;
		int size = lines.size();
		for (int i = 0; i < size; i++) {
			LEVector words = new LEVector();
			StringTokenizer tok = new StringTokenizer((String)lines.elementAt(i));
			while (tok.hasMoreTokens() && words.size() < 4) {
				words.addElement(tok.nextToken());
				}
			if (words.size() < 3 || !words.elementAt(1).equals(FILTER)) {
				continue;
				}

			String op = (String)words.elementAt(0);
			String name = (String)words.elementAt(2);
			if (op.equals("add")) {
				getConfig(name);
				}
			else if (op.equals("delete")) {
				remove(name);
				}
			else if (op.equals("set") && words.size() == 4) {
				int number;
				try {
					number = Integer.parseInt((String)words.elementAt(3));
					}
				catch (NumberFormatException e) {
					continue;
					}
				String body = tok.hasMoreTokens() ? tok.nextToken("").trim() : "";
				String kind = body + " ";
				String list = kind.startsWith("ipx ") ? "ipx_rule" : kind.startsWith("sap ") ? "sap_rule" : "ip_rule";
				LEConfig rules = getConfig(name).getConfig(list);
				((LEFilterRule)rules.getConfig(Integer.toString(number))).setBody(body);
				}
			else {
				continue;
				}
			read = true;
			}

		return read;
		}

	/**
	 * Adds an empty filter on the source at once and saves. Returns null on success, else the
	 * failed commands (the filters are then read again).
	 */
	public LEVector add(String name) {

		LEVector cmds = new LEVector();
		generateAddCommand(name, cmds);
		LEVector errors = Execute(m_facility, cmds);
		if (errors == null) {
			setField(name, createConfig(name));
			}
		else {
			refresh();
			}
		return errors;
		}

	public LEVector delete(String name) {

		LEVector cmds = new LEVector();
		generateDeleteCommand(name, cmds);
		LEVector errors = Execute(m_facility, cmds);
		if (errors == null) {
			remove(name);
			}
		else {
			refresh();
			}
		return errors;
		}

	LEConfig createConfig(String key) {
		return new LEFilter(m_facility, key);
		}

	boolean generateAddCommand(String key, LEVector cmds) {

		cmds.addElement(makeAddCommand(FILTER, key));
		return true;
		}

	boolean generateDeleteCommand(String key, LEVector cmds) {

		cmds.addElement(makeDeleteCommand(FILTER, key));
		return true;
		}

	boolean getChangedCommands(LEVector cmds) {

		int start = cmds.size();
		int size = m_deleted.size();
		for (int i = 0; i < size; i++) {
			generateDeleteCommand((String)m_deleted.elementAt(i), cmds);
			}

		LEVector keys = getKeys();
		size = keys.size();
		for (int i = 0; i < size; i++) {
			String key = (String)keys.elementAt(i);
			LEConfig filter = (LEConfig)m_values.get(key);
			if (m_added.contains(key)) {
				generateAddCommand(key, cmds);
				filter.getAllCommands(cmds);
				}
			else if (m_changed.contains(key) || filter.hasChanges()) {
				RewriteCommands(filter, key, cmds);
				}
			}

		return cmds.size() > start;
		}

	}
