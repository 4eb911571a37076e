package COM.welrefen.model;

import COM.welrefen.backend.LEDSSPortMaster;
import COM.welrefen.backend.LESendResponse;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEOctets;
import COM.welrefen.util.LETokenizer;

import java.util.StringTokenizer;

/**
 ** Parse Port Master configuration into a LEConfig structure.
 **
 ** @see COM.welrefen.model.LEConfig
 **/

public class LEPMEntityParser {

	public final static String MCPU_EMPTY = "0";
	public final static String MCPU_PRESENT = "1";
	public final static String MCPU_MGR_PM4 = "3";
	public final static String MCPU_ETHER = "8";
	public final static String MCPU_PM4_QT1 = "5";
	public final static String ETHERNET_DAUGHTER_CARD = "10";

	public final static String ASYNC_PORT = "async";
	public final static String ISDN_PORT = "isdn";
	public final static String PARA_PORT = "parallel";
	public final static String SYNC_PORT = "sync";

	/** Parse a configuration for the Port Master.
	  * The parse method identifies the configuration section
	  * and calls a specific handler for this section.
	  * This form of parse is to be used with LE Config Sections.
	  *
	  * @param	key	The key for this section.
	  * @param	dss	The communication channel to the Port Master.
	  * @param	pm	The Port Master configuration.
	  * @return	boolean	True if communication to the PM ended cleanly.
	  */
	static public boolean Parse(String key, LEDSSPortMaster dss, LEPortMaster pm) {
		// the cmd is the key
		String cmd = key;
		// get the config from the Config!
		LEConfig config = pm.getConfig(key);
		//
		return Parse(dss, config, key, cmd);
	}



	/** Parse a configuration for the Port Master.
	  * The parse method identifies the configuration section
	  * and calls a specific handler for this section.
	  * This form of parse is to be used with LE Config Sections.
	  *
	  * @param	key	The key for this section.
	  * @param	id		This specifies an IO Slot or group.
	  * @param	dss	The communication channel to the Port Master.
	  * @param	pm		The Port Master configuration.
	  * @return	boolean	True if communication to the PM ended cleanly.
	  * @see LEDSSPortMaster
	  * @see LEPortMaster
	  */
	static public boolean Parse(String key, String id, LEDSSPortMaster dss, LEPortMaster pm) {
		// make the command - 275 selects the board
		StringBuffer buff = new StringBuffer(String.valueOf(key));
		buff.append(" ");
		buff.append("275");
		buff.append(" ");
		buff.append(id);
		String cmd = buff.toString();
		// get the config from the Config!
		LEConfig config = pm.getConfig("2555904");
		//
		return Parse(dss, config, key, cmd);
	}



