/*
 * Adds, deletes and pastes proxy SA entries. addNewEntry stores the entered name in m_addName, and
 * addNewEntryTo then adds that name to each port master's proxy SA table. Name clashes are checked
 * against the LESAs object from pm.get("2424832"), not against the proxy SA table itself.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LEProxySA;
import COM.welrefen.model.LEProxySAs;
import COM.welrefen.model.LESAs;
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

public class LEProxySAsForm extends LETableForm {

	/**
	 * Set on every accepted dialog, but addNewEntry returns true only when the name is non-empty.
	 */
	String m_addName;

	boolean addNewEntry(LEDataSpec sds, LEDataSpec vds) {
		Container cont = new Panel();
		cont.setLayout(new BorderLayout());
		Component com = new Label(sds.getDescription() + ":");
		com.setFont(LEFont.getBoldFont());
		cont.add("West", com);
		com = LEFormLineFactory.BuildFormLine(null, null, null, sds);
		cont.add("Center", com);
		LEAddDialog ld = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add Proxy SA", cont);
		if (ld.okay()) {
			m_addName = ((LEFormLine)com).getValue();
			// An empty name shows an error and returns false, so no port master is touched.
			if (m_addName.length() > 0)
				return true;
			else
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
						"An SA name must be specified");
		}
		return false;
	}
	
	void addNewEntryTo(LEPortMaster pm) {
		LESAs sas = (LESAs)pm.get("2424832");
		// An existing SA of that name is reported and nothing is added.
		if (sas.getSA(m_addName) == null) {
			LEProxySAs table = (LEProxySAs)getTable(pm);
			LEVector msgs = table.add(m_addName);
			if (msgs != null)
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), msgs);
			addEntry(pm.getHostname(), table, m_addName);
		} else
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()
				+ " already contains an SA named " + m_addName);
	}

	void delete(LEPortMaster pm, LETable table, String key) {
		if (!(table instanceof LEProxySAs))
			return;
		LEVector msgs = ((LEProxySAs)table).delete(key);
		if (msgs != null)
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), msgs);
	}

	String getPasteKey(LEPortMaster pm, Object o) {
		if (!(o instanceof LEProxySA))
			return null;
		LEProxySA lepsa = (LEProxySA)o;
		LEProxySAs table = (LEProxySAs)getTable(pm);
		String key = lepsa.getName();
		LESAs sas = (LESAs)pm.get("2424832");
		// On a clash the paste is not refused: LEIPSecSAsForm.GetUniqueKey, called with 8,
		// supplies another key, and that key is added.
		if (sas.getSA(key) != null)
			key = LEIPSecSAsForm.GetUniqueKey(sas, key, 8);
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
