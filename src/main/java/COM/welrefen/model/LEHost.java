/*
 * One entry of the host table: the fields "address" and "hostname".
 */
package COM.welrefen.model;

public class LEHost extends LEConfig {

	public LEHost(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEHost config = new LEHost(m_facility);
		config.copy(this);
		return config;
		}

	}
