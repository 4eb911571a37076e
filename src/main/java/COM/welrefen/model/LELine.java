/*
 * Holds one line's settings and turns them into text commands, including group setup when a line
 * becomes fractional. A line with a null board is handled as standalone. generateCommands clears
 * m_reboot and then sets it from the CONFIG command. getAllCommands and getChangedCommands check
 * the flag after the parent's command pass returns. When it is set, they append "save all" plus
 * either power-cycle commands (board set) or "reboot" (no board), and then clear it.
 * checkForChannels tells the fractional setup whether any group already has channels.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

/*
 * This class is used to store the line specific configuration
 * information.
 */
public class LELine	extends LEConfig {

	public static final String CLOCKING	= "clocking";
	public static final String CONFIG	= Integer.toString(0x25);
	public static final String ENCODING	= Integer.toString(0x1a);
	public static final String FRAMING	= Integer.toString(0x19);
	public static final String GROUPS	= "groups";
	public static final String PCM		= Integer.toString(0x1b);
	public static final String LOOPBACK	= Integer.toString(0x27);
	public static final String SIGNALING= Integer.toString(0x26);
	public static final String STATUS	= Integer.toString(0x11);
	public static final String NFAS_GROUP = "474";
	public static final String NFAS_INTERFACE = "475";
	public static final String NFAS_TYPE = "476";

	/**
	 * Must match the twelve entries stored in GetAllPossibleKeys.
	 */
	public static final int KEY_COUNT = 12;
	public static final String LINE	= "line";
	public static final String DOWN	= "down";
	public static final String UP	= "up";
	public static final String ISDN	= "isdn";
	public static final String T1	= "t1";
	public static final String E1	= "e1";
	public static final String FRACTIONAL = "fractional";
	public static final String ISDN_FRAC = "isdn-fractional";
	public static final String INBAND	= "inband";
	public static final String SIG_NONE	= "none";
	public static final String SIG_TRUNK	= "trunk";
	public static final String SIG_EM		= "em";
	public static final String SIG_WINK	= "wink";
	public static final String SIG_FXS= "fxs";
	public static final String SIG_LOOP = "loop";
	public static final String SIG_IMMEDIATE = "immediate";
	public static final String INTERNAL= "internal";
	public static final String EXTERNAL = "external";
	public static final String ALAW	= "a-law";
	public static final String ULAW	= "u-law";
	public static final String ESF= "esf";
	public static final String D4 	= "d4";
	public static final String CRC4 = "crc4";
	public static final String FAS 	= "fas";
	public static final String B8ZS = "b8zs";
	public static final String AMI 	= "ami";
	public static final String HDB3 	= "hdb3";

	public static final String PRIMARY	= "primary";
	public static final String SECONDARY	= "secondary";
	public static final String SLAVE	= "slave";
	public static final String DISABLED	= "disabled";

	static String[] s_keys = null;

