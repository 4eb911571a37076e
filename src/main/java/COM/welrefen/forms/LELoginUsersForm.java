package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LELoginUser;
import COM.welrefen.model.LELoginUsers;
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
 * Form for login users
 */
public class LELoginUsersForm extends LETableForm {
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
    LEAddDialog dlg = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add Login User", pnl);
    if (dlg.okay()) {
      m_addName = ((LEFormLine)field).getValue();
      if (m_addName.length() > 0)
        return true;
      new LEErrorDialog(LEUiUtils.getFrame(this), "A user name must be specified");
    }
    return false;
  }
  
  /**
   * method to add a new object
   */
  void addNewEntryTo(LEPortMaster pm) {
    LEUsers users = (LEUsers)pm.get("1835008");
    if (users.getUser(m_addName) == null) {
      LELoginUsers table = (LELoginUsers)getTable(pm);
      LEVector err = table.add(m_addName);
      if (err != null)
        new LECmdErrorDialog(LEUiUtils.getFrame(this), pm.getConfigFacility(), err);
      addEntry(pm.getHostname(), table, m_addName);
    } else
      new LEErrorDialog(LEUiUtils.getFrame(this), pm.getHostname()+" already contains a user named "+m_addName);
  }
  
  /**
   * delete an entry from the table
   */
  void delete(LEPortMaster pm, LETable table, String value) {
    if (!(table instanceof LELoginUsers))
      return;
    LEVector err = ((LELoginUsers)table).delete(value);
    if (err != null)
      new LECmdErrorDialog(LEUiUtils.getFrame(this), pm.getConfigFacility(), err);
  }
  
  /**
   * return unique key suitable for a paste
   */
  String getPasteKey(LEPortMaster pm, Object value) {
    if (!(value instanceof LELoginUser))
      return null;
    LELoginUser user = (LELoginUser)value;
    LELoginUsers table = (LELoginUsers)getTable(pm);
    String key = user.getName();
    LEUsers users = (LEUsers)pm.get("1835008");
    if (users.getUser(key) != null)
      key = GetUniqueKey(users, key, 8);
    LEVector err = table.add(key);
    if (err != null) {
      new LECmdErrorDialog(LEUiUtils.getFrame(this), pm.getConfigFacility(), err);
      key = null;
    }
    return key;
  }
  
  /**
   * Get a unique key for the table passed in
   *
   * @param users The table entry we are going to search to find a unique value
   * @param key  The original value of the users
   * @param max  The maximum length of the user name
   * @return  A unique key for the table.
   */
  static String GetUniqueKey(LEUsers users, String key, int max) {
    boolean found = false;
    String orig = key;
    for (int i = 1; !found; i++) {
      String append = Integer.toString(i);
      if (orig.length() + append.length() > max)
        orig = orig.substring(0, max - append.length());
      key = orig + append;
      if (users.getUser(key) == null)
        found = true;
    }
    return key;
  }
}
