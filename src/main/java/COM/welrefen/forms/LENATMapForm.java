package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LENATMap;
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

/**
 * The editor for NAT map entries.
 */
public class LENATMapForm extends LETableForm {
  String m_addType;                           //  The type entry for this NAT map rule

  /**
   * Prompt the user for the type of NAT map rule to add to the table
   *
   * @param value The spec for the value of the NAT map entries for this table
   * @return  Returns true if add was pressed, false if cancel
   */
  boolean addNewEntry(LEDataSpec value, LEDataSpec table) {
    Container pnl = new Panel();
    pnl.setLayout(new BorderLayout());
    LEDataSpec typeSpec = table.getSpecFor("type");
    Component comp = new Label(typeSpec.getDescription()+": ");
    comp.setFont(LEFont.getBoldFont());
    pnl.add("West", comp);
    Component field = LEFormLineFactory.BuildFormLine(null, null, null, typeSpec);
    pnl. add("East", field);
    LEAddDialog dlg = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add NAT Map Rule", pnl);
    if (dlg.okay()) {
      m_addType = ((LEFormLine)field).getValue();
      return true;
    }
    return false;
  }

  /**
   * Add a new entry to the table
   *
   * @param pm  The port master to which we are addding the entry to
   */
  void addNewEntryTo(LEPortMaster pm) {
    LENATMap map = (LENATMap)getTable(pm);
    LEVector err = null;
    if (m_addType.equals("addrmap") || m_addType.equals("staticaddrmap"))
      err = map.add(m_addType, "1.2.3.4", "1.2.3.4", false);
    else if (m_addType.equals("statictuportmap"))
      err = map.add(m_addType, "1.2.3.4:1", "1.2.3.4:1", false);

    if (err != null) {   // Added fail show command error
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
      refresh();
    } else               // Added okay create a form line for the entry
      addEntry(pm.getHostname(), map, Integer.toString(map.size()));
  }

  /**
   * Delete an entry from the selected table for the portmaster.  Entries are
   * id with the line number in the config file.
   *
   * @param pm  The port master from which we are deleting the entry
   * @param table  The table to delete the entry from, this really should be a NAT Map
   * @param key  The key to the entry we are going to delete
   */
  void delete(LEPortMaster pm, LETable table, String key) {
    if (!(table instanceof LENATMap))
      return;
    LENATMap map = (LENATMap)table;
    try {
      LEVector err = map.delete(Integer.parseInt(key));    // Delete and update client cache
      if (err == null)
        return;     // Nothing to do no error
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
    } catch (NumberFormatException e) {
    	LEDebug.getLog().logln(20, e);
    }
  }
}
