/*
 * One dialback network user: a network user that the device calls back at a location. Besides the
 * network user commands it sends "set user <name> location <location>".
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEDBNetUser extends LENetUser {

	public static final String LOCATION = "368";

	public LEDBNetUser(LEConfigFacility facility, String name) {
		super(facility, name);
		}

	public Object clone() {

		LEDBNetUser config = new LEDBNetUser(m_facility, m_name);
		config.copy(this);
		return config;
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean ret = super.generateCommands(keys, cmds);
		if ((keys == null) || keys.contains(LOCATION)) {
			ret |= makeSetCommand(cmds, m_tag, LOCATION, "location");
			}
		return ret;
		}

	}
