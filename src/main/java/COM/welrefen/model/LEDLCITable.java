/*
 * Keeps the IP or IPX DLCI table ("ipdlci" or "ipxdlci") of a location or sync port, keyed by
 * DLCI number. Additions and deletions go to the device at once and are saved after each change.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEDLCITable extends LETable {

	String m_ownerTag;
	String m_tag;

	public LEDLCITable(LEConfigFacility facility, String board, String owner, String tag) {

		super(facility, board);
		m_ownerTag = owner;
		m_tag = tag;
		}

	public Object clone() {

		LEDLCITable config = new LEDLCITable(m_facility, m_board, m_ownerTag, m_tag);
		config.copy(this);
		return config;
		}

	/**
	 * Maps the DLCI number to the address. Returns null on success, or a vector holding the failed
	 * result.
	 */
	public LEVector add(String number, String address) {

		String cmd = "set " + m_ownerTag + " " + m_tag + " " + number + " " + address;
		return saveAndRefresh(m_facility.execute(cmd));
		}

	public LEVector delete(String number) {
		return saveAndRefresh(m_facility.execute(makeDeleteCommand(m_ownerTag + " " + m_tag, number)));
		}

	/**
	 * Makes this table's own DLCIs first, so copied ones are sent under this table's owner.
	 */
	public void copy(LEConfig other) {

		makeOwnChildren(other);
		super.copy(other);
		}

	LEConfig createConfig(String key) {
		return new LEDLCI(m_facility, m_board, m_ownerTag + " " + m_tag, key);
		}

	}
