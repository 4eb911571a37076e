/*
 * Adds and deletes SAP filter rules, which are keyed by position rather than by name. addNewEntry
 * stores the chosen action in m_addAction, and addNewEntryTo appends that action to each port
 * master's LESAPRules table.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEFilterRules;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LESAPRules;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LESAPRulesForm extends LETableForm {

	String m_addAction;

	boolean addNewEntry(LEDataSpec sds, LEDataSpec vds) {
		Container cont = new Panel();
		cont.setLayout(new BorderLayout());
		LEDataSpec actionSpec = vds.getSpecFor("action");
		Component com = new Label(actionSpec.getDescription() + ": ");
		com.setFont(LEFont.getBoldFont());
		cont.add("West", com);
		com = LEFormLineFactory.BuildFormLine(null, null, null, actionSpec);
		// Only the action is asked for; no key field is shown.
		cont.add("East", com);
		LEAddDialog ld = new LEAddDialog(LEUiUtils.GetBaseFrame(),
						"Add SAP Rule", cont);
		if (ld.okay()) {
			m_addAction = ((LEFormLine)com).getValue();
			return true;
		} else return false;
	}

	void addNewEntryTo(LEPortMaster pm) {
		LESAPRules table = (LESAPRules)getTable(pm);
		LEVector msgs = table.add(m_addAction);
		// On command messages the whole form is refreshed instead of one row being added. On
		// success the new row's key is the table size as a string: a table now holding 3 rules
		// gives the key "3".
		if (msgs != null) {
			new LECmdErrorDialog(LEUiUtils.getFrame(this),
				pm.getConfigFacility(), msgs);
			refresh();
		} else
			addEntry(pm.getHostname(), table,
				Integer.toString(table.size()));
	}

	void delete(LEPortMaster pm, LETable table, String key) {
		if (!(table instanceof LESAPRules))
			return;
		LEFilterRules rules = (LESAPRules)table;
		try {
			// The key is parsed back to an int position; a non-numeric key is only logged at level
			// 20, and nothing is deleted.
			LEVector msgs = rules.delete(Integer.parseInt(key));
			if (msgs == null)
				return;
			new LECmdErrorDialog(LEUiUtils.getFrame(this),
				pm.getConfigFacility(), msgs);
		} catch (NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}
	}
}
