/*
 * One IPIP security association, keyed by name. Its fields are the SA attributes as the device
 * reports them, the secret masked.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEIPIPSA extends LEConfig {

	String m_name;

	public LEIPIPSA(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		}

	public Object clone() {

		LEIPIPSA config = new LEIPIPSA(m_facility, m_name);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	boolean generateCommands(LEVector keys, LEVector cmds) {
		return LESAs.MakeDestinationCommand(this, m_name, keys, cmds);
		}

	}
