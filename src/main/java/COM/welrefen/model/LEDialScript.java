/*
 * A dial script of a location (the PPP script or the V.25bis script), kept as numbered lines "1".."n".
 * Each line is written as "set <tag> <n> <line>", where the tag names the location and the script.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

import java.util.StringTokenizer;

public class LEDialScript extends LEConfig {

	String m_tag;

	public LEDialScript(LEConfigFacility facility, String tag) {

		super(facility);
		m_tag = tag;
		}

	public Object clone() {

		LEDialScript config = new LEDialScript(m_facility, m_tag);
		config.copy(this);
		return config;
		}

	/**
	 * Replaces the lines of the script with the newline separated lines of text, without
	 * recording a change.
	 */
	static void LoadScript(LEDialScript script, String text) {

		LEVector keys = script.getKeys();
		for (int i = 0; i < keys.size(); i++) {
			script.remove((String)keys.elementAt(i));
			}

		StringTokenizer lines = new StringTokenizer(text, "\r\n");
		for (int n = 1; lines.hasMoreTokens(); n++) {
			script.setField(Integer.toString(n), lines.nextToken());
			}
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		if (keys == null) {
			keys = getKeys();
			}

		int start = cmds.size();
		int len = keys.size();
		for (int i = 0; i < len; i++) {
			String key = (String)keys.elementAt(i);
			makeSetCommand(cmds, m_tag, key, key);
			}
		return (cmds.size() > start);
		}

	}
