/*
 * Holds syslog settings under five string keys and builds commands for them with the tag "syslog",
 * using each key also as the command word. Three static methods lazily build and cache the key
 * list and the standard facility and priority names, and each returns the same cached array on
 * every call. generateCommands appends to the caller's vector and reports whether it grew. clone
 * builds a fresh instance on the same facility and copies the fields into it.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LESyslog extends LEConfig
{
  // field keys
  public static final String ADMIN_LOGINS =		"admin-logins";
  public static final String USER_LOGINS =		"user-logins";
  public static final String PACKET_FILTERS =	"packet-filters";
  public static final String COMMANDS =			"commands";
  public static final String TERMINATION =		"termination";

  /**
   * Must equal the five stores in GetAllPossibleKeys; adding a key without raising this throws
   * ArrayIndexOutOfBoundsException on the first call.
   */
  public static final int KEY_COUNT = 5;
  public static final String SYSLOG_TAG = "syslog";

  // standard syslog facilities
  public static final String FAC_KERN =			"kern";
  public static final String FAC_USER =			"user";
  public static final String FAC_MAIL =			"mail";
  public static final String FAC_DAEMON =		"daemon";
  public static final String FAC_AUTH =			"auth";
  public static final String FAC_SYSLOG =		"syslog";
  public static final String FAC_LPR =			"lpr";
  public static final String FAC_NEWS =			"news";
  public static final String FAC_UUCP =			"uucp";
  public static final String FAC_CRON =			"cron";
  public static final String FAC_LOCAL_0 =		"local0";
  public static final String FAC_LOCAL_1 =		"local1";
  public static final String FAC_LOCAL_2 =		"local2";
  public static final String FAC_LOCAL_3 =		"local3";
  public static final String FAC_LOCAL_4 =		"local4";
  public static final String FAC_LOCAL_5 =		"local5";
  public static final String FAC_LOCAL_6 =		"local6";
  public static final String FAC_LOCAL_7 =		"local7";
  
  /**
   * Matches the eighteen stores in GetFacilities, kern through local7.
   */
  public static final int FACILITY_COUNT =		18;

  // standard syslog priorities, in descending order of severity
  public static final String PRI_EMERG =		"emerg";
  public static final String PRI_ALERT =		"alert";
  public static final String PRI_CRIT =			"crit";
  public static final String PRI_ERR =			"err";
  public static final String PRI_WARNING =		"warning";
  public static final String PRI_NOTICE =		"notice";
  public static final String PRI_INFO =			"info";
  public static final String PRI_DEBUG =		"debug";

  /**
   * Matches the eight stores in GetPriorities, where index 0 is the most severe and index 7 the
   * least.
   */
  public static final int PRIORITY_COUNT =		8;

  /**
   * Each array is built on its getter's first call and then shared, so a caller writing into a
   * returned array changes it for all later callers.
   */
  static String s_keys[] = null;
  static String s_facilities[] = null;
  static String s_priorities[] = null;

  // GetAllPossibleKeys
  public static String [] GetAllPossibleKeys()
  {
	if(s_keys == null)
	{
	  s_keys = new String[KEY_COUNT];

	  int i = 0;
	  s_keys[i++] = ADMIN_LOGINS;
	  s_keys[i++] = USER_LOGINS;
	  s_keys[i++] = PACKET_FILTERS;
	  s_keys[i++] = COMMANDS;
	  s_keys[i++] = TERMINATION;
	}

    return s_keys;
  }

  public static String[] GetFacilities()
  {
	if(s_facilities == null)
	{
	  s_facilities = new String[FACILITY_COUNT];

	  int j = 0;
	  s_facilities[j++] = FAC_KERN;
	  s_facilities[j++] = FAC_USER;
	  s_facilities[j++] = FAC_MAIL;
	  s_facilities[j++] = FAC_DAEMON;
	  s_facilities[j++] = FAC_AUTH;
	  s_facilities[j++] = FAC_SYSLOG;
	  s_facilities[j++] = FAC_LPR;
	  s_facilities[j++] = FAC_NEWS;
	  s_facilities[j++] = FAC_UUCP;
	  s_facilities[j++] = FAC_CRON;
	  s_facilities[j++] = FAC_LOCAL_0;
	  s_facilities[j++] = FAC_LOCAL_1;
	  s_facilities[j++] = FAC_LOCAL_2;
	  s_facilities[j++] = FAC_LOCAL_3;
	  s_facilities[j++] = FAC_LOCAL_4;
	  s_facilities[j++] = FAC_LOCAL_5;
	  s_facilities[j++] = FAC_LOCAL_6;
	  s_facilities[j++] = FAC_LOCAL_7;
	}

	return s_facilities;
  }

  public static String[] GetPriorities()
  {
	if(s_priorities == null)
	{
	  s_priorities = new String[PRIORITY_COUNT];

	  int j = 0;
	  s_priorities[j++] = PRI_EMERG;
	  s_priorities[j++] = PRI_ALERT;
	  s_priorities[j++] = PRI_CRIT;
	  s_priorities[j++] = PRI_ERR;
	  s_priorities[j++] = PRI_WARNING;
	  s_priorities[j++] = PRI_NOTICE;
	  s_priorities[j++] = PRI_INFO;
	  s_priorities[j++] = PRI_DEBUG;
	}

	return s_priorities;
  }

  public LESyslog(LEConfigFacility facility)
  {
	super(facility);
  }

  // clone
  public Object clone()
  {
	LESyslog r_syslog = new LESyslog(m_facility);
	r_syslog.copy(this);
	return r_syslog;
  }

  // generateCommands
  boolean generateCommands(LEVector keys, LEVector cmds)
  {
	// A null key list emits every setting; otherwise only the listed keys are emitted.
	boolean all = (keys==null);
	int numCmds = cmds.size();

    // The key is passed as both field and command word, so ADMIN_LOGINS produces its command under
    // the word "admin-logins".
    if(all || keys.contains(ADMIN_LOGINS))
      makeSetCommand(cmds,SYSLOG_TAG,ADMIN_LOGINS,ADMIN_LOGINS);
         
    if(all || keys.contains(USER_LOGINS))
      makeSetCommand(cmds,SYSLOG_TAG,USER_LOGINS,USER_LOGINS);
         
    if(all || keys.contains(PACKET_FILTERS))
      makeSetCommand(cmds,SYSLOG_TAG,PACKET_FILTERS,PACKET_FILTERS);
         
    if(all || keys.contains(COMMANDS))
      makeSetCommand(cmds,SYSLOG_TAG,COMMANDS,COMMANDS);
         
    if(all || keys.contains(TERMINATION))
      makeSetCommand(cmds,SYSLOG_TAG,TERMINATION,TERMINATION);

    // we determine if commands were created before returning
    if(cmds.size() > numCmds)
      return true;
    else
      return false;
  }
}
