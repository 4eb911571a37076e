/*
 * One proxy security association, keyed by name. Its fields are the SA attributes as the device
 * reports them, the secret masked.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LEProxySA extends LEConfig {

	String m_name;

	public LEProxySA(LEConfigFacility facility, String name) {

		super(facility);
		m_name = name;
		}

	public Object clone() {

		LEProxySA config = new LEProxySA(m_facility, m_name);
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
