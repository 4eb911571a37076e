/*
 * The RADIUS settings, with the attributes as the device reports them. The shared secret is read
 * separately and only when the device allows it.
 */
package COM.welrefen.model;

public class LERadius extends LEConfig {

	public static final String SECRET = "secret";

	public LERadius(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LERadius config = new LERadius(m_facility);
		config.copy(this);
		return config;
		}

	void setSecret(String secret) {
		setField(SECRET, secret);
		}

	}
