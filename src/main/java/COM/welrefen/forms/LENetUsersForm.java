/*
 * Handles the network user entries of a portmaster. addNewEntry keeps the typed name in m_addName
 * for the addNewEntryTo call that follows, which adds that name to the network users table and to
 * the form. Names are checked for clashes against the users table read from pm under a fixed key,
 * the same one LELoginUsersForm uses, and command errors are shown in a dialog.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LENetUser;
import COM.welrefen.model.LENetUsers;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LETable;
import COM.welrefen.model.LEUsers;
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
 * Form for network users
 */
public class LENetUsersForm extends LETableForm {
  /**
   * Set by addNewEntry, read by addNewEntryTo.
   */
  String m_addName;
  
  /**
   * method to prompt user for new object
   */
  boolean addNewEntry(LEDataSpec value, LEDataSpec table) {
    Container pnl = new Panel();
    pnl.setLayout(new BorderLayout());
    Component comp = new Label(value.getDescription()+":");
    comp.setFont(LEFont.getBoldFont());
    pnl.add("West", comp);
    Component field = LEFormLineFactory.BuildFormLine(null, null, null, value);
    pnl. add("Center", field);
    LEAddDialog dlg = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add Network User", pnl);
    if (dlg.okay()) {
      m_addName = ((LEFormLine)field).getValue();
      // An empty name is refused with an error dialog, and false is returned.
      if (m_addName.length() > 0)
        return true;
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A user name must be specified");
    }
    return false;
  }
  
  /**
   * method to add a new object
   */
  void addNewEntryTo(LEPortMaster pm) {
    LEUsers users = (LEUsers)pm.get("1835008");
    // The clash test uses the shared users table, not the network users table, so a name held by
    // any user in that table is refused.
    if (users.getUser(m_addName) == null) {
      LENetUsers table = (LENetUsers)getTable(pm);
      LEVector err = table.add(m_addName);
      if (err != null)
        new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
      addEntry(pm.getHostname(), table, m_addName);
    } else
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()+" already contains a user named "+m_addName);
  }
  
  /**
   * delete an entry from the table
   */
  void delete(LEPortMaster pm, LETable table, String value) {
    if (!(table instanceof LENetUsers))
      return;
    LEVector err = ((LENetUsers)table).delete(value);
    if (err != null)
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
  }
  
  /**
   * return unique key suitable for a paste
   */
  String getPasteKey(LEPortMaster pm, Object value) {
    if (!(value instanceof LENetUser))
      return null;
    LENetUser user = (LENetUser)value;
    LENetUsers table = (LENetUsers)getTable(pm);
    String key = user.getName();
    LEUsers users = (LEUsers)pm.get("1835008");
    // A taken name is renamed with LELoginUsersForm.GetUniqueKey, which appends 1, 2 and so on and
    // cuts the base so the key stays within 8 characters; for example, "abcdefgh" first tries
    // "abcdefg1".
    if (users.getUser(key) != null)
      key = LELoginUsersForm.GetUniqueKey(users, key, 8);
    LEVector err = table.add(key);
    if (err != null) {
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
      // Returning null marks the paste as failed.
      key = null;
    }
    return key;
  }
}
