/*
 * Adds, deletes and pastes subinterface entries. addNewEntry stores the entered name in m_addSub
 * and returns true only when it is non-empty. addNewEntryTo then adds that name to each port
 * master's LESubInterfaces table unless the name is already there. Pasting, unlike adding, renames
 * a clashing name instead of refusing it.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LESubInterface;
import COM.welrefen.model.LESubInterfaces;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LESubInterfacesForm extends LETableForm {

	String m_addSub;
	String m_addAddress;
	String m_addNetmask;
	String m_addBroadcast;
	String m_addPortname;

	boolean addNewEntry(LEDataSpec kDs, LEDataSpec vDs) {
		Container cont = new Panel();
		cont.setLayout(new BorderLayout());
		Component field = LEFormLineFactory.BuildFormLine(null, null, null, kDs);
		Component nCont = new Label("SubInterface Name:");
		nCont.setFont(LEFont.getBoldFont());
		cont.add("West", nCont);
		cont.add("Center", field);
		LEAddDialog ald = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add SubInterface", cont);
		if (ald.okay()) {
			m_addSub = ((LEFormLine)field).getValue();
			// An empty name shows an error and returns false, so no port master is changed.
			if (m_addSub.length() > 0)
				return true;
			else
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					"A subinterface name must be specified");
		}
		return false;
	}

	void addNewEntryTo(LEPortMaster pm) {
		LESubInterfaces table = (LESubInterfaces)getTable(pm);
		// A duplicate name is reported and nothing is added.
		if (table.get(m_addSub) == null) {
			LEVector msgs = table.add(m_addSub);
			if (msgs != null) 
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), msgs);
			addEntry(pm.getHostname(), table, m_addSub);
		} else
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()
				+ " already contains the subinterface " + m_addSub);
	}

	void delete(LEPortMaster pm, LETable table, String key) {
		// Tables that are not LESubInterfaces are ignored.
		if (!(table instanceof LESubInterfaces))
			return;
		LEVector msgs = ((LESubInterfaces)table).delete(key);
		if (msgs != null)
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), msgs);
	}

	String getPasteKey(LEPortMaster pm, Object o) {
		// Objects other than LESubInterface return null, which means nothing was pasted.
		if (!(o instanceof LESubInterface))
			return null;
		LESubInterface sub = (LESubInterface)o;
		LESubInterfaces table = (LESubInterfaces)getTable(pm);
		String key = sub.getName();
		// A pasted duplicate name is replaced by the key GetUniqueKey returns for this table,
		// called with 12, and that key is added.
		if (table.get(key) != null)
			key = GetUniqueKey(table, key, 12);
		LEVector msgs = table.add(key);
		if (msgs != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), msgs);
			// When the table returns command messages, the paste returns null.
			key = null;
		}
		return key;
	}
}
