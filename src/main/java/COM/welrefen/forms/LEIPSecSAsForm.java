/*
 * Fills in the entry-specific steps of LETableForm for IPSec security associations, using the same
 * name prompt, duplicate check and paste flow as the IPIP form. Every name is checked against the
 * port master's whole SA collection. GetUniqueKey is shared with the IPIP form for renaming pasted
 * SAs whose name is already taken.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEIPSecSA;
import COM.welrefen.model.LEIPSecSAs;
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

public class LEIPSecSAsForm extends LETableForm {

	/**
	 * Set by a successful addNewEntry and read by addNewEntryTo.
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
			"Add IPSec SA", panel);
		// An empty name gives an error dialog and false; Cancel also gives false.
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
		LEIPSecSAs ipsecsas;

		LESAs sas = (LESAs)pm.get("2424832");

		// Does the SA already exist?
		if (sas.getSA(m_addName) != null) {
			StringBuffer msg = new StringBuffer(String.valueOf(pm.getHostname()));
			msg.append(" already contains an SA named "+m_addName);
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				msg.toString());
			return;
		}

		ipsecsas = (LEIPSecSAs)getTable(pm);
		LEVector v = ipsecsas.add(m_addName);

		// Errors from the add are reported in a dialog.
		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), v);
		}

		addEntry(pm.getHostname(), ipsecsas, m_addName);
	}

	void delete(LEPortMaster pm, LETable t, String name) {
		// Tables of other types are ignored.
		if (!(t instanceof LEIPSecSAs)) {
			return;
		}

		LEVector v = ((LEIPSecSAs)t).delete(name);

		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), v);
		}
	}

	/**
	 * Returns the name used for the pasted SA, or null if o is not an IPSec SA or the add failed.
	 */
	String getPasteKey(LEPortMaster pm, Object o) {
		if (!(o instanceof LEIPSecSA)) {
			return null;
		}

		LEIPSecSA sa = (LEIPSecSA)o;
		LEIPSecSAs ipsecsas = (LEIPSecSAs)getTable(pm);

		// Get a key to paste with
		String key = sa.getName();

		LESAs sas = (LESAs)pm.get("2424832");
		if (sas.getSA(key) != null) {
			// Find an unused key
			key = GetUniqueKey(sas, key, 8);
		}

		// Paste the SA
		LEVector v = ipsecsas.add(key);

		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), v);
			// Null tells the caller that nothing was pasted.
			key = null;
		}

		return key;
	}

	//////////////////////////////////////////////////////////////////////

	// Appends an increasing number to key, truncating it to maxlen,
	// until no SA of that name exists
	static String GetUniqueKey(LESAs sas, String key, int maxlen) {
		// The loop ends only once a free name is found, so it runs until getSA returns null for
		// some count.
		boolean found = false;
		int count = 1;
		String cur = key;

		while (!found) {
			String count_str = Integer.toString(count);
			int curlen = key.length() + count_str.length();
			// key is reassigned when cut, so the cut carries into later counts: with "abcdefgh"
			// and maxlen 8, count 1 gives "abcdefg1", and count 10 cuts again to give "abcdef10".
			if (curlen > maxlen) {
				key = key.substring(0, maxlen -
						count_str.length());
			}
			cur = key + count_str;
			if (sas.getSA(cur) == null) {
				found = true;
			} else {
				count++;
			}
		}

		return cur;
	}
}
