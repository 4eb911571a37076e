/*
 * Fills in the entry-specific steps of LETableForm for IPX filter rules, keyed by 1-based position
 * in string form. The add dialog asks only for an action, saved in m_addAction for addNewEntryTo,
 * which appends the rule; delete turns the key back into an int before removing.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEFilterRules;
import COM.welrefen.model.LEIPXRules;
import COM.welrefen.model.LEPortMaster;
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

public class LEIPXRulesForm extends LETableForm {

	/**
	 * Action from the add dialog, consumed by addNewEntryTo.
	 */
	String m_addAction;

	boolean addNewEntry(LEDataSpec sub, LEDataSpec spec) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		spec = spec.getSpecFor("action");

		Component c = new Label(spec.getDescription()+": ");
		c.setFont(LEFont.getBoldFont());
		panel.add("West", c);

		c = LEFormLineFactory.BuildFormLine(null, null, null, spec);
		panel.add("East", c);

		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add IPX Rule", panel);
		// No value check is made, so an empty action is accepted.
		if (dialog.okay()) {
			m_addAction = ((LEFormLine)c).getValue();

			return true;
		}
		return false;
	}

	void addNewEntryTo(LEPortMaster pm) {
		LEIPXRules rules = (LEIPXRules)getTable(pm);
		LEVector v = rules.add(m_addAction);

		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), v);
			// On failure the grid is refreshed from the model and no row is appended.
			refresh();
			return;
		}

		// The rule count after the add is the new rule's key, e.g. "3" when two rules existed
		// before.
		addEntry(pm.getHostname(), rules, Integer.toString(rules.size()));
	}

	void delete(LEPortMaster pm, LETable t, String key) {
		if (!(t instanceof LEIPXRules)) {
			return;
		}

		LEFilterRules rules = (LEIPXRules)t;

		try {
			// A non-numeric key is only logged at level 20; nothing is deleted and no dialog
			// appears.
			LEVector v = rules.delete(Integer.parseInt(key));
			if (v == null) { return; }
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), v);
		} catch (NumberFormatException ne) {
			LEDebug.getLog().logln(20, ne);
		}
	}
}
