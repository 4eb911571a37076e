package COM.welrefen.forms;

import COM.welrefen.model.LEDLCI;
import COM.welrefen.model.LEDLCITable;
import COM.welrefen.model.LEDataSpec;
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

/**
 * Hold values for creating DLCI's.
 */
public class LEDLCITableForm extends LETableForm
{
	String	m_number;
	String	m_address;

	/**
	 * Prompt for the number and address of a new entry
	 * to the table managed by this form.
	 * @return True if a new entry should be added to the
	 * table, False if the entry should not be added.
	 */
	boolean addNewEntry(LEDataSpec parentSpec, LEDataSpec entrySpec)
	{
		Panel panel = new Panel();
		panel.setLayout(new BorderLayout());

		Component[][] comps = new Component[2][2];

		comps[0][0] = new Label("DLCI Number:");
		comps[0][0].setFont(LEFont.getBoldFont());

		comps[0][1] =
			LEFormLineFactory.BuildFormLine(null, null, null, parentSpec);
			
		LEDataSpec addrSpec = entrySpec.getSpecFor("address");

		comps[1][0] =
			new Label(addrSpec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());

		comps[1][1] = LEFormLineFactory.BuildFormLine(null, null, null, addrSpec);
			

		LECompGrid grid = new LECompGrid(comps, 2, false);
		panel.add("Center", grid);
		
		LEAddDialog dialog =
			new LEAddDialog(
				LEUiUtils.GetBaseFrame(),
				"Add DLCI",
				panel);
		if (dialog.okay())
		{
			m_number = ((LEFormLine)comps[0][1]).getValue();
			m_address = ((LEFormLine)comps[1][1]).getValue();
			
			if (m_number.length() > 0)
			{
				return true;
			}
			else
			{
				new LEErrorDialog(
					LEUiUtils.GetBaseFrame(),
					"A DLCI number must be specified");
			}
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
		LEDLCITable dlciTable = (LEDLCITable)getTable(pm);
		Object existingDLCI = dlciTable.get(m_number);
		if (existingDLCI != null)
		{
			new LEErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getHostname() + " already contains a DLCI numbered " + m_number);
			return;
		}
		
		LEVector errorVec = dlciTable.add(m_number, m_address);
		if (errorVec != null)
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
		}
			
		// Add the new entry to the form's table
		addEntry(pm.getHostname(), dlciTable, m_number);
	}

	/**
	 * Delete the entry in table that is held by key.
	 * @param	pm		The PortMaster.
	 * @param	table	The table containing the entry.
	 * @param	key		The key indicating the entry to delete.
	 */
	void delete(LEPortMaster pm, LETable table, String key)
	{
		if (!(table instanceof LEDLCITable))
		{
			return;
		}
		LEVector errorVec = ((LEDLCITable)table).delete(key);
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
		if (!(obj instanceof LEDLCI))
		{
			return null;
		}
		LEDLCI dlci = (LEDLCI)obj;
		LEDLCITable dlciTable = (LEDLCITable)getTable(pm);

		String number = dlci.getNumber();

		// If a DLCI exists with the same number
		// then we'll make up a new one
		if (dlciTable.get(number) != null)
		{
			number = LETableForm.GetUniqueKey(dlciTable, number, 12);
		}

		String address = (String)dlci.get("address");
		LEVector errorVec = dlciTable.add(number, address);
		if (errorVec != null)
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
			return null;
		}
		return number;
	}
}
