package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEGroup;
import COM.welrefen.model.LEGroups;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LECompGrid;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

public class LEGroupsForm extends LETableForm
{
	String	m_addGroup;
	String	m_addChannels;
	String	m_addRate;
	
	/**
	 * Prompt for the group, channels and speed of a new
	 * entry to the table managed by this form.
	 * @return True if a new entry should be added to the
	 * table, False if the entry should not be added.
	 */
	boolean addNewEntry(LEDataSpec groupSpec, LEDataSpec entrySpec)
	{
		Panel panel = new Panel();
		panel.setLayout(new BorderLayout());

		Component[][] comps = new Component[3][2];
		
		String description = groupSpec.getDescription();
		comps[0][0] = new Label(description + ":");
		comps[0][0].setFont(LEFont.getBoldFont());
		comps[0][1] =
			LEFormLineFactory.BuildFormLine(null, null, null, groupSpec);

		LEDataSpec channelsSpec = entrySpec.getSpecFor(LEGroup.CHANNELS);
		comps[1][0] = new Label(channelsSpec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());
		comps[1][1] =
			LEFormLineFactory.BuildFormLine(null, null, null, channelsSpec);
			
		LEDataSpec speedSpec = entrySpec.getSpecFor(LEGroup.SPEED);
		comps[2][0] = new Label(speedSpec.getDescription() + ":");
		comps[2][0].setFont(LEFont.getBoldFont());
		comps[2][1] =
			LEFormLineFactory.BuildFormLine(null, null, null, speedSpec);

		LECompGrid compGrid = new LECompGrid(comps, 2, false);
		panel.add("Center", compGrid);

		LEAddDialog dialog =
			new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add Group", panel);
			
		if (dialog.okay())
		{
			m_addGroup = ((LEFormLine)comps[0][1]).getValue(); 
			m_addChannels = ((LEFormLine)comps[1][1]).getValue(); 
			m_addRate = ((LEFormLine)comps[2][1]).getValue();

			if (m_addChannels.length() <= 0)
			{
				new LEErrorDialog(
					LEUiUtils.GetBaseFrame(), "A list of channels must be specified");
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Add a new entry to the table held by this form.
	 * This method is called after the add dialog in
	 * addNewEntry() is closed with an "okay".
	 * @param pm	The PortMaster.
	 */
	void addNewEntryTo(LEPortMaster pm)
	{
		LEGroups groups = (LEGroups)getTable(pm);
		
		// Now check to see if a group exists with the group name
		Object entry = groups.get(m_addGroup);
		if (entry == null)
		{
			LEVector errorVec = groups.add(m_addGroup, m_addChannels, m_addRate);
			if (errorVec != null)	// Display an error dialog
			{
				new LECmdErrorDialog(
					LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(),
					errorVec);
			}
			addEntry(pm.getHostname(), groups, m_addGroup);
		}
		else
		{
			new LEErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getHostname()
					+ " " + groups.getLine()
					+ " already contains group " + m_addGroup);
		}
	}

	/**
	 * Delete the entry in table that is held by key.
	 * @param	pm		The PortMaster.
	 * @param	table	The table containing the entry.
	 * @param	key		The key indicating the entry to delete.
	 */
	void delete(LEPortMaster pm, LETable table, String key)
	{
		if (!(table instanceof LEGroups))
		{
			return;
		}
		LEVector errorVec = ((LEGroups)table).delete(key);
		if (errorVec != null)
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
		}
	}

	/**
	 * Paste the passed-in object into the table managed by the form
	 * and update its row in the form's table.
	 * @param	pm		The PortMaster.
	 * @param	obj		The object being pasted.
	 */
	void pasteEntryTo(LEPortMaster pm, Object obj)
	{
		String cgroup = getPasteKey(pm, obj);
		if (cgroup == null)
		{
			return;
		}
		updateEntry(pm.getHostname(), getTable(pm), cgroup);
	}

	/**
	 * Add the passed-in object to the table managed by the form.
	 * A group whose name already exists is not renamed;
	 * an error panel is displayed instead.
	 * @param	pm		The PortMaster.
	 * @param	obj		The object being pasted.
	 * @return	The key for the pasted object.
	 */
	String getPasteKey(LEPortMaster pm, Object obj)
	{
		if (!(obj instanceof LEGroup))
		{
			return null;
		}
		LEGroup pastedGroup = (LEGroup)obj;
		LEGroups table = (LEGroups)getTable(pm);

		String cgroup = pastedGroup.getCGroup();
		
		// First check for a conflict with the group name

		Object existing = table.get(cgroup);
		if (existing != null)
		{
			new LEErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getHostname()
					+ " " + table.getLine()
					+ " already contains group " + cgroup);
			return null;
		}
		
		String channels = (String)pastedGroup.get(LEGroup.CHANNELS);
		String speed = (String)pastedGroup.get(LEGroup.SPEED);
		if (channels != null && speed != null)
		{
			LEVector errorVec = table.add(cgroup, channels, speed);
			if (errorVec != null)
			{
				new LECmdErrorDialog(
					LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(),
					errorVec);
				return null;
			}
		}
		else
		{
			return null;
		}
		return cgroup;
	}
}
