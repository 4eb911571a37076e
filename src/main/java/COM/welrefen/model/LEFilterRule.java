/*
 * One numbered rule of a named filter. Its fields are Strings; getBody/setBody turn them into
 * and back from the text after "set filter <name> <n> ", driven by the subclass's layout:
 * {null, key} a positional value, {word} an on/off flag written as word, {word, key...} a part
 * "word value..." written when its first value is not empty.
 */
package COM.welrefen.model;

import java.util.StringTokenizer;

import COM.welrefen.util.LEVector;

public abstract class LEFilterRule extends LEConfig {

	String m_name;
	String m_number;

	public LEFilterRule(LEConfigFacility facility, String name, String number) {

		super(facility);
		m_name = name;
		m_number = number;
		}

	public String getName() {
		return m_name;
		}

	public void setName(String name) {
		m_name = name;
		}

	public String getNumber() {
		return m_number;
		}

	public void setNumber(String number) {
		m_number = number;
		}

	/**
	 * Fills every field with its default and sets the action ("permit" or "deny").
	 */
	public void initialize(String action) {

		String[][] defaults = getDefaults();
		for (int i = 0; i < defaults.length; i++) {
			setField(defaults[i][0], defaults[i][1]);
			}
		setField("action", action);
		}

	/**
	 * The kind word after the rule number ("ipx", "sap"), or null for IP rules.
	 */
	abstract String getKind();

	abstract String[][] getLayout();

	/**
	 * {key, default} for every field.
	 */
	abstract String[][] getDefaults();

	/**
	 * Whether the positional field key is written, given the fields before it.
	 */
	boolean writes(String key) {
		return true;
		}

	String value(String key) {

		Object value = m_values.get(key);
		return (value == null) ? "" : value.toString();
		}

	public String getBody() {

		StringBuffer buf = new StringBuffer();
		if (getKind() != null) {
			buf.append(getKind());
			}

		String[][] layout = getLayout();
		for (int i = 0; i < layout.length; i++) {
			String[] part = layout[i];
			if (part[0] == null) {
				if (writes(part[1])) {
					buf.append(" ").append(value(part[1]));
					}
				}
			else if (part.length == 1) {
				if (value(part[0]).equals("on")) {
					buf.append(" ").append(part[0]);
					}
				}
			else if (value(part[1]).length() > 0) {
				buf.append(" ").append(part[0]);
				for (int j = 1; j < part.length; j++) {
					buf.append(" ").append(value(part[j]));
					}
				}
			}

		return buf.toString().trim();
		}

	/**
	 * Sets every field from body (with or without the kind word); absent parts get their
	 * defaults and unknown words are skipped.
	 */
	public void setBody(String body) {

		initialize("permit");
		LEVector words = new LEVector();
		StringTokenizer tok = new StringTokenizer(body);
		while (tok.hasMoreTokens()) {
			words.addElement(tok.nextToken());
			}

		int n = words.size();
		int w = 0;
		if (w < n && words.elementAt(w).equals(getKind())) {
			w++;
			}

		String[][] layout = getLayout();
		for (int i = 0; i < layout.length; i++) {
			if (layout[i][0] == null && w < n && writes(layout[i][1])) {
				setField(layout[i][1], words.elementAt(w++));
				}
			}

		while (w < n) {
			String word = (String)words.elementAt(w++);
			for (int i = 0; i < layout.length; i++) {
				String[] part = layout[i];
				if (word.equals(part[0])) {
					if (part.length == 1) {
						setField(word, "on");
						}
					for (int j = 1; j < part.length && w < n; j++) {
						setField(part[j], words.elementAt(w++));
						}
					}
				}
			}
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		cmds.addElement(LEFilters.SetCommand(m_name, m_number, getBody()));
		return true;
		}

	}
