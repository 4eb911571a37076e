package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEFilter;
import COM.welrefen.model.LEFilters;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEAlphaNumericCompare;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

public class LEFiltersForm extends LETableForm
{
	static final String PORTMASTER = "PortMaster";
	static final String BLANK = "";

	String m_addName;
	
	/**
	 * Constructor
	 */
	public LEFiltersForm()
	{
		super();
		m_keyReadonly = false; // allow editors to edit the filter name.
	}

	/**
	 * Set the context for this form.
	 * Adds the three rule count columns by setting m_cols
	 * and calling initialize().
	 * @param context	A Vector of editors.
	 */
	public void setContext(LEVector context)
	{
		m_context = context;

		// Add the Rule count columns
		m_tags.addElement("ip_rule");
		m_tags.addElement("ipx_rule");
		m_tags.addElement("sap_rule");
		m_cols = m_tags.size();
		
		initialize(1, 2, m_cols);
		setSortable(0, true);
		setSortable(1, true);
		setSortable(2, true);
		setSortable(3, true);
		setSortable(4, true);
		setSortObject(1, new LEAlphaNumericCompare());
		
		String[] theTitles = new String[m_cols+2];
		theTitles[0] = PORTMASTER;
		theTitles[1] = "Filter";
		theTitles[2] = "IP Rule Count";
		theTitles[3] = "IPX Rule Count";
		theTitles[4] = "SAP Rule Count";
		setTitles(0, theTitles);
	}

	/**
	 * Add a row for a single filter to the form's table.
	 * @param name	The name of your PortMaster.
	 * @param table	The table holding the filter.
	 * @param key	The key (the filter name).
	 */
	void addEntry(String name, LETable table, String key)
	{
		Object[] theLine = new Object[m_cols + 2];

		// The first element of the line is always the PortMaster name
		theLine[0] = name;

		// Second element is the key
		theLine[1] = key;

		// The rule counts come from the LEFilter held under the key.
		Object theObj = table.get(key);
		if (theObj instanceof LEFilter)
		{
			LEFilter theFilter = (LEFilter)theObj;

			// Get the IP rule table and display its size
			Object theVal = theFilter.get("ip_rule");
			if (theVal instanceof LETable)
			{
				theLine[2] = Integer.toString( ((LETable)theVal).size() );
			}

			// Get the IPX rule table and display its size
			theVal = theFilter.get("ipx_rule");
			if (theVal instanceof LETable)
			{
				theLine[3] = Integer.toString( ((LETable)theVal).size() );
			}

			// Get the SAP rule table and display its size
			theVal = theFilter.get("sap_rule");
			if (theVal instanceof LETable)
			{
				theLine[4] = Integer.toString( ((LETable)theVal).size() );
			}
		}
		addRow(theLine);
	}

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

		Label namePrompt = new Label("Filter Name:");
		namePrompt.setFont(LEFont.getBoldFont());
		panel.add("West", namePrompt);

		final LEFormLine entryFormLine =
			(LEFormLine) LEFormLineFactory.BuildFormLine(null, null, null, parentSpec);
		panel.add("Center", (java.awt.Component)entryFormLine);

		LEAddDialog dialog = 
			new LEAddDialog(
				LEUiUtils.GetBaseFrame(),
				"Add Filter",
				panel);
		if (dialog.okay())
		{
			m_addName = entryFormLine.getValue();
			if (m_addName.length() <= 0)
			{
				new LEErrorDialog(
					LEUiUtils.GetBaseFrame(),
					"A filter name must be entered");
			}
			else
			{
				return true;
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
		LETable table = getTable(pm);
		Object theFilter = table.get(m_addName);
		if (theFilter != null)
		{
			new LEErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getHostname() + " already contains a filter named " + m_addName);
			return;
		}
		
		LEVector errorVec = ((LEFilters)table).add(m_addName);
		if (errorVec != null)	// Display an error dialog
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
		}
			
		// Add the new entry to the form's table to reflect its
		// existence in the PortMaster's table
		addEntry(pm.getHostname(), table, m_addName);
	}

	/**
	 * Delete the entry in table that is held by key.
	 * @param	pm		The PortMaster.
	 * @param	table	The table containing the entry.
	 * @param	key		The key indicating the entry to delete.
	 */
	void delete(LEPortMaster pm, LETable table, String key)
	{
		if (!(table instanceof LEFilters))
		{
			return;
		}
		LEVector errorVec = ((LEFilters)table).delete(key);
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
	 * Makes sure that pasting does not conflict with
	 * an entry already in the PortMaster table.
	 * @param	pm		The PortMaster.
	 * @param	obj		The object being pasted.
	 * @return	The key for the pasted object.
	 */
	String getPasteKey(LEPortMaster pm, Object obj)
	{
		if (!(obj instanceof LEFilter))
		{
			return null;
		}
		LEFilter filter = (LEFilter)obj;
		LEFilters filters = (LEFilters)getTable(pm);

		String name = filter.getName();

		// If a filter exists with the same name
		// then we'll make up a new one
		if (filters.get(name) != null)
		{
			name = LETableForm.GetUniqueKey(filters, name, 16);
		}

		// add will return non-null if there's a configuration
		// error, in which case we pass it to the error dialog.
		LEVector errorVec = filters.add(name);
		if (errorVec != null)
		{
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(),
				errorVec);
			return null;
		}
		return name;
	}
}