	/**
	 * Returns a list of all possible configuration keys.
	 */
	public static String[] GetAllPossibleKeys() {
		if ( s_keys == null ) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			
			s_keys[i++] = CLOCKING;
			s_keys[i++] = CONFIG;
			s_keys[i++] = ENCODING;
			s_keys[i++] = FRAMING;
			s_keys[i++] = GROUPS;
			s_keys[i++] = PCM;
			s_keys[i++] = LOOPBACK;
			s_keys[i++] = SIGNALING;
			s_keys[i++] = STATUS;
			s_keys[i++] = NFAS_GROUP;
			s_keys[i++] = NFAS_INTERFACE;
			s_keys[i++] = NFAS_TYPE;
		}
		return s_keys;
	}

	String m_name;
	boolean m_reboot;

	public LELine( LEConfigFacility facility, 
		String board, String name ) 
	{
		super( facility, board );
		m_name = name;
	}

	public Object clone() {
		LELine config = new LELine( m_facility, m_board, m_name );
		config.copy( this );
		return config;
	}

	/**
	 * For CONFIG, exactly one of this and requiresReboot is true, chosen by whether the line has a
	 * board. Both are false for every other key.
	 */
	public boolean requiresPowerCycle( String key ) {
		if ( m_board != null && key.equals( CONFIG )) {
			return true;
		}
		return false;
	}

	public boolean requiresReboot( String key ) {
		if ( m_board == null && key.equals( CONFIG ) ) {
			return true;
		}
		return false;
	}

	LEConfig createConfig( String key ) {
		// Only GROUPS gets a dedicated child container, tied to this board and line name; every
		// other key gets a plain LEConfig.
		if ( key.equals( GROUPS ) ) {
			return new LEGroups( m_facility, m_board, m_name );
		}
		return new LEConfig( m_facility );
	}

	boolean getAllCommands( LEVector cmds ) {
		boolean ret = super.getAllCommands( cmds );

	   	// Runs only when the parent produced commands and the CONFIG change set the flag. Clearing
	   	// the flag afterwards stops a later pass from repeating the save and reboot.
	   	if ( ret && m_reboot ) {
	   		cmds.addElement( "save all" );
	   		if ( m_board != null ) {
				makePowerCycleCommands( cmds );
	   		} else {
	   			cmds.addElement( "reboot" );
	   		}
	   		m_reboot = false;
	    }
		return ret;
	}

	boolean getChangedCommands( LEVector cmds ) {
		boolean ret = super.getChangedCommands( cmds );

		// The same follow-up as getAllCommands, for the changed-keys pass.
		if ( ret && m_reboot ) {
			cmds.addElement( "save all" );
	   		if ( m_board != null ) {
				makePowerCycleCommands( cmds );
	   		} else {
	   			cmds.addElement( "reboot" );
	   		}
			m_reboot = false;
		}
		return ret;
	}

	boolean generateCommands( LEVector keys, LEVector cmds ) {
		boolean allCmds = (keys == null);
		int start = cmds.size();

		// Resetting the flag first keeps a value left from an earlier run from triggering a reboot
		// when CONFIG is not among the keys.
		m_reboot = false;

		// Clocking is only sent for the line named "line2", and only when a clocking value is set.
		if ( (allCmds || keys.contains( CLOCKING )) &&
			 (m_name.equals( "line2" ) && 
			  get( CLOCKING ) != null) )
		{
			makeSetCommand( cmds, m_name, CLOCKING, "clocking" );
		}
		if ( allCmds || keys.contains( CONFIG ) ) {
			// The flag records makeSetCommand's result, which the reboot step in getAllCommands
			// and getChangedCommands reads later.
			m_reboot = makeSetCommand( cmds, m_name, CONFIG, null );

			String config = (String)get( CONFIG );
			/* If the line becomes fractional then we should
			   create the first group. */
			if ( config != null &&
				 config.equals( FRACTIONAL ) &&
				 ! checkForChannels() ) 
			{
				// set lineNN group 2 channels 1
				StringBuffer buf = new StringBuffer(28);
				// For m_name "line1" this builds "set line1 group 2 channels 1"; the next command
				// is "set line1 group 2 64k".
				buf.append( "set " );
				buf.append( m_name );
				buf.append( " group 2 channels 1" );

				cmds.addElement( buf.toString() );

				// set lineNN group 2 64k
				StringBuffer buf2 = new StringBuffer(28);
				buf2.append( "set " );
				buf2.append( m_name );
				buf2.append( " group 2 64k" );

				cmds.addElement( buf2.toString() );

				// make sure the model is also updated
				LEGroups groups = (LEGroups)getConfig( GROUPS );
				// This expects the groups container to hold a group keyed "2". Setting its fields
				// keeps the model in step with the two commands just added.
				LEGroup group = (LEGroup)groups.getConfig( "2" );

				group.setField( LEGroup.CHANNELS, "1" );
				group.setField( LEGroup.SPEED, "64k" );

			} else if ( config != null &&
				!config.equals( FRACTIONAL ) &&
				!config.equals( ISDN_FRAC ) )
			{
				// A config other than fractional or isdn-fractional clears all groups. A null
				// config leaves them unchanged.
				LEGroups groups = (LEGroups)getConfig( GROUPS );
				if ( groups != null ) {
					groups.clear();
				}
			}
		}
		if ( allCmds || keys.contains( ENCODING )) {
			makeSetCommand( cmds, m_name, ENCODING, "encoding" );
		}
		if ( allCmds || keys.contains( FRAMING )) {
			makeSetCommand( cmds, m_name, FRAMING, "framing" );
		}
		if ( allCmds || keys.contains( LOOPBACK )) {
			makeSetCommand( cmds, m_name, LOOPBACK, "loopback" );
		}
		if ( allCmds || keys.contains( PCM )) {
			makeSetCommand( cmds, m_name, PCM, "pcm" );
		}
		if ( allCmds || keys.contains( SIGNALING )) {
			String sig = (String)get( SIGNALING );
			// A null value or "none" adds no signaling command.
			if ( sig != null && ! sig.equals( SIG_NONE ) ) {
				StringBuffer buf = new StringBuffer( "set " );
				buf.append( m_name );
				buf.append( " signaling " );
				// reduce variant names to their base signaling type
				if ( sig.indexOf( SIG_FXS ) > -1 ) {
					buf.append( SIG_FXS );
				} else if ( sig.indexOf( SIG_WINK ) > -1 ) {
					buf.append( SIG_WINK );
				} else if ( sig.indexOf( SIG_IMMEDIATE ) > -1 ) {
					buf.append( SIG_IMMEDIATE );
				} else {
					buf.append( sig );
				}

				cmds.addElement( new String(buf) );
			}
		}
		// A change to any of the three NFAS keys resends all three in one command. Only the group
		// value decides whether that command is built.
		if ( allCmds || keys.contains( NFAS_GROUP ) || keys.contains( NFAS_TYPE ) || keys.contains( NFAS_INTERFACE )) {
			String sig = (String)get( NFAS_GROUP );
			if ( sig != null ) {
				StringBuffer buf = new StringBuffer( "set " );
				buf.append( m_name );
				buf.append( " nfas " );
				// The order is type, interface, group, each separated by a space.
				buf.append( (String) get ( NFAS_TYPE ) );
				buf.append( " " );
				buf.append( (String) get ( NFAS_INTERFACE ) );
				buf.append( " " );
				buf.append( (String) get ( NFAS_GROUP ) );

				cmds.addElement( buf.toString() );
			}
		}
		return cmds.size() > start;
	}

	boolean checkForChannels() {
		LEGroups groups = (LEGroups)get( GROUPS );
		// A missing or empty groups container counts as having no channels, which lets the
		// fractional branch create group 2.
		if ( groups == null || groups.size() == 0 ) {
			return false;
		}

		boolean found = false;
		LEVector keys = groups.getKeys();
		int len = keys.size();

		// The loop stops at the first group with a non-empty CHANNELS value.
		for ( int i=0; !found && i<len; i++ ) {
			String key = (String)keys.elementAt(i);
			LEGroup group = (LEGroup)groups.get( key );

			String channels = (String)group.get( LEGroup.CHANNELS );

			if ( channels != null && channels.length() > 0 ) {
				found = true;
			}
		}
		return found;
	}
} /* LELine */
