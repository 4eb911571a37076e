/*
 * Holds the device-wide OSPF priority and router id and turns them into "set ospf ..." commands.
 * Every generation ends with "save all" and "reboot". requiresReboot reports true only for the
 * router id key.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEOSPF extends LEConfig {

	// "129" clashes with Idle timeout number for LP
	public static final String PRIORITY = Integer.toString(97);

	// Note:  router-id change will require a reboot
	// "15" clashes with Address number for LPUser fields
	public static final String ROUTER_ID = Integer.toString(100);
	public static final int KEY_COUNT = 2;

	public static final String OSPF_TAG = "ospf";

	static String[] s_keys = null;

	public static String[] GetAllPossibleKeys() {

		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = PRIORITY;
			s_keys[i++] = ROUTER_ID;
			}

		return s_keys;
		}

	public LEOSPF(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEOSPF config = new LEOSPF(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * A null key throws NullPointerException.
	 */
	public boolean requiresReboot(String key) {
		return key.equals(ROUTER_ID);
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean allCmds = (keys == null);
		boolean reboot = false;
		int start = cmds.size();

		// PRIORITY
		if (allCmds || keys.contains(PRIORITY)) {
			makeSetCommand(cmds, OSPF_TAG, PRIORITY, "priority");
			}

		// ROUTER_ID
		// ROUTER_ID is not required - it defaults to 0.0.0.0, which is a valid address.
		// without this hack, deleting the id will refresh but not generate
		// the reboot command, which would reset this key/value in the config
		// with what is on the pm4/lite.
		if (allCmds || keys.contains(ROUTER_ID)) {
			reboot = makeSetCommand(cmds, OSPF_TAG, ROUTER_ID, "router-id");
			}

		// These two are appended on every call, even when no key was selected. So the method
		// always returns true, and every apply saves and reboots.
		cmds.addElement("save all");
		cmds.addElement("reboot");

		return (cmds.size() > start);
		}

	}
