/*
 * One BGP peer, keyed by its address, with the peer attributes as the device reports them.
 */
package COM.welrefen.model;

public class LEBGPPeer extends LEConfig {

	String m_name;

	public LEBGPPeer(LEConfigFacility facility, String address) {

		super(facility);
		m_name = address;
		}

	public Object clone() {

		LEBGPPeer config = new LEBGPPeer(m_facility, m_name);
		config.copy(this);
		return config;
		}

	}
