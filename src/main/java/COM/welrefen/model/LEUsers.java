/*
 * The user section: four tables (network, dialback network, login and dialback login users)
 * that share one name space, so getUser searches all of them.
 */
package COM.welrefen.model;

public class LEUsers extends LEConfig {

	public static final String NET_USERS = "netuser";
	public static final String DIALBACK_NET_USERS = "netdialback";
	public static final String LOGIN_USERS = "user";
	public static final String DIALBACK_LOGIN_USERS = "logindialback";

	static final String[] s_tables = { NET_USERS, DIALBACK_NET_USERS, LOGIN_USERS, DIALBACK_LOGIN_USERS };

	public LEUsers(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEUsers config = new LEUsers(m_facility);
		config.copy(this);
		return config;
		}

	/**
	 * Returns the user of that name from whichever table holds it, or null.
	 */
	public LEConfig getUser(String name) {

		for (int i = 0; i < s_tables.length; i++) {
			LEConfig table = (LEConfig)get(s_tables[i]);
			if (table != null && table.get(name) instanceof LEConfig)
				return (LEConfig)table.get(name);
			}
		return null;
		}

	LEConfig createConfig(String key) {

		if (key.equals(NET_USERS))
			return new LENetUsers(m_facility);
		else if (key.equals(DIALBACK_NET_USERS))
			return new LEDBNetUsers(m_facility);
		else if (key.equals(LOGIN_USERS))
			return new LELoginUsers(m_facility);
		return new LETable(m_facility);
		}

	}
