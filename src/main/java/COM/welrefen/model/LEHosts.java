/*
 * Keeps the PortMaster host table as an ordered list of LEHost entries (address and hostname).
 * Additions and deletions go to the device at once and are saved; the list is then read again.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEHosts extends LEOrderedList {

	public static final String HOST_TAG = "host";

	public LEHosts(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEHosts config = new LEHosts(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * Sends "add host <address> <hostname>". Returns null on success, or a vector holding the
	 * failed result.
	 */
	public LEVector add(String address, String hostname) {
		return saveAndRefresh(m_facility.execute(makeAddCommand(HOST_TAG, address + " " + hostname)));
		}

	public LEVector delete(String address) {
		return saveAndRefresh(m_facility.execute(makeDeleteCommand(HOST_TAG, address)));
		}

	LEConfig createConfig(String key) {
		return new LEHost(m_facility);
		}

	}
