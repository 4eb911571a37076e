/*
 * Adds, deletes and pastes OSPF area entries. Adding takes two steps: addNewEntry asks once for an
 * area name and stores it in m_addArea, then addNewEntryTo runs per port master using that stored
 * name. addNewEntryTo therefore must follow a call to addNewEntry that returned true. A name the
 * table already holds is reported in an error dialog rather than added.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEOSPFArea;
import COM.welrefen.model.LEOSPFAreas;
import COM.welrefen.model.LEPortMaster;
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

public class LEOSPFAreasForm extends LETableForm {

	/**
	 * Holds the area name from the last accepted add dialog; addNewEntryTo reads it.
	 */
	String m_addArea;

	boolean addNewEntry(LEDataSpec keySpec, LEDataSpec valSpec) {
		Container dcont = new Panel();
		dcont.setLayout(new BorderLayout());
		Component com = new Label("OSPF Area:");
		com.setFont(LEFont.getBoldFont());
		dcont.add("West", com);
		com = LEFormLineFactory.BuildFormLine(null, null, null, keySpec);
		dcont.add("Center", com);
		LEAddDialog ld = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add OSPF Area", dcont);
		if (ld.okay()) {
			// The value is stored without an emptiness check.
			m_addArea = ((LEFormLine)com).getValue();
			return true;
		} else return false;
	}

	void addNewEntryTo(LEPortMaster pm) {	
		LEOSPFAreas table = (LEOSPFAreas)getTable(pm);
		if (table.get(m_addArea) == null) {	
			LEVector msgs = table.add(m_addArea);
			if (msgs != null)
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), msgs);
			addEntry(pm.getHostname(), table, m_addArea);
		} else
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()
				+ " already contains the OSPF area " + m_addArea);
	}

	/**
	 * Tables that are not LEOSPFAreas are ignored.
	 */
	void delete(LEPortMaster pm, LETable table, String key) {
		if (!(table instanceof LEOSPFAreas))
			return;
		LEVector msgs = ((LEOSPFAreas)table).delete(key);
		if (msgs != null)
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), msgs);
	}

	/**
	 * Adds the pasted area under its own name and returns that name. It returns null when the
	 * object is not an LEOSPFArea, when the name already exists, or when the table returns
	 * messages.
	 */
	String getPasteKey(LEPortMaster pm, Object o) {
		if (!(o instanceof LEOSPFArea))
			return null;
		LEOSPFArea area = (LEOSPFArea)o;
		LEOSPFAreas table = (LEOSPFAreas)getTable(pm);
		String key = area.getName();
		if (table.get(key) != null) {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()
				+ " already contains the OSPF area " + key);
			key = null;
		} else {
			LEVector msgs = table.add(key);
			if (msgs != null) {
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getConfigFacility(), msgs);
				key = null;
			}
		}
		return key;
	}
}
