/*
 * One static route, keyed by its destination. The fields are the route attributes as the device
 * reports them; routes are changed only by adding and deleting them through LERoutes.
 */
package COM.welrefen.model;

public class LERoute extends LEConfig {

	public static final String GATEWAY = "75";
	public static final String SOURCE = "77";
	public static final String TYPE = "78";
	public static final String METRIC = "79";
	public static final String STATUS = "82";
	public static final String OBSOLETE = "84";

	String m_name;

	public LERoute(LEConfigFacility facility, String destination) {

		super(facility);
		m_name = destination;
		}

	public Object clone() {

		LERoute config = new LERoute(m_facility, m_name);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	}
