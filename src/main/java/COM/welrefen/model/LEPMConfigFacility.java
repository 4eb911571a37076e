/*
 * Connects config objects to a device reached through the LEDSSPortMaster from getDSS: reads are
 * parsed into the LEPortMaster by an entity parser or an older parser, and commands are executed
 * through it. Executing a power-on command starts a background thread, held in m_thread, that
 * polls the board list every five seconds until no board reports "Present" with power "on". A
 * reboot on a PM-4 does the same wait in the calling thread. getConfig and execute return false or
 * null when no LEDSSPortMaster is available.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEDSSPortMaster;
import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEStatusManager;
import COM.welrefen.util.LEVector;

public class LEPMConfigFacility implements LEConfigFacility, Runnable
{
  LEPortMaster m_pm;
  Thread m_thread;

  public LEPMConfigFacility(LEPortMaster pm)
  {
	m_pm = pm;
  }

  public String getDescription()
  {
	return m_pm.getHostname();
  }
  
  public boolean getConfig(String key)
  {
	return getConfig(key, null);
  }

  public boolean getConfig(String key, String board_id)
  {
	LEDSSPortMaster dss = m_pm.getDSS();
	if(dss == null)
	  return false;

	// determine which parsing technique to use
	boolean success = false;
	// With no board id the entity parser is tried first when the device supports entities, and key
	// "2162688" also needs globalEntityOkay; the old parser runs whenever that did not succeed.
	// With a board id only the entity parser is used, so a device without entity support gives
	// false.
	if(board_id == null)
	{
	  if(dss.supportsEntities())
	  {
		// global entity based config reads are only done on software
		// versions that allow them
		if(!key.equals("2162688") ||
		   globalEntityOkay())
		  success = LEPMEntityParser.Parse(key, dss, m_pm);
	  }

	  if(!success)
		success = LEPMOldParser.Parse(key, dss, m_pm);
	}
	else if(dss.supportsEntities())
	  success = LEPMEntityParser.Parse(key, board_id, dss, m_pm);

	return success;
  }

  public boolean getUserPasswords()
  {
	if(!m_pm.supports(0x310000))
	  return false;

	LEConfig resconf = (LEConfig)m_pm.get("1835008");
	// No config under this key leaves nothing to fill, which counts as success.
	if(resconf == null)
	  return true;

	String key = Integer.toString(0x310000);
	return LEPMEntityParser.Parse(m_pm.getDSS(), resconf, key, key);
  }

  public boolean getSecrets()
  {
	if(!m_pm.supports(0x320000))
	  return false;

	// make sure these configs are loaded before parsing
	m_pm.get("2228224");
	m_pm.get("1507328");

	String key = Integer.toString(0x320000);
	return LEPMEntityParser.Parse(m_pm.getDSS(), m_pm, key, key);
  }

  public LEPMCommand execute(String cmd)
  {
	LEDSSPortMaster dss = m_pm.getDSS();
	if(dss == null)
	  return null;

	LEStatusManager.SetStatus(cmd);
	LEPMCommand ret = dss.execute(cmd);

	if(LEPMCommand.IsReboot(cmd))
	{
	  String model = m_pm.getHardwareType();
	  // On a PM-4 the board wait runs in the calling thread, so execute does not return until
	  // polling ends.
	  if(model != null && model.equals("PM-4"))
		checkForBoards();
	}

	// The m_thread check keeps one polling thread at a time; run clears it on exit so a later
	// power-on command starts another.
	if(LEPMCommand.IsPowerOn(cmd) &&
	   m_thread == null)
	{
	  m_thread = new Thread(this);
	  m_thread.start();	  
	}

	return ret;
  }

  public void run()
  {
	try
	{
	  checkForBoards();
	}
	catch(Exception e)
	{
	  LEDebug.getLog().logln(20, e);
	}

	m_thread = null;
  }

  void checkForBoards()
  {
	LEBoards boards = (LEBoards)m_pm.get("2555904");
	if(boards == null)
	  return;

	// The key list and its length are read once, so boards added by a later refresh are not
	// polled.
	LEVector keys = boards.getKeys();
	int len = keys.size();

	boolean dirty = true;
	while(dirty)
	{
	  // refresh the board list
	  boards.refresh();
	  dirty = false;

	  // keep waiting while any board reports Present with power on
	  for(int i=0; !dirty && i < len; i++)
	  {
		LEBoard board = (LEBoard)boards.get((String)keys.elementAt(i));
		if(board == null)
		  continue;

		String present = (String)board.get(LEBoard.BOARD_TYPE);
		String power = (String)board.get(LEBoard.POWER);
		if(present != null && present.equals("Present") &&
		   power != null && power.equals("on"))
		  dirty = true;
	  }

	  if(dirty)
	  {
		try
		{
		  Thread.sleep(5000);
		}
		catch(Exception e)
		{
		  LEDebug.getLog().logln(20, e);
		}
	  }
	}
  }

  boolean globalEntityOkay()
  {
	boolean ret = true;

	String version = m_pm.getSoftwareVersion();
	if(version.startsWith("3.8b"))
	{
	  // Takes the text after the four-character prefix up to any '/', e.g. "17/..." parses to 17,
	  // which returns false; 18 or more, or a value that does not parse, leaves true.
	  String release = version.substring(4);
	  int index = release.indexOf('/');
	  if(index > -1)
		release = release.substring(0, index);

	  try
	  {
		int rel = Integer.parseInt(release);
		if(rel < 18)
		  ret = false;
	  }
	  catch(NumberFormatException e)
	  {
		LEDebug.getLog().logln(20, e);
	  }
	}

	return ret;
  }
}
