/*
 * Holds one board's settings, using the parent LEConfig's keyed storage, and turns them into text
 * commands. The keys are the decimal text of hex codes. getSpecFor swaps in a read-only power spec
 * for two board ids. createConfig builds the child containers for ports, lines, ethernets and
 * modems. generateCommands appends the commands for the chosen keys, or for all keys, to a
 * caller's vector. The constructor stores the name as the board id too, so the id checks in
 * getSpecFor compare the board's name.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

/*
 * This class is used to store the board specific configuration
 * information.
 */
public class LEBoard	extends LEConfig {

	public static final String ASSIGNED_ADDR	= Integer.toString(0xA4);
	public static final String ASSIGNED_POOL	= Integer.toString(0xA5);
	public static final String BOARD_TYPE		= Integer.toString(0x110);
	public static final String ETHERNETS		= Integer.toString(0xB0000);
	public static final String PRI_SWITCH		= Integer.toString(0xAC);
	public static final String LINES			= Integer.toString(0x20000);
	public static final String MODEMS			= Integer.toString(0x30000);
	public static final String OS_VERSION		= Integer.toString(0x114);
	public static final String PORTS			= Integer.toString(0x40000);
	public static final String POWER			= Integer.toString(0x117);
	public static final String SERIAL_NUMBER	= Integer.toString(0x111);
	public static final String SLOT				= Integer.toString(0x112);

	/**
	 * Must equal the number of entries stored in GetAllPossibleKeys; a key added there without
	 * raising this count overflows the array.
	 */
	public static final int KEY_COUNT		= 12;
	public static final String ETHERNET		= "Ethernet";
	public static final String PRESENT		= "Present";
	public static final String QUAD_T1		= "Quad T1";
	public static final String TRI_E1		= "Tri E1";
	public static final String SYSTEM_MANAGER	= "System Manager";
	public static final String UNKNOWN		= "Unknown";
	public static final String BOOTING		= "booting";
	public static final String SYSTEM_MANAGER_ID	= "4";
	public static final String ETHERNET_DAUGHTER_ID	= "10";

	public static final String SET_MGR_VIEW = "set view 4";

	static String[] s_keys = null;

	/**
	 * Returns a list of all possible configuration keys.
	 */
	public static String[] GetAllPossibleKeys() {
		// The array is built on the first call and the same array is returned after that.
		if ( s_keys == null ) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			
			s_keys[i++] = ASSIGNED_ADDR;
			s_keys[i++] = ASSIGNED_POOL;
			s_keys[i++] = BOARD_TYPE;
			s_keys[i++] = ETHERNETS;
			s_keys[i++] = PRI_SWITCH;
			s_keys[i++] = LINES;
			s_keys[i++] = MODEMS;
			s_keys[i++] = OS_VERSION;
			s_keys[i++] = PORTS;
			s_keys[i++] = POWER;
			s_keys[i++] = SERIAL_NUMBER;
			s_keys[i++] = SLOT;
		}
		return s_keys;
	}

	String m_name;
	boolean m_reboot;
	LEDataSpec m_powerSpec;

	public LEBoard( LEConfigFacility facility, String name ) {
		super( facility );
		// Setting m_board to the name lets getSpecFor test it against SYSTEM_MANAGER_ID and
		// ETHERNET_DAUGHTER_ID.
		m_name = m_board = name;
	}

	public Object clone() {
		LEBoard config = new LEBoard( m_facility, m_name );
		// The new board is built with the same facility and name, then copy fills in this board's
		// entries.
		config.copy( this );
		return config;
	}

	public LEDataSpec getSpecFor( String key ) {
		LEDataSpec spec = super.getSpecFor( key );

		if ( spec != null && key.equals( POWER ) && 
			(m_board.equals( SYSTEM_MANAGER_ID ) ||
			 m_board.equals( ETHERNET_DAUGHTER_ID )) ) {
			// Power on these boards cannot be switched, so return
			// a read-only copy of the spec.
			if ( m_powerSpec == null ) {
				// The read-only attribute goes on this cached clone, not on the spec returned by
				// the parent; later calls reuse the clone.
				m_powerSpec = (LEDataSpec)spec.clone();
				m_powerSpec.addAttribute( LEAttributes.READONLY, "" );
			}
			spec = m_powerSpec;
		}
		return spec;
	}

	public String getType() {
		// Returning "" when the type is unset lets getStatus call equals on the result without a
		// null check.
		String type = (String)get( BOARD_TYPE );
		if ( type == null ) {
			type = "";
		}
		return type;
	}

	public String getStatus() {
		String type = getType();
		String power = (String)get( POWER );

		if ( power == null ) {
			return "";
		}

		// With type "Present" and power "on", the result is "booting"; with power "off", or with
		// any other type, the power text is returned as it is.
		return ( type.equals( PRESENT ) && power.equals( "on" )) ?
			BOOTING : power;
	}

	LEConfig createConfig( String key ) {
		// Each known collection key gets its own container, given this board's name and the key;
		// any other key gets a plain LEConfig.
		if ( key.equals( PORTS ) ) {
			return new LEPorts( m_facility, m_name, PORTS );
		} else if ( key.equals( LINES ) ) {
			return new LELines( m_facility, m_name, LINES );
		} else if ( key.equals( ETHERNETS ) ) {
			return new LEEthernets( m_facility, m_name, ETHERNETS );
		} else if ( key.equals( MODEMS ) ) {
			return new LEModems( m_facility, m_name, MODEMS );
		} else {
			return new LEConfig( m_facility );
		}
	}

	boolean generateCommands( LEVector keys, LEVector cmds ) {
		// A null key list means all keys. The result is true only if at least one command was
		// appended after the existing entries.
		boolean allCmds = (keys == null);
		int start = cmds.size();

		if ( allCmds || keys.contains( POWER )) {
			String slot = (String)get( SLOT );
			String power = (String)get( POWER );

			// Both slot and power are needed; with slot "3" and power "on" this adds "set view 4"
			// and then "set slot3 on".
			if ( slot != null && power != null ) {
				cmds.addElement( SET_MGR_VIEW );
				StringBuffer buf = new StringBuffer( 14 );
				// set slotNN [on|off]
				buf.append( "set " );
				buf.append( "slot" ); buf.append( slot );
				buf.append( " " ); buf.append( power );

				cmds.addElement( buf.toString() );
			}
		}

		// Each of these calls passes the key and the field word that makeSetCommand uses for the
		// command.
		if ( allCmds || keys.contains( ASSIGNED_ADDR )) {
			makeSetCommand( cmds, null, ASSIGNED_ADDR, "assigned_address" );
		}
		if ( allCmds || keys.contains( ASSIGNED_POOL )) {
			makeSetCommand( cmds, null, ASSIGNED_POOL, "pool" );
		}
		if ( allCmds || keys.contains( PRI_SWITCH )) {
			makeSetCommand( cmds, null, PRI_SWITCH, "isdn-switch" );
		}
		return cmds.size() > start;
	}
} /* LEBoard */
