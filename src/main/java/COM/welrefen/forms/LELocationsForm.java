/*
 * Handles the location entries of a portmaster. addNewEntry asks for a name and keeps it in
 * m_addName, which addNewEntryTo then adds to a given portmaster's table and to the form, so the
 * two must run in that order. delete and getPasteKey change the table directly, and any errors a
 * table command returns are shown in a command error dialog.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LELocation;
import COM.welrefen.model.LELocations;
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

/**
 * Form for host locations
 */
public class LELocationsForm extends LETableForm {
  /**
   * Name entered by the last accepted addNewEntry, read by addNewEntryTo.
   */
  String m_addName;
  
  /**
   * method to prompt user for new object
   */
  boolean addNewEntry(LEDataSpec value, LEDataSpec table) {
    Container pnl = new Panel();
    pnl.setLayout(new BorderLayout());
    Component comp = new Label("Location Name:");
    comp.setFont(LEFont.getBoldFont());
    pnl.add("West", comp);
    Component field = LEFormLineFactory.BuildFormLine(null, null, null, value);
    pnl. add("Center", field);
    LEAddDialog dlg = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add Location", pnl);
    if (dlg.okay()) {
      m_addName = ((LEFormLine)field).getValue();
      // An empty name counts as a failure: an error dialog is shown and false is returned, so
      // nothing is added.
      if (m_addName.length() > 0)
        return true;
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A location name must be specified");
    }
    return false;
  }
  
  /**
   * method to add a new object
   */
  void addNewEntryTo(LEPortMaster pm) {
    LELocations locs = (LELocations)getTable(pm);
    // A name already in this portmaster's table is refused with an error dialog rather than being
    // added twice.
    if (locs.get(m_addName) == null) {
      LEVector err = locs.add(m_addName);
      if (err != null)
        new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
      addEntry(pm.getHostname(), locs, m_addName);
    } else
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()+" already contains a location named "+m_addName);
  }
  
  /**
   * delete an entry from the table
   */
  void delete(LEPortMaster pm, LETable table, String value) {
    if (!(table instanceof LELocations))
      return;
    LEVector err = ((LELocations)table).delete(value);
    if (err != null)
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
  }
  
  /**
   * return unique key suitable for a paste
   */
  String getPasteKey(LEPortMaster pm, Object value) {
    if (!(value instanceof LELocation))
      return null;
    LELocation loc = (LELocation)value;
    LELocations locs = (LELocations)getTable(pm);
    String key = loc.getName();
    // When the pasted location's name already exists on the target portmaster, GetUniqueKey is
    // asked for another name, with 12 passed as the limit.
    if (locs.get(key) != null)
      key = GetUniqueKey(locs, key, 12);
    LEVector err = locs.add(key);
    if (err != null) {
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
      // A null key tells the caller that the paste failed after the error was shown.
      key = null;
    }
    return key;
  }
}
