package COM.welrefen.forms;

import COM.welrefen.model.LEDBNetUser;
import COM.welrefen.model.LEDBNetUsers;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LELocations;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LETable;
import COM.welrefen.model.LEUsers;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

public class LEDBNetUsersForm extends LETableForm
{
	String	m_addName;
	String	m_addLoc;
	
	/**
	 * Prompt for the name of a new entry to the table
	 * managed by this form.
	 * @return True if a new entry should be added to the
	 * table, False if the entry should not be added.
	 */
	boolean addNewEntry(LEDataSpec parentSpec, LEDataSpec entrySpec)
	{
		Panel panel = new Panel();
		panel.setLayout(new BorderLayout());

		Label namePrompt = new Label(parentSpec.getDescription() + ":");
		namePrompt.setFont(LEFont.getBoldFont());
		panel.add("West", namePrompt);

		final LEFormLine entryFormLine =
			(LEFormLine) LEFormLineFactory.BuildFormLine(null, null, null, parentSpec);
		panel.add("Center", (java.awt.Component)entryFormLine);

		LEAddDialog dialog = 
			new LEAddDialog(
				LEUiUtils.GetBaseFrame(),
				"Add Dialback Network User",
				panel);
		if (dialog.okay())
		{
			m_addName = entryFormLine.getValue();
			if (m_addName.length() <= 0)
			{
				if (m_addName.length() == 0)	// empty field
				{
					new LEErrorDialog(
						LEUiUtils.GetBaseFrame(),
						"A user name must be specified");
				}
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Add a new entry to the table held by this form.
	 * This method is called after the add dialog in
	 * addNewEntry() is closed with an "okay".
	 * @param pm	The PortMaster.
	 */
	void addNewEntryTo(LEPortMaster pm)
	{
		// Check to make sure a user with this name doesn't already exist.
		LEUsers users = (LEUsers)pm.get("1835008");
		Object userWithName = users.getUser(m_addName);
		if (userWithName != null)
		{
			new LEErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getHostname() + " already contains a user named " + m_addName);
			return;
		}

		// Check that there are some locations
		LELocations locations = (LELocations)pm.get("1703936");
		if (locations == null || locations.size() == 0)
		{
			new LEErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getHostname() + " must contain at least one location before " +
				"you can add a dialback network user");
			return;
		}

		// Get the DBNetUsers table and add a prompt for the user's location
		LEDBNetUsers dbNetUsers = (LEDBNetUsers)getTable(pm);

		m_addLoc = getLocationName(pm, dbNetUsers);
		if (m_addLoc == null)	// user hit Cancel
		{
			return;
		}
		
		LEVector errorVec = dbNetUsers.add(m_addName, m_addLoc);
		if (errorVec != null)
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
		}

		// Add the new entry to the form's table
		addEntry(pm.getHostname(), dbNetUsers, m_addName);
	}

	String getLocationName(LEPortMaster pm, LEDBNetUsers dbNetUsers)
	{
		String retval = null;
		LEDataSpec dbNetUsersSpec = dbNetUsers.getSpecFor("entry");

		LEDataSpec locationSpec = dbNetUsersSpec.getSpecFor("368");

		Panel panel = new Panel();
		panel.setLayout(new BorderLayout());

		Label selectLoc =
			new Label("Select location for " + pm.getHostname() + ":", Label.CENTER);
		selectLoc.setFont(LEFont.getBoldFont());
		panel.add("North", selectLoc);
		
		Label locationPrompt = new Label("Location:");
		locationPrompt.setFont(LEFont.getBoldFont());
		panel.add("West", locationPrompt);

		final LEFormLine entryFormLine =
			(LEFormLine) LEFormLineFactory.BuildFormLine(pm, null, null, locationSpec);
		panel.add("Center", (java.awt.Component)entryFormLine);
	
		LEAddDialog dialog = 
			new LEAddDialog(
				LEUiUtils.GetBaseFrame(),
				"Select Location for Dialback Network User",
				panel);
		if (dialog.okay())
		{
			retval = entryFormLine.getValue();
		}
		return retval;
	}

	/**
	 * Delete the entry in table that is held by key.
	 * @param	pm		The PortMaster.
	 * @param	table	The table containing the entry.
	 * @param	key		The key indicating the entry to delete.
	 */
	void delete(LEPortMaster pm, LETable table, String key)
	{
		if (!(table instanceof LEDBNetUsers))
		{
			return;
		}
		LEDBNetUsers dbNetUsers = (LEDBNetUsers)table;
		LEVector errorVec = dbNetUsers.delete(key);
		if (errorVec != null)
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
		}
	}

	/**
	 * Add the passed-in object to the table managed by the form.
	 * @param	pm		The PortMaster.
	 * @param	obj		The object being pasted.
	 * @return	The key for the pasted object.
	 */
	String getPasteKey(LEPortMaster pm, Object obj)
	{
		if (!(obj instanceof LEDBNetUser))
		{
			return null;
		}
		LEDBNetUser dbNetUser = (LEDBNetUser)obj;
		LEDBNetUsers dbNetUsers = (LEDBNetUsers)getTable(pm);

		String userName = dbNetUser.getName();

		String locName = (String)dbNetUser.get("368");
		if (locName == null)
		{
			return null;
		}

		// If a user exists with the given user name
		// then we'll make up a new user name.
		LEUsers users = (LEUsers)pm.get("1835008");
		Object userWithName = users.getUser(userName);
		if (userWithName != null)
		{
			userName = LELoginUsersForm.GetUniqueKey(users, userName, 8);
		}

		LEVector errorVec = dbNetUsers.add(userName, locName);
		if (errorVec != null)
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
			return null;
		}
		return userName;
	}
}
