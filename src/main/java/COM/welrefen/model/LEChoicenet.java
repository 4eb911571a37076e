/*
 * The ChoiceNet settings, with the attributes as the device reports them. The secret is read
 * separately and only when the device allows it.
 */
package COM.welrefen.model;

public class LEChoicenet extends LEConfig {

	public static final String SECRET = "choicenet-secret";

	public LEChoicenet(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEChoicenet config = new LEChoicenet(m_facility);
		config.copy(this);
		return config;
		}

	void setSecret(String secret) {
		setField(SECRET, secret);
		}

	}
