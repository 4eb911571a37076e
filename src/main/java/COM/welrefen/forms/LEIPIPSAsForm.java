/*
 * Fills in the entry-specific steps of LETableForm for IPIP security associations. addNewEntry
 * asks for a name and stores it in m_addName, which addNewEntryTo then uses for each port master.
 * Names are checked against the port master's whole SA collection, the same one LEIPSecSAsForm
 * checks. Pasting reuses the source name, or gets a unique one of at most 8 characters from
 * LEIPSecSAsForm.GetUniqueKey.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEIPIPSA;
import COM.welrefen.model.LEIPIPSAs;
import COM.welrefen.model.LEPortMaster;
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

public class LEIPIPSAsForm extends LETableForm {

	/**
	 * Set by a successful addNewEntry and read by addNewEntryTo, so the dialog must run first.
	 */
	String m_addName;

	boolean addNewEntry(LEDataSpec sub, LEDataSpec spec) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		Component c = new Label(sub.getDescription()+":");
		c.setFont(LEFont.getBoldFont());
		panel.add("West", c);

		c = LEFormLineFactory.BuildFormLine(null, null, null, sub);
		panel.add("Center", c);

		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add IPIP SA", panel);
		// An empty name shows an error and falls through to false, the same result as Cancel.
		if (dialog.okay()) {
			m_addName = ((LEFormLine)c).getValue();

			if (m_addName.length() > 0) {
				return true;
			} else {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				     "An SA name must be specified");
			}
		}

		return false;
	}

	void addNewEntryTo(LEPortMaster pm) {
		LEIPIPSAs ipipsas;

		LESAs sas = (LESAs)pm.get("2424832");

		// Does the SA already exist?
		if (sas.getSA(m_addName) != null) {
			StringBuffer msg = new StringBuffer(String.valueOf(pm.getHostname()));
			msg.append(" already contains an SA named "+m_addName);
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				msg.toString());
			return;
		}

		ipipsas = (LEIPIPSAs)getTable(pm);
		LEVector v = ipipsas.add(m_addName);

		// Errors from the add are reported in a dialog.
		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), v);
		}

		addEntry(pm.getHostname(), ipipsas, m_addName);
	}

	void delete(LEPortMaster pm, LETable t, String name) {
		// Tables of other types are ignored.
		if (!(t instanceof LEIPIPSAs)) {
			return;
		}

		LEVector v = ((LEIPIPSAs)t).delete(name);

		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), v);
		}
	}

	/**
	 * Returns the name the SA was added under, or null if o is not an IPIP SA or the add failed.
	 */
	String getPasteKey(LEPortMaster pm, Object o) {
		if (!(o instanceof LEIPIPSA)) {
			return null;
		}

		LEIPIPSA sa = (LEIPIPSA)o;
		LEIPIPSAs ipipsas = (LEIPIPSAs)getTable(pm);

		// Get a key to paste with
		String key = sa.getName();

		LESAs sas = (LESAs)pm.get("2424832");
		// Example: if "tun" is taken, GetUniqueKey tries "tun1", "tun2" and so on until a free
		// name turns up.
		if (sas.getSA(key) != null) {
			// Find an unused key
			key = LEIPSecSAsForm.GetUniqueKey(sas, key, 8);
		}

		// Paste the SA
		LEVector v = ipipsas.add(key);

		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), v);
			// Null tells the caller that nothing was pasted.
			key = null;
		}

		return key;
	}
}
