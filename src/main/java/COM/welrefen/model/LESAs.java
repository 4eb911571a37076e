/*
 * The security association section: one table each for the IPSec, IPIP and proxy SAs. SA names
 * form one namespace across the three tables, so getSA searches them all.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LESAs extends LEConfig {

	public static final String IPSEC = "ipsec";
	public static final String IPIP = "ipip";
	public static final String PROXY = "proxy";

	public LESAs(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LESAs config = new LESAs(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * Returns the SA of that name from whichever table holds it, or null.
	 */
	public LEConfig getSA(String name) {

		Object sa = getConfig(IPSEC).get(name);
		if (sa == null) {
			sa = getConfig(IPIP).get(name);
			}
		if (sa == null) {
			sa = getConfig(PROXY).get(name);
			}
		return (LEConfig)sa;
		}

	LEConfig createConfig(String key) {

		if (key.equals(IPSEC)) {
			return new LEIPSecSAs(m_facility);
			}
		else if (key.equals(IPIP)) {
			return new LEIPIPSAs(m_facility);
			}
		else if (key.equals(PROXY)) {
			return new LEProxySAs(m_facility);
			}
		return new LEConfig(m_facility);
		}


	/**
	 * The one command an SA entry of any kind generates: its destination (74). The device masks
	 * the secret, so it is not sent again.
	 */
	static boolean MakeDestinationCommand(LEConfig sa, String name, LEVector keys, LEVector cmds) {

		return (keys == null || keys.contains("74")) &&
			sa.makeSetCommand(cmds, "sa " + name, "74", "destination");
		}

	}
