/*
 * One frame relay DLCI of a location or sync port: its number and the "address" mapped to it,
 * written as "set <owner> <table> <number> <address>".
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEDLCI extends LEConfig {

	public static final String ADDRESS = "address";

	String m_tag;
	String m_number;

	public LEDLCI(LEConfigFacility facility, String board, String tag, String number) {

		super(facility, board);
		m_tag = tag;
		m_number = number;
		}

	public Object clone() {

		LEDLCI config = new LEDLCI(m_facility, m_board, m_tag, m_number);
		config.copy(this);
		return config;
		}

	public String getNumber() {
		return m_number;
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		if (keys == null || keys.contains(ADDRESS))
			return makeSetCommand(cmds, m_tag + " " + m_number, ADDRESS, null);
		return false;
		}

	}