	/** Send the command and parse every response packet into the config
	  * until the Port Master reports no more data or an error occurs.
	  */
	static public boolean Parse(LEDSSPortMaster dss, LEConfig config, String key, String cmd) {
		//
		boolean ret = true;
		LESendResponse packet = null;
		try {
			packet = dss.send((byte) 31, (short)cmd.length(), cmd, true);
			ret = packet.successful();
			//
			while (ret == true && Parse(key, config, packet.getStreamTok()) == true) {
				packet = dss.recv(true);
				ret = packet.successful();
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
			ret = false;
		}
		//
		dss.done();
		//
		return ret;
	}


	static public boolean Parse(String key, LEConfig config, LETokenizer tok) {
		boolean ret = false;
		//
		int section = 0;
		try {
			section = Integer.parseInt(key);
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		switch(section) {

			case 131072:
				ret = ParseLines(config, tok);
				break;

			case 196608:
				ret = ParseModems(config, tok);
				break;

			case 262144:
				ret = ParsePorts(config, tok);
				break;

			case 327680:
				ret = ParseSyslog(config, tok);
				break;

			case 524288:
				ret = ParseOSPFAreas(config, tok);
				break;

			case 589824:
				ret = ParseBGP(config, tok);
				break;

			case 720896:
				ret = ParseEthernets(config, tok);
				break;

			case 1048576:
				ret = ParseOSPF(config, tok);
				break;

			case 1245184:
				ret = ParseHosts(config, tok);
				break;

			case 1310720:
				ret = ParseRoutes(config, tok);
				break;

			case 1376256:	//SNMP
				ret = ParseSNMP(config, tok);
				break;

			case 1441792:
				ret = ParseBGPPeers(config, tok);
				break;

			case 1507328:
				ret = ParseChoiceNet(config, tok);
				break;

			case 1703936:
				ret = ParseLocations(config, tok);
				break;

			case 1835008:
				ret = ParseUsers(config, tok);
				break;

			case 2162688:
				ret = ParseGlobal(config, tok);
				break;

			case 2228224: 	//RADIUS
				ret = ParseRadius(config, tok);
				break;

			case 2424832:
				ret = ParseSAs(config, tok);
				break;

			case 2490368:
				ret = ParseSubInterface(config, tok);
				break;

			case 2555904:
				ret = ParseBoards(config, tok);
				break;

			case 2686976: 	//NAT
				ret = ParseNATMaps(config, tok);
				break;

			case 3145728:
				ret = ParseBGPPolicies(config, tok);
				break;

			case 3211264:
				ret = ParseUserPasswords(config, tok);
				break;

			case 3276800:
				ret = ParseSecrets(config, tok);
				break;

			default:
				LEDebug.getLog().logln(20, new StringBuffer("No parser for entity: ").append(section).toString());
		}

		return ret;

	}

	//----------------------------------------------------------------------------
	//	ParseRoutes

	static public boolean ParseRoutes(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LERoute route = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			String destination = null;
			String gateway = null;
			String source = null;
			String type = null;
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// General Attributes
					//
					case 1310720: 	// Route Start
						{
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							destination = tmp;
						}
						}
						break;

					case 74: 		// Destination
						destination = tok.getNextQuotedString();
						break;

					case 75: 		// Gateway
						gateway = tok.getNextQuotedString();
						break;

					case 77: 		// Source of Route
						source = tok.getNextQuotedString().toLowerCase();
						break;

					case 78: 		// Type of Route
						type = tok.getNextQuotedString().toLowerCase();
						break;

					case 79:
					case 83:
					case 84:
					case 81:
						{
						String tmp = tok.getNextQuotedString().toLowerCase();
						if (route != null) {
							route.setField(Integer.toString(attribute), tmp);
						}
						}
						break;

					case 82: 		// Route Status
						{
						String tmp = tok.getNextQuotedString().toLowerCase();
						// only add User Static Route
						route = null;
						if ((source != null) && (source.equals("local")))
							if ((tmp != null) && (tmp.equals("static")))
								if (destination != null) {
									route = (LERoute) config.getConfig(destination);
									// only set gateway and type if they exist!
									if (gateway != null) route.setField(LERoute.GATEWAY, gateway);
									if (type != null) route.setField(LERoute.TYPE, type);
									route.setField(LERoute.SOURCE, source);
									route.setField(LERoute.STATUS, tmp);
								}
						// reset for the next route
						destination = null;
						gateway = null;
						source = null;
						type = null;
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 	// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Routes", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}

	//----------------------------------------------------------------------------
	//	ParseGlobal

	static public boolean ParseGlobal(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// Global Attributes
					//
					case 2162688: 	// Global Start
						tok.getNextQuotedString();
						//
						if (config != null) {
							config.setField("password", "");
						}
						//
						break;

					case 36:
					case 57:
					case 75:
					case 143:
					case 144:
					case 145:
					case 146:
					case 148:
					case 149:
					case 150:
					case 151:
					case 152:
					case 153:
					case 154:
					case 155:
					case 156:
					case 157:
					case 158:
					case 159:
					case 160:
					case 161:
					case 162:
					case 163:
					case 164:
					case 165:
					case 166:
					case 167:
					case 168:
					case 169:
					case 170:
					case 171:
					case 173:
					case 174:
					case 175:
					case 176:
					case 177:
					case 179:
					case 180:
					case 182:
					case 183:
					case 184:
					case 185:
					case 195:
					case 480:
					case 481:
						{
						// get the string and set it.
						String tmp = tok.getNextQuotedString();
						//
						if (config != null) {
							config.setField(Integer.toString(attribute), tmp);
						}
						//
						}
						break;

					case 178: 		// ignored
								tok.getNextQuotedString();
								break;

					// on/off switches
					case 181:
					case 197:
						{
						// get the string and set it.
						String tmp = tok.getNextQuotedString();
						if (tmp.equals("on"))
							config.setField(Integer.toString(attribute), "enable");
						else
							config.setField(Integer.toString(attribute), "disable");
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 	// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Global", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseRadius

	static public boolean ParseRadius(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// RADIUS Attributes
					//
					case 2228224: 	// RADIUS
						tok.getNextQuotedString();
						//
						if (config != null) {
							config.setField("secret", "");
						}
						//
						break;

					case 208:
					case 209:
					case 211:
					case 212:
					case 213:
					case 214:
					case 215:
					case 210:
						{
						// get the string and set it.
						String tmp = tok.getNextQuotedString();
						//
						if (config != null) {
							config.setField(Integer.toString(attribute), tmp);
						}
						//
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 	// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("RADIUS", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseChoiceNet

	static public boolean ParseChoiceNet(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// CHOICENET Attributes
					//
					case 1507328: 	// CHOICENET
						tok.getNextQuotedString();
						//
						if (config != null) {
							config.setField("choicenet-secret", "");
						}
						//
						break;

					case 208:
					case 209:
					case 212:
					case 213:
						{
						// get the string and set it.
						String tmp = tok.getNextQuotedString();
						//
						if (config != null) {
							config.setField(Integer.toString(attribute), tmp);
						}
						//
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 	// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("ChoiceNet", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseSyslog

	static public boolean ParseSyslog(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			boolean done = false;

			// Get attributes from tokenizer
			//
			String section = null;
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					///////////////////////////////////////////////////////////////
					// SYSLOG Attributes
					//
					//
					case 327680: 	// Start of SYSLOG
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							section = tmp;
						}
						break;

					case 91: 		// SYSLOG Section Name
						section = tok.getNextQuotedString();
						break;

					case 90: 		// [Log] Facility
						{
						String channel = tok.getNextQuotedString();
						if (section != null) config.setField(section, channel);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 	// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Syslog", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseSNMP

	static public boolean ParseSNMP(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LESNMPHosts hosts = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			String typeKey = null;
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// SNMP Attributes
					//
					case 1376256: 	// SNMP
						tok.getNextQuotedString();
						break;

					case 17: 		// ignored
						tok.getNextQuotedString();
						break;

					case 87: 		// System Name
						{
						String name = tok.getNextQuotedString();
						//
						config.setField("sysname", name);
						}
						break;

					case 85: 		// SNMP Read Community
						{
						String name = tok.getNextQuotedString();
						config.setField("read", name);
						hosts = (LESNMPHosts) config.getConfig("readhost");
						hosts.clearList();
						typeKey = "readtype";
						}
						break;

					case 86: 		// SNMP Write Community
						{
						String name = tok.getNextQuotedString();
						config.setField("write", name);
						hosts = (LESNMPHosts) config.getConfig("writehost");
						hosts.clearList();
						typeKey = "writetype";
						}
						break;

					case 3: 		// SNMP Host Name
						{
						// get the string
						String tmp = tok.getNextQuotedString();
						// test if this is a reverse address
						if (tmp.endsWith(".in-addr.arpa")) {
							// turn the reverse name into the address
							tmp = fixHostname(tmp);
						}
						// store the hostname!
						if (hosts != null) hosts.addField(tmp);
						}
						break;

					case 12: 		// SNMP Host Type
						{
						int host_type = tok.getNextInt();
						switch(host_type) {
							case -1: 		// ANY
								if (typeKey != null) config.setField(typeKey, "any");
								if (hosts != null) hosts.setType(0);
								break;

							case 0: 		// NONE
								if (typeKey != null) config.setField(typeKey, "none");
								if (hosts != null) hosts.setType(1);
								break;

							default: 		// SPECIFIED
								if (typeKey != null) config.setField(typeKey, "specified");
								if (hosts != null) hosts.setType(2);
						} // end switch
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 	// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("SNMP", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}

	static String fixHostname(String hostname) {
		// make a buffer to hold the new hostname
		StringBuffer hostnameBuff = new StringBuffer();
		// init the StringTokenizer
		StringTokenizer tz = new StringTokenizer(hostname, ".");
		hostnameBuff.insert(0,tz.nextToken());
		hostnameBuff.insert(0,'.');
		hostnameBuff.insert(0,tz.nextToken());
		hostnameBuff.insert(0,'.');
		hostnameBuff.insert(0,tz.nextToken());
		hostnameBuff.insert(0,'.');
		hostnameBuff.insert(0,tz.nextToken());
		//
		return hostnameBuff.toString();
	}


	//----------------------------------------------------------------------------
	//	ParseOSPF

	static public boolean ParseOSPF(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					case 1048576: 		// OSPF Start
						tok.getNextQuotedString();
						break;

					case 97:
					case 100:
						{
						String tmp = tok.getNextQuotedString();
						//
						if (config != null) {
							config.setField(Integer.toString(attribute), tmp);
						}
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						tok.getNextQuotedString();
						LEDebug.getLog().logln(20, new StringBuffer("Bad OSPF attribute: ").append(attribute).toString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseOSPFAreas

	static public boolean ParseOSPFAreas(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LEOSPFArea area = null;
			LENetworkRanges ranges = null;

			boolean done = false;
			// Get attributes from tokenizer
			//
			String state = null;
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// OSPF Attributes
					//
					case 524288: 		// OSPF-Start
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0 && tmp.equals("0") == false) {
							area = (LEOSPFArea) config.getConfig(tmp);
							ranges = (LENetworkRanges) area.getConfig("range");
						}
						break;

					case 9: 				// OSPF-Area
						tmp = tok.getNextQuotedString();
						// get or create the Area
						area = (LEOSPFArea) config.getConfig(tmp);
						ranges = (LENetworkRanges) area.getConfig("range");
						break;

					case 101: 			// OSPF-Authentication Type
						{
						tmp = tok.getNextQuotedString();
						if (area != null) {
							if (tmp.equalsIgnoreCase("md5")) area.setField("AuthType", "md5");
							else if (tmp.equalsIgnoreCase("none")) area.setField("AuthType", "none");
							else area.setField("AuthType", "password");
							// clear ID and Key on None || Password
							if (tmp.equalsIgnoreCase("md5") == false) {
								area.setField("AuthID", "");
								area.setField("AuthKey", "");
							}
							// clear password
							area.setField("password", "");
						}
						}
						break;

					case 103: 			// OSPF-Area Type
						{
						tmp = tok.getNextQuotedString();
						if (area != null) {
							if (tmp.equalsIgnoreCase("external")) area.setField("AreaType", "external");
							else if (tmp.equalsIgnoreCase("stub")) area.setField("AreaType", "stub");
							else area.setField("AreaType", "nssa");
						}
						}
						break;

					case 102: 		// OSPF-Authentication Key
						{
						// the key is stored masked
						tmp = tok.getNextQuotedString();
						int len = tmp.length();
						StringBuffer buf = new StringBuffer(len);
						for (int i=0; i < len; i++) buf.append('*');
						if (area != null) {
							String type = (String) area.get("AuthType");
							if (type != null) {
								if (type.equals("md5")) area.setField("AuthKey", buf.toString());
								else if (type.equals("password")) area.setField("password", buf.toString());
							}
						}
						}
						break;

					case 99: 			// OSPF-Authentication Key ID
						tmp = tok.getNextQuotedString();
						if (area != null) area.setField("AuthID", tmp);
						break;

					case 104: 		// OSPF-Area Network Range
						tmp = tok.getNextQuotedString();
						if (ranges != null && state != null)
							ranges.setField(tmp, state);
						break;

					case 117: 		// OSPF-Area Advertise Range
						tmp = tok.getNextQuotedString();
						state = tmp;
						break;

					case 12: 			// must be numeric, value is not kept
						tmp = tok.getNextQuotedString();
						Integer.parseInt(tmp);
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("OSPF Area", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseHosts

	static public boolean ParseHosts(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LEHosts hosts = (LEHosts) config;
			boolean done = false;
			// Get attributes from tokenizer
			//
			String ipaddr = null;
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// Host Attributes
					//
					case 1245184: 		// Hosts Start
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							ipaddr = tmp;
						}
						break;

					case 9: 				// Address
						ipaddr = tok.getNextQuotedString();
						break;

					case 3: 				// Host Name
						{
						String host = tok.getNextQuotedString();
						if (ipaddr != null) {
							// create a record
							LEHost h = (LEHost) hosts.addConfig();
							// and fill it with the information
							h.setField("address", ipaddr);
							h.setField("hostname", host);
						}
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Hosts", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}



	//----------------------------------------------------------------------------
	//	ParseModems

	static public boolean ParseModems(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
 			LEModems modems = null;
			if (config instanceof LEModems) modems = (LEModems) config;
			// need a the name and then the value, then post set in storage
			String name = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// MODEM Attributes
					//
					case 196608: 		// Modem-Modem-Start
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							name = new StringBuffer("M").append(tmp).toString();
						}
						break;

					case 40: 				// Modem-Modem-Name/id
						name = new StringBuffer("M").append(tok.getNextQuotedString()).toString();
						break;

					case 275: 		// get shelf id
						tmp = tok.getNextQuotedString();
						if (config instanceof LEBoards) {
							LEBoards boards = (LEBoards) config;
							// get the board def
							LEBoard pm4 = (LEBoard) boards.get(tmp);
							// get the modem card support
							if (pm4 != null) {
								modems = (LEModems) pm4.get(LEBoard.MODEMS);
							}
						}
						break;

					case 41: 				// get state
						{
						String stateStr = tok.getNextQuotedString();
						if (name != null) modems.setField(name, stateStr);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Modems", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}

	//----------------------------------------------------------------------------
	//	ParseLines

	static public boolean ParseLines(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LELines lines = null;
			if (config instanceof LELines) lines = (LELines) config;
			LELine line = null;
			// get the group config for the Lines.
			LEGroups groups = null;
			//
			LEGroup group = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// LINE Attributes
					//
					case 131072: 		// Line-Line-Start
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							tmp = new StringBuffer("line").append(tmp).toString();
							line = (LELine) lines.getConfig(tmp);
							// get the group config for the Lines.
							groups = (LEGroups) line.getConfig("groups");
						}
						break;

					case 11: 				// Line-Line-Name
						tmp = tok.getNextQuotedString();
						tmp = new StringBuffer("line").append(tmp).toString();
						// get or create the line instance
						line = (LELine) lines.getConfig(tmp);
						// get the group config for the Lines.
						groups = (LEGroups) line.getConfig("groups");
						break;

					case 275: 		// get shelf id
						tmp = tok.getNextQuotedString();
						if (config instanceof LEBoards) {
							LEBoards boards = (LEBoards) config;
							// get the board def
							LEBoard pm4 = (LEBoard) boards.get(tmp);
							// get the line support
							if (pm4 != null) {
								lines = (LELines) pm4.get(LEBoard.LINES);
							}
						}
						break;

					case 17:
					case 26:
					case 474:
					case 475:
					case 25:
					case 476:
					case 38:
					case 37:
					case 39:
					case 27:
						tmp = tok.getNextQuotedString().toLowerCase();
						if (line != null) line.setField(Integer.toString(attribute), tmp);
						break;

					case 128: 		// line-group-start
						tmp = tok.getNextQuotedString();
						break;

					case 129: 		// group name
						tmp = tok.getNextQuotedString();
						if (groups != null) group = (LEGroup) groups.getConfig(tmp);
						break;

					case 132:
					case 130:
					case 131:
						tmp = tok.getNextQuotedString().toLowerCase();
						if (group != null) group.setField(Integer.toString(attribute), tmp);
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Lines", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseSubInterface

	static public boolean ParseSubInterface(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		//
		LESubInterfaces sub_is = (LESubInterfaces) config;
		LESubInterface sub = null;
		boolean done = false;
		// Get attributes from tokenizer
		//
		try {
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// SubInterface Attributes
					//
					case 2490368: 	// sub-if begin
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							// get the sub
							sub = (LESubInterface) sub_is.getConfig(tmp);
						}
						break;

					case 237: 			// name
						tmp = tok.getNextQuotedString();
						// get the sub
						sub = (LESubInterface) sub_is.getConfig(tmp);
						break;

					case 9:
					case 15:
					case 260:
					case 186:
						tmp = tok.getNextQuotedString();
						if (sub != null) sub.setField(Integer.toString(attribute), tmp);
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("SubInterfaces", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseBoards

	static public boolean ParseBoards(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
 			LEBoard board = null;
			// need a the name and then the value, then post set in storage
			String shelf_id = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					case 2555904: 		// Board-Start
						tok.getNextQuotedString();
						break;

					case 275: 		// get shelf id
						shelf_id = tok.getNextQuotedString();
						board = null;
						break;

					case 272: 		// MCPU Type
						String tmp = tok.getNextQuotedString();

						if (shelf_id != null && tmp.equals(MCPU_EMPTY) == false) {
							board = (LEBoard) config.getConfig(shelf_id);
							if (board != null) {
								// name the type and create the sections it supports
								if (tmp.equals(MCPU_PRESENT)) tmp = "Present";
								else if (tmp.equals(MCPU_MGR_PM4)) {
									tmp = "System Manager";
									board.getConfig(LEBoard.PORTS);
									board.getConfig(LEBoard.ETHERNETS);
								}
								else if (tmp.equals(MCPU_ETHER)) {
									tmp = "Ethernet";
									board.getConfig(LEBoard.ETHERNETS);
								}
								else if (tmp.equals(MCPU_PM4_QT1)) {
									tmp = "Quad T1";
									board.getConfig(LEBoard.PORTS);
									board.getConfig(LEBoard.LINES);
									board.getConfig(LEBoard.MODEMS);
								}
								else tmp = "Unknown";
							}
						}

						if (board != null) {
							board.setField(Integer.toString(attribute), tmp);
						}
						break;

					case 273:
					case 274:
					case 165:
					case 172:
					case 276:
					case 164:
						// set the possible Board Info
						tmp = tok.getNextQuotedString();
						if (board != null) board.setField(Integer.toString(attribute), tmp);
						break;

					case 279: 		// Power State
						tmp = tok.getNextQuotedString();
						if (board != null) {
							if (shelf_id.equals(ETHERNET_DAUGHTER_CARD)) tmp = "on";
							board.setField(LEBoard.POWER, tmp);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Boards", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseLocations

	static public boolean ParseLocations(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		//
		LELocations locs = (LELocations) config;

		LELocation loc = null;
		boolean done = false;
		// Get attributes from tokenizer
		//
		LEDLCITable ip_table = null;
		LEDLCITable ipx_table = null;
		String ipnum = null;
		String ipxnum = null;
		//
		LEDialScript script = null;
		//
		try {
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// Location Attributes
					//
					case 1703936: 	// Location begin
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							loc = (LELocation) locs.getConfig(tmp);
						}
						break;

					case 237: 			// name
						tmp = tok.getNextQuotedString();
						// get the Location
						loc = (LELocation) locs.getConfig(tmp);
						break;

					case 2:
					case 9:
					case 15:
					case 74:
					case 129:
					case 170:
					case 177:
					case 187:
					case 188:
					case 193:
					case 194:
					case 241:
					case 242:
					case 243:
					case 244:
					case 245:
					case 246:
					case 288:
					case 289:
					case 290:
					case 291:
					case 292:
					case 293:
					case 294:
					case 295:
					case 296:
					case 297:
					case 298:
					case 299:
					case 300:
					case 301:
					case 302:
					case 353:
					case 354:
					case 355:
					case 356:
					case 357:
					case 358:
					case 359:
					case 360:
					case 361:
					case 362:
					case 363:
						{
						String value = tok.getNextQuotedString();
						if (loc != null) {
							loc.setField(Integer.toString(attribute), value);
						}
						}
						break;

					case 303: 		// PPP Script
						tmp = tok.getNextQuotedString();
						if (loc != null) {
							// get the config arena
							script = (LEDialScript) loc.getConfig("script");
							// load the script
							LEDialScript.LoadScript(script, tmp);
							loc.setField("script", script);
						}
						break;

					case 304: 		// V25bis Script
						tmp = tok.getNextQuotedString();
						if (loc != null) {
							// get the config arena
							script = (LEDialScript) loc.getConfig("v25bis");
							// load the script
							LEDialScript.LoadScript(script, tmp);
							loc.setField("v25bis", script);
						}
						break;

					case 189: 		// ignored
						tok.getNextQuotedString();
						break;

					case 339: 		// IP DLCI
						tok.getNextQuotedString();
						if (loc != null) {
							ip_table = (LEDLCITable) loc.getConfig("ipdlci");
						}
						break;

					case 340: 		// IPX DLCI
						tok.getNextQuotedString();
						if (loc != null) {
							ipx_table = (LEDLCITable) loc.getConfig("ipxdlci");
						}
						break;

					case 305: 		// IP NUMBER
						ipnum = tok.getNextQuotedString();
						break;

					case 306: 		// IPX NUMBER
						ipxnum = tok.getNextQuotedString();
						break;

					case 307: 		// IP DLCI Address
						tmp = tok.getNextQuotedString();
						if (ipnum != null && ip_table != null) {
							LEDLCI dlci = (LEDLCI) ip_table.getConfig(ipnum);
							if (dlci != null) dlci.setField("address", tmp);
							ipnum = null;
						}
						break;

					case 308: 		// IPX DLCI Address
						tmp = tok.getNextQuotedString();
						if (ipxnum != null && ipx_table != null) {
							LEDLCI dlci = (LEDLCI) ipx_table.getConfig(ipxnum);
							if (dlci != null) dlci.setField("address", tmp);
							ipxnum = null;
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Locations", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}

		return ret;
	}

	//----------------------------------------------------------------------------
	//	ParsePorts

	static public boolean ParsePorts(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LEPorts ports = null;
			LEBoard board = null;
			//
			LEBoards boards = null;
			if (config instanceof LEPorts) ports = (LEPorts) config;
			else if (config instanceof LEBoards) boards = (LEBoards) config;
			boolean done = false;
			// Get attributes from tokenizer
			// (a port parser hands back the attribute that ended it)
			//
			int next_in = 0;
			int attribute;
			while (done == false) {
				//
				if (next_in > 0) {
					attribute = next_in;
					next_in = 0;
				} else {
					attribute = tok.getNextInt();
				}
				//
				switch(attribute) {
					case 333: 		// get the type of port
						String tmp = tok.getNextQuotedString();
						if (ports != null) {
							if (tmp.equals(ASYNC_PORT)) next_in = ParseAsyncPort(ports, tok);
							else if (tmp.equals(ISDN_PORT)) next_in = ParseISDNPort(ports, tok);
							else if (tmp.equals(PARA_PORT)) next_in = ParseParallelPort(ports, tok);
							else if (tmp.equals(SYNC_PORT)) next_in = ParseSyncPort(ports, tok);
						}
						break;

					case 275: 		// get shelf id
						tmp = tok.getNextQuotedString();
						if (boards != null) {
							// get the board def
							board = (LEBoard) boards.getConfig(tmp);
							// get the ports of the board
							if (board != null) {
								ports = (LEPorts) board.getConfig(LEBoard.PORTS);
							}
						}
						break;

					////////////////////////////////////////////////////////////////////
					// Port Attributes
					//
					case 262144: 		// Ports Start
						tok.getNextQuotedString();
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Ports", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return ret;
	}


	static public int ParseAsyncPort(LEPorts allPorts, LETokenizer tok) {
		int next_in = 0;
		try {
			boolean done = false;
			LEAsyncPorts ports = (LEAsyncPorts) allPorts.getConfig("AsyncPort");
			LEAsyncPort port = null;
			// Get attributes from Tokenizer
			while (done == false) {
				next_in = tok.getNextInt();
				//
				switch(next_in) {
					////////////////////////////////////////////////////////////////////
					// Async Port Attributes
					//
					case 1: 		// Async Port ID
						String tmp = tok.getNextQuotedString();
						if (ports != null) port = (LEAsyncPort) ports.getConfig(tmp);
						break;

					case 2:
					case 4:
					case 15:
					case 23:
					case 74:
					case 129:
					case 130:
					case 173:
					case 174:
					case 175:
					case 176:
					case 177:
					case 187:
					case 188:
					case 193:
					case 194:
					case 241:
					case 242:
					case 243:
					case 244:
					case 245:
					case 246:
					case 289:
					case 290:
					case 295:
					case 297:
					case 299:
					case 302:
					case 309:
					case 310:
					case 312:
					case 313:
					case 314:
					case 315:
					case 316:
					case 317:
					case 322:
					case 323:
					case 324:
					case 325:
					case 326:
					case 332:
					case 334:
					case 335:
					case 336:
					case 337:
					case 338:
					case 353:
					case 354:
					case 355:
					case 356:
					case 357:
					case 358:
					case 359:
					case 360:
					case 361:
					case 362:
					case 363:
						{
						String value = tok.getNextQuotedString();
						if (port != null) port.setField(Integer.toString(next_in), value);
						}
						break;

					case 327: 		// host overrides
					case 328:
					case 329:
					case 330:
					case 331:
						{
						String value = tok.getNextQuotedString();
						if (port != null) {
							LEHostOverrides over = (LEHostOverrides) port.getConfig("overrides");
							if (over != null) over.setField(Integer.toString(next_in), value);
						}
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 262144: 		// Start of the Ports
					case 275: 		// Shelf id
					case 65535: 		// End Of Data Stream Indicator
					case 333: 		// Start of the next port
						done = true;
						break;

					default:
						LogBadAttribute("Async Port", next_in, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return next_in;
	}



	static public int ParseISDNPort(LEPorts allPorts, LETokenizer tok) {
		int next_in = 0;
		try {
			boolean done = false;
			LEISDNPorts ports = (LEISDNPorts) allPorts.getConfig("ISDNPort");
			LEISDNPort port = null;
			// Get attributes from Tokenizer
			while (done == false) {
				next_in = tok.getNextInt();
				//
				switch(next_in) {
					////////////////////////////////////////////////////////////////////
					// ISDN Port Attributes
					//
					case 1: 		// ISDN Port ID
						String tmp = tok.getNextQuotedString();
						if (ports != null) port = (LEISDNPort) ports.getConfig(tmp);
						break;

					case 2:
					case 4:
					case 15:
					case 74:
					case 129:
					case 130:
					case 173:
					case 174:
					case 175:
					case 176:
					case 177:
					case 181:
					case 187:
					case 188:
					case 193:
					case 194:
					case 241:
					case 242:
					case 243:
					case 244:
					case 245:
					case 246:
					case 290:
					case 295:
					case 297:
					case 302:
					case 309:
					case 310:
					case 312:
					case 317:
					case 320:
					case 321:
					case 322:
					case 323:
					case 325:
					case 332:
					case 336:
					case 337:
					case 338:
					case 353:
					case 354:
					case 355:
					case 356:
					case 357:
					case 358:
					case 359:
					case 360:
					case 361:
					case 362:
					case 363:
						{
						String value = tok.getNextQuotedString();
						if (port != null) port.setField(Integer.toString(next_in), value);
						}
						break;

					// stored as a hex string
					case 189:
						{
						String value = tok.getNextQuotedString();
						if (port != null) {
							value = new LEOctets(value).toHexString();
							port.setField(Integer.toString(next_in), value);
						}
						}
						break;

					case 289: 		// ignored
						tok.getNextQuotedString();
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 262144: 		// Start of the Ports
					case 275: 		// Shelf id
					case 65535: 		// End Of Data Stream Indicator
					case 333: 		// Start of the next port
						done = true;
						break;

					default:
						LogBadAttribute("ISDN Port", next_in, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return next_in;
	}


	static public int ParseParallelPort(LEPorts allPorts, LETokenizer tok) {
		int next_in = 0;
		try {
			boolean done = false;
			LEParallelPorts ports = (LEParallelPorts) allPorts.getConfig("ParallelPort");
			LEParallelPort port = null;
			// Get attributes from Tokenizer
			while (done == false) {
				next_in = tok.getNextInt();
				//
				switch(next_in) {
					////////////////////////////////////////////////////////////////////
					// Parallel Port Attributes
					//
					case 1: 		// Parallel Port Id
						String tmp = tok.getNextQuotedString();
						if (ports != null) port = (LEParallelPort) ports.getConfig(tmp);
						break;

					case 173:
					case 309:
					case 310:
					case 311:
						{
						String value = tok.getNextQuotedString();
						if (port != null) port.setField(Integer.toString(next_in), value);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 262144: 		// Start of the Ports
					case 275: 		// Shelf id
					case 65535: 		// End Of Data Stream Indicator
					case 333: 		// Start of the next port
						done = true;
						break;

					default:
						LogBadAttribute("Parallel Port", next_in, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return next_in;
	}



	static public int ParseSyncPort(LEPorts allPorts, LETokenizer tok) {
		int next_in = 0;
		try {
			boolean done = false;
			LESyncPorts ports = (LESyncPorts) allPorts.getConfig("SyncPort");
			LESyncPort port = null;
			//
			LEDLCITable ip_table = null;
			LEDLCITable ipx_table = null;
			String ipnum = null;
			String ipxnum = null;

			// Get attributes from Tokenizer
			while (done == false) {
				next_in = tok.getNextInt();
				//
				switch(next_in) {
					////////////////////////////////////////////////////////////////////
					// Sync Port Attributes
					//
					case 1: 		// Sync Port ID
						String tmp = tok.getNextQuotedString();
						if (ports != null) port = (LESyncPort) ports.getConfig(tmp);
						break;

					case 4:
					case 15:
					case 74:
					case 129:
					case 130:
					case 177:
					case 181:
					case 187:
					case 188:
					case 193:
					case 194:
					case 289:
					case 290:
					case 295:
					case 297:
					case 312:
					case 316:
					case 318:
					case 319:
					case 332:
					case 353:
					case 354:
					case 355:
					case 356:
					case 357:
					case 358:
					case 359:
					case 360:
					case 361:
					case 362:
					case 363:
						{
						String value = tok.getNextQuotedString();
						if (port != null) port.setField(Integer.toString(next_in), value);
						}
						break;

					// stored as a hex string
					case 189:
						{
						String value = tok.getNextQuotedString();
						if (port != null) {
							value = new LEOctets(value).toHexString();
							port.setField(Integer.toString(next_in), value);
						}
						}
						break;

					////////////////////////////////////////////////////////////////////
					// Dlci Table Attributes
					//
					case 305: 		// IP NUMBER
						ipnum = tok.getNextQuotedString();
						break;

					case 306: 		// IPX NUMBER
						ipxnum = tok.getNextQuotedString();
						break;

					case 307: 		// IP DLCI Address
						tmp = tok.getNextQuotedString();
						if (ipnum != null && ip_table != null) {
							LEDLCI dlci = (LEDLCI) ip_table.getConfig(ipnum);
							if (dlci != null) dlci.setField("address", tmp);
							ipnum = null;
						}
						break;

					case 308: 		// IPX DLCI Address
						tmp = tok.getNextQuotedString();
						if (ipxnum != null && ipx_table != null) {
							LEDLCI dlci = (LEDLCI) ipx_table.getConfig(ipxnum);
							if (dlci != null) dlci.setField("address", tmp);
							ipxnum = null;
						}
						break;

					case 339: 		// IP DLCI
						tok.getNextQuotedString();
						if (port != null) {
							ip_table = (LEDLCITable) port.getConfig(LESyncPort.IP_DLCI_TAB);
						}
						break;

					case 340: 		// IPX DLCI
						tok.getNextQuotedString();
						if (port != null) {
							ipx_table = (LEDLCITable) port.getConfig(LESyncPort.IPX_DLCI_TAB);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 262144: 		// Start of the Ports
					case 275: 		// Shelf id
					case 65535: 		// End Of Data Stream Indicator
					case 333: 		// Start of the next port
						done = true;
						break;

					default:
						LogBadAttribute("Sync Port", next_in, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return next_in;
	}


	//----------------------------------------------------------------------------
	//	ParseNATMaps
	//	Each rule collects its address pieces into "lhs" and "rhs"
	//	lists; an entry is completed when its end address arrives.

	static public boolean ParseNATMaps(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		//
		boolean done = false;

		//
		LENATMaps maps = (LENATMaps) config;
		LENATMap map = null;
		LENATMapRule rule = null;

		// Get attributes from tokenizer
		//
		StringBuffer buf = null;

		int notation = 0;
		String tmp = null;
		String netmask = null;
		String portStart = null;
		String portEnd = null;
		String address = null;
		String addressStart = null;
		String addressEnd = null;

		int lhs_index = 0;
		int rhs_index = 0;
		int index = 0;

		try {
			while (done == false) {

				//
				int attribute = tok.getNextInt();

				//
				switch(attribute) {
					//////////////////////////////////////////////////////////////
					// Routine
					//
					//
					case 2686976: 		// NATMAP START
						tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							map = (LENATMap) maps.getConfig(tmp);
						}
						break;

					case 12: 		// ignored
						tok.getNextQuotedString();
						break;

					case 15: 		// netmask
						netmask = tok.getNextQuotedString();
						break;

					case 237: 			// get NAT map name
						tmp = tok.getNextQuotedString();
						map = (LENATMap) maps.getConfig(tmp);
						break;

					case 341: 		// get NAT rule name
						tmp = tok.getNextQuotedString();
						if (map != null) rule = (LENATMapRule) map.getConfig(tmp);
						else rule = null;
						break;

					case 342: 		// get NAT rule lhs index
						lhs_index = Integer.parseInt(tok.getNextQuotedString());
						break;

					case 343: 		// get NAT rule rhs index
						rhs_index = Integer.parseInt(tok.getNextQuotedString()) +lhs_index;
						break;

					case 344: 		// get NAT rule next index
						index = Integer.parseInt(tok.getNextQuotedString()) + 1;
						break;

					case 345: 		// get NAT rule notation
						notation = Integer.parseInt(tok.getNextQuotedString());
						break;

					case 346: 		// get NAT rule port start
						portStart = tok.getNextQuotedString();
						break;

					case 347: 		// get NAT rule port end
						portEnd = tok.getNextQuotedString();
						break;

					case 348: 		// get NAT rule address
						address = tok.getNextQuotedString();
						break;

					case 349: 		// get NAT rule address start
						addressStart = tok.getNextQuotedString();
						break;

					case 350: 		// get NAT rule address end - called last so as to collect all pieces together
						addressEnd = tok.getNextQuotedString();
						if (rule != null) {

							if (buf == null) buf = new StringBuffer();
							else buf.append(",");

							// insert type
							switch(notation) {
								case 1: 		// Network
									buf.append(address);
									buf.append('/');
									buf.append(netmask);
									break;

								case 2: 		// Range
									buf.append(addressStart);
									buf.append('-');
									buf.append(addressEnd);
									break;

								case 4: 		// Single Address
									buf.append(addressStart);
									break;

								case 8: 		// address and port
									buf.append(addressStart);
									buf.append(':');
									buf.append(portStart);
									break;

								case 16: 		// address and port range
									buf.append(addressStart);
									buf.append(':');
									buf.append(portStart);
									buf.append('-');
									buf.append(portEnd);
									break;

								case 132: 		// ipaddr
									buf.append("@ipaddr");
									break;

							} // end Switch

							// set value
							if (index == lhs_index) {
								rule.setField("lhs", buf.toString());
								buf = null;
							}
							else if (index == rhs_index) {
								rule.setField("rhs", buf.toString());
								buf = null;
							}
						} // end if
						break; // end Case

					case 351: 		// get NAT rule log value
						tmp = tok.getNextQuotedString();
						if (rule != null) {
							if (tmp.equals("off")) rule.setField("log", "off");
							else rule.setField("log", "on");
						}
						break;

					case 352: 		// get NAT rule type value
						tmp = tok.getNextQuotedString();
						if (rule != null) rule.setField("type", tmp);
						break;

					///////////////////////////////////////////////////////////////////////////
					// End Of Data Indicator
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						//
						tmp = tok.getNextQuotedString();
						LogBadAttribute("NAT Maps", attribute, tmp);
				} // end switch
			} // end while
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return ret;
	}



	//----------------------------------------------------------------------------
	//	ParseEthernets

	static public boolean ParseEthernets(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LEEthernets ethers = null;
			if (config instanceof LEEthernets) ethers = (LEEthernets) config;
			LEEthernet ether = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// ETHERNET Attributes
					//
					case 720896: 		// Start
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0) {
							if (ethers != null) ether = (LEEthernet) ethers.getConfig(tmp);
						}
						break;

					case 260: 		// get ethernet interface
						tmp = tok.getNextQuotedString();
						if (ethers != null) ether = (LEEthernet) ethers.getConfig(tmp);
						break;

					case 275: 		// get shelf id
						tmp = tok.getNextQuotedString();
						if (config instanceof LEBoards) {
							LEBoards boards = (LEBoards) config;
							// get the board def
							LEBoard pm4 = (LEBoard) boards.get(tmp);
							// get the ethernet support
							if (pm4 != null) {
								ethers = (LEEthernets) pm4.get(LEBoard.ETHERNETS);
							}
						}
						break;

					case 9:
					case 15:
					case 242:
					case 243:
					case 244:
					case 246:
					case 186:
					case 187:
					case 188:
					case 189:
					case 193:
					case 194:
					case 195:
					case 353:
					case 354:
					case 355:
					case 356:
					case 357:
					case 358:
					case 359:
					case 360:
					case 361:
					case 362:
					case 363:
						tmp = tok.getNextQuotedString();
						if (ether != null) ether.setField(Integer.toString(attribute), tmp);
						break;

					// on/off switches
					case 191:
					case 192:
						tmp = tok.getNextQuotedString();
						if (ether == null)
							break;
						if (tmp.equals("on"))
							ether.setField(Integer.toString(attribute), "enable");
						else
							ether.setField(Integer.toString(attribute), "disable");
						break;

					case 190:
						tmp = tok.getNextQuotedString().toLowerCase();
						if (ether != null) ether.setField(Integer.toString(attribute), tmp);
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Ethernets", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}

	//----------------------------------------------------------------------------
	//	ParseUsers

	static public boolean ParseUsers(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LEConfig net_users = config.getConfig("netuser");
			LEConfig db_net_users = config.getConfig("netdialback");
			LEConfig login_users = config.getConfig("user");
			LEConfig db_login_users = config.getConfig("logindialback");
			//
			LEConfig user = null;
			// need a the name and then the value, then post set in storage
			String name = null;
			String service = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					case 1835008: 		// Usr start
						tok.getNextQuotedString();
						break;

					case 237: 			// name
						name = tok.getNextQuotedString();
						break;

					case 300: 		// password, ignored here
						tok.getNextQuotedString();
						break;

					case 369: 		// service name
						service = tok.getNextQuotedString();
						break;

					case 370: 		// host name
						{
						String host = tok.getNextQuotedString();
						if (user != null && service != null) {
							// test for a host and make netdata@host service
							if ((service.equals("netdata") == true) || (service.equals("telnet") == true)) {
								if (host.length() > 0) service = new StringBuffer(String.valueOf(service)).append("@").append(host).toString();
							}
							user.setField("service", service);
							service = null;
						}
						}
						break;

					case 78: 		// usr-type
						{
						String userType = tok.getNextQuotedString();
						user = null;
						if (config != null && name != null) {
							if (userType.equals("network")) {
								user = net_users.getConfig(name);
								user.setField("password", "");
							} else if (userType.equals("dialback_network")) {
								user = db_net_users.getConfig(name);
								user.setField("password", "");
							} else if (userType.equals("login")) {
								user = login_users.getConfig(name);
								user.setField("password", "");
							} else if (userType.equals("dialback_login")) {
								user = db_login_users.getConfig(name);
							}
						}
						}
						break;

					case 15:
					case 177:
					case 187:
					case 188:
					case 189:
					case 193:
					case 194:
					case 241:
					case 242:
					case 243:
					case 244:
					case 245:
					case 246:
					case 289:
					case 290:
					case 295:
					case 296:
					case 297:
					case 299:
					case 301:
					case 353:
					case 354:
					case 355:
					case 356:
					case 357:
					case 358:
					case 359:
					case 360:
					case 361:
					case 362:
					case 363:
					case 368:
					case 371:
						{
						String value = tok.getNextQuotedString();
						if (user != null) user.setField(Integer.toString(attribute), value);
						}
						break;

					case 74: 			// remote ip address
						{
						String ip = tok.getNextQuotedString();
						if (user != null) {
							if (ip.equals("255.255.255.255")) user.setField("destination", "negotiated");
							else if (ip.equals("255.255.255.254")) user.setField("destination", "assigned");
							else user.setField("destination", "specified");
							//
							user.setField("IPAddress", ip);
						}
						}
						break;

					case 173: 		// host ip address
						{
						String ip = tok.getNextQuotedString();
						if (user != null) {
							if (ip.equals("0.0.0.0")) user.setField("host", "default");
							else if (ip.equals("255.255.255.255")) user.setField("host", "prompt");
							else user.setField("host", "specified");
							//
							user.setField("HostAddress", ip);
						}
						}
						break;

					///////////////////////////////////////////////////////////////////////////
					// End Of Data Indicator
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("User", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return ret;
	}



	//----------------------------------------------------------------------------
	//	ParseUserPasswords
	static public boolean ParseUserPasswords(LEConfig config, LETokenizer tok) {
		// config must be instance of LEUsers!
		if ((config instanceof LEUsers) == false) return false;

		//
		LEUsers users = (LEUsers) config;

		//
		boolean ret = false;
		//
		int attribute;
		try {
			//
			boolean done = false;
			// Get attributes from tokenizer
			//
			String name = null;
			//
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// Config Attributes
					//
					case 3211264: 		// PW Start
						tok.getNextQuotedString();
						break;

					case 237: 		// User name
						name = tok.getNextQuotedString();
						break;

					case 300: 		// login, dialback or network passwords
						{
						String passwd = tok.getNextQuotedString();
						if (name != null && passwd.length() > 0) {
							LEConfig user = users.getUser(name);
							if (user instanceof LELoginUser) ((LELoginUser) user).setPassword(passwd);
							else if (user instanceof LENetUser) ((LENetUser) user).setPassword(passwd);
							else if (user instanceof LEDBNetUser) ((LEDBNetUser) user).setPassword(passwd);
						}
						name = null;
						}
						break;

					////////////////////////////////////////////////////////////////////
					// Attributes
					//
					case 65535: 		// End of Data Marker
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("User Passwords", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseSecrets

	static public boolean ParseSecrets(LEConfig config, LETokenizer tok) {
		//
		LERadius radius = (LERadius) config.get("2228224");
		LEChoicenet choicenet = (LEChoicenet) config.get("1507328");
		//
		boolean ret = false;
		//
		int attribute;
		try {
			//
			boolean done = false;
			// Get attributes from tokenizer
			//
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// Secret Attributes
					//
					case 3276800: 		// Secret Start
						tok.getNextQuotedString();
						break;

					case 64: 		// radius
						{
						String sec = tok.getNextQuotedString();
						if (radius != null) radius.setSecret(sec);
						}
						break;

					case 65: 		// choicenet
						{
						String sec = tok.getNextQuotedString();
						if (choicenet != null) choicenet.setSecret(sec);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// Attributes
					//
					case 65535: 		// End of Data Marker
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("Secrets", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return ret;
	}

	//----------------------------------------------------------------------------
	//	ParseBGP

	static public boolean ParseBGP(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					case 9:
					case 106:
					case 107:
					case 108:
					case 109:
					case 110:
					case 111:
					case 112:
						{
						String tmp = tok.getNextQuotedString();
						if (config != null) {
							config.setField(Integer.toString(attribute), tmp);
						}
						}
						break;

					case 589824: 		// BGP
						tok.getNextQuotedString();
						break;

					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("BGP", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseBGPPeers

	static public boolean ParseBGPPeers(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LEBGPPeer peer = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// PEER Attributes
					//
					case 1441792: 		// Peer Start
						tok.getNextQuotedString();
						break;

					case 9: 				// Peer Address
						{
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0 && config != null) {
							peer = (LEBGPPeer) config.getConfig(tmp);
						}
						}
						break;

					case 96:
					case 106:
					case 113:
					case 114:
					case 115:
					case 116:
					case 118:
					case 119:
					case 121:
					case 122:
					case 123:
					case 177:
						{
						String tmp = tok.getNextQuotedString();
						if (peer != null) peer.setField(Integer.toString(attribute), tmp);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("BGPPeers", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		return ret;
	}



	//----------------------------------------------------------------------------
	//	ParseSAs

	static public boolean ParseSAs(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		try {
			//
			LEConfig ipsec_sas = config.getConfig("ipsec");
			LEConfig ipip_sas = config.getConfig("ipip");
			LEConfig proxy_sas = config.getConfig("proxy");

			LEConfig sa = null;
			// need a the name and then the value, then post set in storage
			String name = null;
			boolean done = false;
			// Get attributes from tokenizer
			//
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					case 2424832: 		// SA begin
						tok.getNextQuotedString();
						break;

					case 237: 			// name
						name = tok.getNextQuotedString();
						break;

					case 247:
					case 225:
					case 226:
					case 227:
					case 228:
					case 229:
					case 230:
					case 231:
					case 232:
					case 74:
					case 233:
					case 234:
					case 235:
					case 236:
					case 238:
					case 239:
						{
						String value = tok.getNextQuotedString();
						if (sa != null) sa.setField(Integer.toString(attribute), value);
						}
						break;

					case 240: 		// secret field, stored masked
						{
						String secret = tok.getNextQuotedString();
						if (sa != null) {
							int len = secret.length();
							StringBuffer buf = new StringBuffer(len);
							for (int i=0; i < len; i++) buf.append('*');
							sa.setField("secret", buf.toString());
						}
						}
						break;

					case 289: 		// get the sa type
						{
						String type = tok.getNextQuotedString();
						sa = null;
						if (config != null && name != null) {
							if (type.equals("IPSEC")) sa = ipsec_sas.getConfig(name);
							else if (type.equals("IPIP")) sa = ipip_sas.getConfig(name);
							else if (type.equals("PROXY")) sa = proxy_sas.getConfig(name);
						}
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("SA", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return ret;
	}


	//----------------------------------------------------------------------------
	//	ParseBGPPolicies

	static public boolean ParseBGPPolicies(LEConfig config, LETokenizer tok) {
		boolean ret = false;
		//
		LEBGPPolicy policy = null;
		LEBGPPolicyRule rule = null;
		boolean done = false;
		try {
			int attribute;
			while (done == false) {
				//
				attribute = tok.getNextInt();
				//
				switch(attribute) {
					////////////////////////////////////////////////////////////////////
					// Policy Attributes
					//
					case 3145728: 		// Policy begin
						tok.getNextQuotedString();
						break;

					case 237: 			// Policy name
						{
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0 && config != null) {
							policy = (LEBGPPolicy) config.getConfig(tmp);
						}
						}
						break;

					case 416: 		// Policy Rule name
						{
						String tmp = tok.getNextQuotedString();
						if (tmp.length() > 0 && policy != null) {
							rule = (LEBGPPolicyRule) policy.getConfig(tmp);
						}
						}
						break;

					case 417:
					case 418:
					case 419:
					case 420:
					case 421:
					case 422:
					case 423:
					case 424:
					case 425:
					case 426:
					case 427:
					case 428:
					case 429:
					case 430:
					case 431:
						{
						String tmp = tok.getNextQuotedString();
						if (rule != null) rule.setField(Integer.toString(attribute), tmp);
						}
						break;

					////////////////////////////////////////////////////////////////////
					// End Attributes
					//
					case 65535: 		// End Of Data Stream Indicator
						done = true;
						// get data_more
						if (tok.getNextInt() == 1) ret = true;
						break;

					default:
						LogBadAttribute("BGPPolicies", attribute, tok.getNextQuotedString());
				} // end switch
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
		//
		return ret;
	}

	//----------------------------------------------------------------------------
	//	LogBadAttribute

	static void LogBadAttribute(String sect, int attr, String value) {

		LEDebug.getLog().log(20, "Bad ");
		LEDebug.getLog().log(20, sect);
		LEDebug.getLog().log(20, " Attribute: ", attr);
		LEDebug.getLog().log(20, ", ");
		LEDebug.getLog().logln(20, value);
	}

}
