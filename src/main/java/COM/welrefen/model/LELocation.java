/*
 * Holds one named location's settings as values under string keys and turns them into command
 * strings prefixed with "location <name>". The constructor fixes that prefix in m_tag. initialize,
 * initializeNAT and initializeOSPF each fill a separate group of defaults. The script and DLCI
 * entries hold nested configs from createConfig, whose names are built from the same prefix.
 * generateCommands walks the requested keys, or every key when given null, in a fixed order,
 * appends to the caller's vector and reports whether it grew; clone goes through copy, which runs
 * makeOwnChildren before the inherited copy.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

//////////////////////////////////////////////////////////////////////////////
// LELocation
//////////////////////////////////////////////////////////////////////////////
public class LELocation extends LEConfig
{
  // Location keys
  public static final String ADDRESS =					"9";
  public static final String ANALOG =					"292";
  public static final String ASYNC_MAP =				"299";
  /**
   * ASYNC_SCRIPT and V25BIS_SCRIPT hold the same strings as ASYNC_SCRIPT_TAG and
   * V25BIS_SCRIPT_TAG; createConfig matches on the key, while the tag is the word appended to
   * m_tag in the nested script's name.
   */
  public static final String ASYNC_SCRIPT =				"script";
  public static final String CHAP =						"170";
  public static final String COMPRESSION =				"290";
  public static final String COST =						"242";
  public static final String DEADTIME =					"244";
  public static final String DESTINATION =				"74";
  public static final String DIAL_FILTER =				"294";
  public static final String DOSBS = 					"293"; 
  public static final String GROUP =					"129";
  public static final String HELLOINTERVAL =			"243";
  public static final String HIGH_WATER =				"298";
  public static final String IDLE_TIMEOUT =				"297";
  public static final String INPUT_FILTER =				"193";
  /**
   * IP_DLCI and IPX_DLCI, like the two script keys, hold nested LEConfig objects rather than
   * strings once initialize has run.
   */
  public static final String IP_DLCI =					"ipdlci";
  public static final String IPX_DLCI =					"ipxdlci";
  public static final String IPX_NETWORK =				"189";
  public static final String LOCAL_IP =					"177";
  public static final String MAX_PORTS =				"296";
  public static final String MIGRATION =				"241";
  public static final String MULTILINK =				"291";
  public static final String MTU =						"295";
  public static final String NAT_TCP_TIMEOUT = 			"353";
  public static final String NAT_OTHER_TIMEOUT = 		"354";
  public static final String NAT_FAIL_ACTION = 			"355";
  public static final String NAT_IN_MAP = 				"356";
  public static final String NAT_PROXY_IN_MAP = 		"357";
  public static final String NAT_OUT_MAP = 				"358";
  public static final String NAT_PROXY_OUT_MAP = 		"359";
  public static final String NAT_LOG_FAILURE = 			"360";
  public static final String NAT_LOG_SUCCESS = 			"361";
  public static final String NAT_LOG_SYSLOG = 			"362";
  public static final String NAT_LOG_CONSOLE = 			"363";
  public static final String NETMASK =					"15";
  public static final String OSPF_STATUS =				"246";
  public static final String OUTPUT_FILTER =			"194";
  public static final String PASSWORD =					"300";
  public static final String PPP_IP_TYPE =				"PPPIPType";
  public static final String PPP_IPX_TYPE =				"PPPIPXType";
  public static final String PROTOCOL =					"289";
  public static final String RIP_BROAD =				"187";
  public static final String RIP_LISTEN =				"188";
  public static final String SECURITY_ASSN =			"224";
  public static final String TELEPHONE =				"301";
  public static final String TYPE =						"288";
  public static final String USERNAME =					"2";
  public static final String V25BIS_SCRIPT =			"v25bis";
  public static final String WANTYPE =					"245";
  public static final String XBAR_ADDR =				"72";
  
  /**
   * Must equal the number of stores in GetAllPossibleKeys, which is 51; adding a key without
   * raising this throws ArrayIndexOutOfBoundsException on the first call, and a larger count
   * leaves null entries at the end of the array.
   */
  public static final int KEY_COUNT =					51;
  public static final String ASYNC_SCRIPT_TAG =			"script";
  public static final String V25BIS_SCRIPT_TAG =		"v25bis";
  public static final String LOCATION_TAG =				"location";

  /**
   * These are field values rather than keys: DESTINATION holds NEGOTIATED or SPECIFIED, TYPE holds
   * MANUAL by default, and MINUTES or SECONDS is appended as the unit of a timeout value.
   */
  public static final String NEGOTIATED =				"negotiated";
  public static final String SPECIFIED =				"specified";
  public static final String CONTINUOUS =				"continuous";
  public static final String MANUAL =					"manual";
  public static final String ON_DEMAND =				"on-demand";
  public static final String SUB_INTERFACE =			"sub-interface";
  public static final String FRAME_RELAY =				"frame-relay";
  public static final String PPP =						"ppp";
  public static final String SLIP =						"slip";
  public static final String X75_SYNC =					"x75-sync";
  public static final String STAC =						"stac";
  public static final String VJ =						"vj";
  public static final String MINUTES =					"minutes";
  public static final String SECONDS =					"seconds";

  /**
   * Filled once on the first GetAllPossibleKeys call and then returned as the same array to every
   * caller, so writing into the result changes it for all later callers.
   */
  static String s_keys[] = null;

  String m_name;
  /**
   * Command prefix and naming base, e.g. name "hq" gives "location hq"; it is built once in the
   * constructor, so it does not follow later changes to m_name.
   */
  String m_tag;
	
  //////////////////////////////////////////////////////////////////////////
  // GetAllPossibleKeys
  ////////////////////////////////////////////////////////////////////////// 
  public static String [] GetAllPossibleKeys()
  {
	if(s_keys == null)
	{
	  // The array is sized before filling, so its length is KEY_COUNT whatever the number of
	  // stores below.
	  s_keys = new String[KEY_COUNT];

	  int i = 0;
	  s_keys[i++] = ADDRESS;
	  s_keys[i++] = ANALOG;
	  s_keys[i++] = ASYNC_MAP;
	  s_keys[i++] = ASYNC_SCRIPT;
	  s_keys[i++] = CHAP;
	  s_keys[i++] = COMPRESSION;
	  s_keys[i++] = COST;
	  s_keys[i++] = DEADTIME;
	  s_keys[i++] = DESTINATION;
	  s_keys[i++] = DIAL_FILTER;
	  s_keys[i++] = DOSBS;
	  s_keys[i++] = GROUP;
	  s_keys[i++] = HELLOINTERVAL;
	  s_keys[i++] = HIGH_WATER;
	  s_keys[i++] = IDLE_TIMEOUT;
	  s_keys[i++] = INPUT_FILTER;
	  s_keys[i++] = IP_DLCI;
	  s_keys[i++] = IPX_DLCI;
	  s_keys[i++] = IPX_NETWORK;
	  s_keys[i++] = LOCAL_IP;
	  s_keys[i++] = MAX_PORTS;
	  s_keys[i++] = MIGRATION;
	  s_keys[i++] = MULTILINK;
	  s_keys[i++] = MTU;
	  s_keys[i++] = NAT_TCP_TIMEOUT;
	  s_keys[i++] = NAT_OTHER_TIMEOUT;
	  s_keys[i++] = NAT_FAIL_ACTION;
	  s_keys[i++] = NAT_IN_MAP;
	  s_keys[i++] = NAT_PROXY_IN_MAP;
	  s_keys[i++] = NAT_OUT_MAP;
	  s_keys[i++] = NAT_PROXY_OUT_MAP;
	  s_keys[i++] = NAT_LOG_FAILURE;
	  s_keys[i++] = NAT_LOG_SUCCESS;
	  s_keys[i++] = NAT_LOG_SYSLOG;
	  s_keys[i++] = NAT_LOG_CONSOLE;
	  s_keys[i++] = NETMASK;
	  s_keys[i++] = OSPF_STATUS;
	  s_keys[i++] = OUTPUT_FILTER;
	  s_keys[i++] = PASSWORD;
	  s_keys[i++] = PPP_IP_TYPE;
	  s_keys[i++] = PPP_IPX_TYPE;
	  s_keys[i++] = PROTOCOL;
	  s_keys[i++] = RIP_BROAD;
	  s_keys[i++] = RIP_LISTEN;
	  s_keys[i++] = SECURITY_ASSN;
	  s_keys[i++] = TELEPHONE;
	  s_keys[i++] = TYPE;
	  s_keys[i++] = USERNAME;
	  s_keys[i++] = V25BIS_SCRIPT;
	  s_keys[i++] = WANTYPE;
	  s_keys[i++] = XBAR_ADDR;
	}

    return s_keys;
  }

  //////////////////////////////////////////////////////////////////////////
  // LELocation
  //////////////////////////////////////////////////////////////////////////
  public LELocation(LEConfigFacility facility, String name)
  {
	super(facility);
	m_name = name;

	m_tag = new StringBuffer(LOCATION_TAG).append(" ").append(m_name).toString();
  }

  //////////////////////////////////////////////////////////////////////////
  // clone
  //////////////////////////////////////////////////////////////////////////
  public Object clone()
  {
	// The new location gets the same facility and name, hence the same tag, before copy brings
	// over the field values.
	LELocation r_loc = new LELocation(m_facility, m_name);
	r_loc.copy(this);
	return r_loc;
  }

  //////////////////////////////////////////////////////////////////////////
  // getName
  //////////////////////////////////////////////////////////////////////////
  public String getName()
  {
	return m_name;
  }	

  //////////////////////////////////////////////////////////////////////////
  // initialize
  //////////////////////////////////////////////////////////////////////////
  public void initialize()
  {
	// Defaults only for the basic keys; the NAT and OSPF keys come from initializeNAT and
	// initializeOSPF, and MIGRATION, SECURITY_ASSN, XBAR_ADDR, PPP_IP_TYPE and PPP_IPX_TYPE get no
	// default here.
	setField(ADDRESS,			    "0.0.0.0");	
	setField(ANALOG,				"off");
	setField(ASYNC_MAP,				"0x00000000");
	// The nested configs are built by createConfig, which names them from m_tag, so they carry
	// this location's name as set in the constructor.
	setField(ASYNC_SCRIPT,			createConfig(ASYNC_SCRIPT));
	setField(CHAP,					"off");
	setField(COMPRESSION,			VJ);
	setField(DESTINATION,			SPECIFIED);
	setField(DOSBS,					"off");
	setField(GROUP,					"0");
	setField(HIGH_WATER,			"0");
	// Timeout values carry their unit as text, here "0 minutes".
	setField(IDLE_TIMEOUT,			"0 " + MINUTES);
	setField(INPUT_FILTER,			"");
	setField(IP_DLCI,				createConfig(IP_DLCI));
	setField(IPX_DLCI,				createConfig(IPX_DLCI));
	setField(IPX_NETWORK,			"");
	setField(LOCAL_IP,				"");
	setField(MAX_PORTS,				"0");
	setField(MTU,					"1500");
	setField(MULTILINK,				"off");
	setField(NETMASK,				"0.0.0.0");
	setField(OUTPUT_FILTER,			"");
	setField(PASSWORD,				"");
	setField(PROTOCOL,				LELocation.PPP);
	setField(RIP_BROAD,				"off");
	setField(RIP_LISTEN,			"off");
	setField(TELEPHONE,				"");
	setField(TYPE,					MANUAL);
	setField(USERNAME,				"");
	setField(V25BIS_SCRIPT,			createConfig(V25BIS_SCRIPT));
  }

  /**
   * Kept apart from initialize, so a location has NAT fields only after this call; each int is
   * concatenated with its unit, so the TCP timeout becomes "1440 minutes" and the other timeout
   * "15 seconds".
   */
  public void initializeNAT() {
	  setField(NAT_IN_MAP, "");
	  setField(NAT_PROXY_IN_MAP, "");
	  setField(NAT_OUT_MAP, "");
	  setField(NAT_PROXY_OUT_MAP, "");
	  setField(NAT_TCP_TIMEOUT, 1440 + " " + MINUTES);
	  setField(NAT_OTHER_TIMEOUT, 15 + " " + SECONDS);
	  setField(NAT_FAIL_ACTION, "drop");
	  setField(NAT_LOG_CONSOLE, "off");
	  setField(NAT_LOG_SYSLOG, "off");
	  setField(NAT_LOG_FAILURE, "off");
	  setField(NAT_LOG_SUCCESS, "off");
  }

  /**
   * With OSPF_STATUS left "off", generateCommands writes only the on/off word; the cost, hello
   * interval, dead time and WAN type set here reach the command only once the status is "on".
   */
  public void initializeOSPF() {
	  setField(COST, "1");
	  setField(DEADTIME, "40");
	  setField(HELLOINTERVAL, "10");
	  setField(OSPF_STATUS, "off");
	  setField(WANTYPE, "nbma");
  }

  //////////////////////////////////////////////////////////////////////////
  // copy: makes this location's own scripts and DLCI tables first, so copied
  // ones are sent under this location's name
  //////////////////////////////////////////////////////////////////////////
  public void copy(LEConfig other)
  {
	makeOwnChildren(other);
	super.copy(other);
  }

  //////////////////////////////////////////////////////////////////////////
  // createConfig
  //////////////////////////////////////////////////////////////////////////
  LEConfig createConfig(String key)
  {
	// The key picks the nested type: the two script keys give an LEDialScript named from m_tag
	// plus the tag word, e.g. "location hq script" or "location hq v25bis"; the two DLCI keys give
	// an LEDLCITable with the tag and key; any other key gets a plain LEConfig.
	if(key.equals(ASYNC_SCRIPT))
	  return new LEDialScript(m_facility,new StringBuffer(m_tag).append(" ").
																 append(ASYNC_SCRIPT_TAG).toString());
	else if(key.equals(V25BIS_SCRIPT))
	  return new LEDialScript(m_facility,new StringBuffer(m_tag).append(" ").
																 append(V25BIS_SCRIPT_TAG).toString());
	else if(key.equals(IP_DLCI))
	  return new LEDLCITable(m_facility,m_board,m_tag,IP_DLCI);
	else if(key.equals(IPX_DLCI))
	  return new LEDLCITable(m_facility,m_board,m_tag,IPX_DLCI);

	return new LEConfig(m_facility);
  }

  //////////////////////////////////////////////////////////////////////////
  // generateCommands
  //////////////////////////////////////////////////////////////////////////  
  boolean generateCommands(LEVector keys, LEVector cmds)
  {
	// A null key list means every setting is emitted; otherwise only the blocks whose keys are
	// listed run.
	boolean all  = (keys==null);
	// Size before appending, compared at the end to report whether this call added anything.
	int numCmds = cmds.size();

    // ADDRESS and DESTINATION feed one "destination" command, so a change to either one
    // regenerates it.
    if(all || keys.contains(ADDRESS) || keys.contains(DESTINATION))
    {
	  // get destination information
	  String dest = (String)get(LELocation.DESTINATION);

	  if(dest != null && dest.equals(LELocation.NEGOTIATED))
	  {
		StringBuffer buff = new StringBuffer("set ");
		buff.append(m_tag);
    	    buff.append(" destination ");
    	    buff.append("255.255.255.255");
    		cmds.addElement(buff.toString());
    	  }
    	    else if(dest != null)
	  makeSetCommand(cmds, m_tag, ADDRESS, "destination");
	  
    }

    // Each block passes the field key and the command word, and the word can differ from the
    // constant's name, as with DOSBS sent as "voice" and MAX_PORTS as "maxports".
    if(all || keys.contains(ANALOG))
      makeSetCommand(cmds, m_tag, ANALOG, "analog");

    if(all || keys.contains(ASYNC_MAP))
      makeSetCommand(cmds, m_tag, ASYNC_MAP, "map");

    if(all || keys.contains(CHAP))
      makeSetCommand(cmds, m_tag, CHAP, "chap");
    	
    if(all || keys.contains(COMPRESSION))
	{
	  makeSetCommand(cmds, m_tag, COMPRESSION, "compression");
	}

    if(all || keys.contains(DOSBS))
	  makeSetCommand(cmds, m_tag, DOSBS, "voice");
	
    if(all || keys.contains(GROUP))
	  makeSetCommand(cmds, m_tag, GROUP, "group");

    if(all || keys.contains(HIGH_WATER))
      makeSetCommand(cmds, m_tag, HIGH_WATER, "high_water");

    if(all || keys.contains(IDLE_TIMEOUT))
      makeSetCommand(cmds, m_tag, IDLE_TIMEOUT, "idle");

    if(all || keys.contains(INPUT_FILTER))
      makeSetCommand(cmds, m_tag, INPUT_FILTER, "ifilter");

    if(all || keys.contains(IPX_NETWORK))
      makeSetCommand(cmds, m_tag, IPX_NETWORK, "ipxnet");

    if(all || keys.contains(LOCAL_IP))
      makeSetCommand(cmds, m_tag, LOCAL_IP, "local-ip-address");
    
    if(all || keys.contains(MAX_PORTS))
	  makeSetCommand(cmds, m_tag, MAX_PORTS, "maxports");

    if(all || keys.contains(MULTILINK))
      makeSetCommand(cmds, m_tag, MULTILINK, "multilink");

    if (all || keys.contains(MTU))
      makeSetCommand(cmds, m_tag, MTU, "mtu");

    // For the NAT timeout and log settings the key itself is passed as both field and command
    // argument; the text written for it is decided by the helper.
    if (all || keys.contains(NAT_TCP_TIMEOUT)) 
      makeNATTimeOutCommand(cmds, m_tag, NAT_TCP_TIMEOUT, NAT_TCP_TIMEOUT);

    if (all || keys.contains(NAT_OTHER_TIMEOUT))
      makeNATTimeOutCommand(cmds, m_tag, NAT_OTHER_TIMEOUT, NAT_OTHER_TIMEOUT);
    
    if (all || keys.contains(NAT_FAIL_ACTION))
      makeNATFailActionCommand(cmds, m_tag, NAT_FAIL_ACTION);

    // The two flags cover the four map kinds: the first is true for the in maps and false for the
    // out maps, the second is true only for the proxy maps.
    if (all || keys.contains(NAT_IN_MAP))
      makeNATMapCommand(cmds, m_tag, NAT_IN_MAP, true, false);
    
    if (all || keys.contains(NAT_PROXY_IN_MAP))
      makeNATMapCommand(cmds, m_tag, NAT_PROXY_IN_MAP, true, true);
    
    if (all || keys.contains(NAT_OUT_MAP))
      makeNATMapCommand(cmds, m_tag, NAT_OUT_MAP, false, false);
    
    if (all || keys.contains(NAT_PROXY_OUT_MAP))
      makeNATMapCommand(cmds, m_tag, NAT_PROXY_OUT_MAP, false, true);

    if (all || keys.contains(NAT_LOG_FAILURE)) 
      makeNATLogCommand(cmds, m_tag, NAT_LOG_FAILURE, NAT_LOG_FAILURE);
    
    if (all || keys.contains(NAT_LOG_SUCCESS))
      makeNATLogCommand(cmds, m_tag, NAT_LOG_SUCCESS, NAT_LOG_SUCCESS);
    
    if (all || keys.contains(NAT_LOG_SYSLOG))
      makeNATLogCommand(cmds, m_tag, NAT_LOG_SYSLOG, NAT_LOG_SYSLOG);
    
    if (all || keys.contains(NAT_LOG_CONSOLE))
      makeNATLogCommand(cmds, m_tag, NAT_LOG_CONSOLE, NAT_LOG_CONSOLE);
    
    if(all || keys.contains(NETMASK))
      makeSetCommand(cmds, m_tag, NETMASK, "netmask");

    if(all || keys.contains(OUTPUT_FILTER))
      makeSetCommand(cmds, m_tag, OUTPUT_FILTER, "ofilter");

    if(all || keys.contains(PASSWORD))
      makeSetCommand(cmds, m_tag, PASSWORD, "password");

    if(all || keys.contains(PROTOCOL))
      makeSetCommand(cmds, m_tag, PROTOCOL, "protocol");

    if(all || keys.contains(SECURITY_ASSN))
      makeSetCommand(cmds, m_tag, SECURITY_ASSN, "sa");

    if(all || keys.contains(TELEPHONE))
      makeSetCommand(cmds, m_tag, TELEPHONE, "telephone");

    if(all || keys.contains(USERNAME))
      makeSetCommand(cmds, m_tag, USERNAME, "username");

    if(all || keys.contains(XBAR_ADDR))
      makeSetCommand(cmds, m_tag, XBAR_ADDR, "crossbar-ip");

    // this is a special case
    if(all || keys.contains(LELocation.TYPE))
	{
	  // get type value
	  String typeVal = (String)get(LELocation.TYPE);

	  // A stored value of "on_demand", with an underscore, is written as "set location hq
	  // on-demand" using ON_DEMAND; any other value, including the default MANUAL, goes through
	  // makeSetCommand with a null command word.
	  if("on_demand".equals(typeVal))
	    cmds.addElement("set " + m_tag + " " + ON_DEMAND);
	  else
	    makeSetCommand(cmds, m_tag, TYPE, null);
	}
	    
	// RIP commands
    if(all || keys.contains(RIP_BROAD) ||
	  keys.contains(RIP_LISTEN))
    {
	  // One RIP command carries both values, so a change to either key resends both.
	  makeRIPCommand(cmds,m_tag,"rip", (String)get(RIP_BROAD),
		                               (String)get(RIP_LISTEN));
    }
	
	// OSPF commands
    if(all || keys.contains(OSPF_STATUS))
    {
		// An unset OSPF status ends generation early; because this is the last block, the result
		// equals the final size check.
		if(get(OSPF_STATUS) == null)
			return numCmds < cmds.size();
		// build the ospf command
		StringBuffer buff = new StringBuffer(100);

			buff.append("set ");
			buff.append(m_tag);
			buff.append(" ospf ");

			// on/off status
			String onoff = (String)get(OSPF_STATUS);
			// Only the exact value "on" adds options, and each option is skipped when unset or
			// empty; e.g. status "on" with the initializeOSPF defaults and no MIGRATION gives "set
			// location hq ospf on cost 1 hello-interval 10 dead-time 40 nbma ".
			buff.append(onoff);
			
			// If status is on, add rest of the data
			if(onoff.equals("on"))
			{
				// cost
				String costVal = (String)get(COST);
				if(costVal != null && costVal.length() > 0)
				{
					buff.append(" cost ");
					buff.append(costVal);
				}

				// migrationStatus
				String migrVal = (String)get(MIGRATION);
				if(migrVal != null && migrVal.length() > 0)
				{
					buff.append(" accept-rip ");
					buff.append(migrVal);
				}

				// hellointerval - Default 10
				String intervalVal = (String)get(HELLOINTERVAL);
				if(intervalVal != null && intervalVal.length() > 0)
				{
					buff.append(" hello-interval ");
					buff.append(intervalVal);
				}

				// deadtime - Default 40
				String deadVal = (String)get(DEADTIME);
				if(deadVal != null && deadVal.length() > 0)
				{
					buff.append(" dead-time ");
					buff.append(deadVal);
				}
				
				// wantype - Default nbma
				String wantypeVal = (String)get(WANTYPE);
				if(wantypeVal != null && wantypeVal.length() > 0)
				{
					buff.append(" ");
					buff.append(wantypeVal);
				}

			}

			// Every OSPF command ends with this trailing space, in both the on and the off form.
			buff.append(" ");

			cmds.add(new String(buff));
      }
    
    // True only if at least one command was appended during this call.
    if(cmds.size() > numCmds)
      return true;
    else
      return false;
  }
}
