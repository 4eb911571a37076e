/*
 * Adds and deletes network range entries on one or more port masters. When the form holds more
 * than one port master, the public add first asks for the targets in a checkbox dialog with every
 * hostname checked. It then runs the per-port-master add for each target whose table is an
 * LENetworkRanges, and lays out the grid once at the end. The per-port-master add collects a key
 * and an entry value in its own dialog. It refuses a table that already holds 8 ranges or already
 * has the key, and shows any command messages the table returns.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LENetworkRanges;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LECompGrid;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LENetworkRangesForm extends LETableForm {

	public void add() {		
		LEVector pms = new LEVector();		
		// With a single port master no selection dialog is shown, and m_pms[0] becomes the only
		// target.
		if (m_pms.length > 1)
			determinePMs(pms);
		else
			pms.addElement(m_pms[0]);				
		LEPortMaster pm;
		LETable table;
		int size = pms.size();
		for (int i = 0; i < size; i++) {
			pm = (LEPortMaster)pms.elementAt(i);
			table = getTable(pm);
			// Tables of any other type are skipped without a message.
			if (table instanceof LENetworkRanges)
				add(pm, (LENetworkRanges)table);
		}
		// The grid is laid out once after all adds rather than after each entry.
		layoutGrid();
	}
	
	void determinePMs(LEVector pms) {
		Component [][] comps = new Component[m_pms.length][2];
		comps[0][0] = new Label("Add Network Range to:", Label.LEFT);
		comps[0][0].setFont(LEFont.getBoldFont());
		for (int i = 0; i < m_pms.length; i++)
			comps[i][1] = new Checkbox(m_pms[i].getHostname(), true, null);
		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(),
				"Add Network Range", new LECompGrid(comps, 2, false));
		// Cancelling leaves pms empty, so the caller's loop adds nothing.
		if (dialog.okay()) {
			for (int i = 0; i < m_pms.length; i++)
				if (((Checkbox)comps[i][1]).getState())
					pms.addElement(m_pms[i]);
		}
	}
	
	void add(LEPortMaster pm, LENetworkRanges table) {
		// At 8 entries an error dialog is shown and the input dialog never opens.
		if (table.size() == 8) {
			new LEErrorDialog(LEUiUtils.getFrame(this), pm.getHostname()
				+ " already has 8 network ranges for this area");
			return;
		}
		Container dcont = new Panel();
		dcont.setLayout(new BorderLayout());
		Component com = new Label("Add Network Range to " + pm.getHostname(),
				Label.CENTER);
		com.setFont(LEFont.getBoldFont());
		dcont.add("North", com);
		LEDataSpec keySpec = table.getKeySpec();
		// The value field is built from the table's "entry" spec, and the key field from the key
		// spec.
		LEDataSpec valSpec = table.getSpecFor("entry");
		Component [][] comps = new Component[2][2];
		comps[0][0] = new Label(keySpec.getDescription() + ":");
		comps[0][0].setFont(LEFont.getBoldFont());
		comps[0][1] = LEFormLineFactory.BuildFormLine(pm, null, null, keySpec);
		comps[1][0] = new Label(valSpec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());
		comps[1][1] = LEFormLineFactory.BuildFormLine(pm, null, null, valSpec);
		dcont.add("Center", new LECompGrid(comps, 2, false));
		LEAddDialog ld = new LEAddDialog(LEUiUtils.getFrame(this),
			"Add Network Range", dcont);
		if (ld.okay()) {
			String key = ((LEFormLine)comps[0][1]).getValue();
			String value = ((LEFormLine)comps[1][1]).getValue();
			// An existing key is reported in an error dialog instead of being overwritten.
			if (table.get(key) == null) {
				LEVector msgs = table.add(key, value);
				if (msgs != null)
					new LECmdErrorDialog(LEUiUtils.getFrame(this),
						pm.getConfigFacility(), msgs);
				addEntry(pm.getHostname(), table, key);
			} else
				new LEErrorDialog(LEUiUtils.getFrame(this), pm.getHostname()
					+ " already contains the network " + key);
		}
	}

	void delete(LEPortMaster pm, LETable table, String key) {
		// Only LENetworkRanges tables are handled; any other table is ignored.
		if (!(table instanceof LENetworkRanges))
			return;
		LEVector msgs = ((LENetworkRanges)table).delete(key);
		if (msgs != null)
			new LECmdErrorDialog(LEUiUtils.getFrame(this), pm.getConfigFacility(), msgs);
	}
}
