package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LENATMap;
import COM.welrefen.model.LENATMaps;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEAlphaNumericCompare;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

/**
 * The selector form to select a list of NAT maps for editing.
 */
public class LENATMapsForm extends LETableForm {
  final static String PORTMASTER = "PortMaster";  // Title in the table
  final static String BLANK = "";  // Title in the table
  String m_addName;               // Name of the NAT map being added to table

  public LENATMapsForm() {
  	super();
  	m_keyReadonly = false;
  }

  /**
   * Set the context for this form, the key path to the NAT maps
   *
   * @param context The vector of keys from the portmaster to its NAT maps
   */
  public void setContext(LEVector context) {
    m_context = context;
    m_cols = 1;
    initialize(1, 2, m_cols);
    setSortable(0, true);
    setSortable(1, true);
    setSortable(2, true);
    setSortObject(1, new LEAlphaNumericCompare());
    String titles[] = new String[m_cols+2];
    titles[0] = PORTMASTER;
    titles[1] = "NAT Map";
    titles[2] = "Rule Count";
    setTitles(0, titles);
  }

  /**
   * Add an entry to the form, based on the portmaster name, key string and
   * a table.  The key is used to fetch the object from the table
   *
   * @param hostname The host name of the portmaster
   * @param table  The table of NAT maps for the portmaster
   * @param key  The key string to fetch the value from the table.
   */
  void addEntry(String hostname, LETable table, String key) {
    Object[] row = new Object[m_cols+2];
    row[0] = hostname;
    row[1] = key;                 // The value field knows its nat rules
    Object obj = table.get(key);
    if (obj instanceof LENATMap)
      row[2] = Integer.toString(((LENATMap)obj).size());
    addRow(row);
  }

  /**
   * method to prompt user for new NAT map name object
   */
  boolean addNewEntry(LEDataSpec value, LEDataSpec table) {
    Container pnl = new Panel();
    pnl.setLayout(new BorderLayout());
    Component comp = new Label("NAT Map Name:");
    comp.setFont(LEFont.getBoldFont());
    pnl.add("West", comp);
    Component field = LEFormLineFactory.BuildFormLine(null, null, null, value);
    pnl. add("Center", field);
    LEAddDialog dlg = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add NAT Map", pnl);
    if (dlg.okay()) {
      m_addName = ((LEFormLine)field).getValue();
      if (m_addName.length() > 0)
        return true;
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A NAT map name must be entered");
    }
    return(false);
  }

  /**
   * method to add a new object
   */
  void addNewEntryTo(LEPortMaster pm) {
    LETable maps = getTable(pm);
    if (maps.get(m_addName) == null) {
      LEVector err = ((LENATMaps)maps).add(m_addName);
      if (err != null) {
        new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
      } else
        addEntry(pm.getHostname(), maps, m_addName);
    } else
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()+" already contains a NAT map named "+m_addName);
  }

  /**
   * delete an entry from the table
   */
  void delete(LEPortMaster pm, LETable table, String value) {
    if (!(table instanceof LENATMaps))
      return;
    LEVector err = ((LENATMaps)table).delete(value);
    if (err != null)
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
  }

  /**
   * Paste a NAT map from the port master to another port master
   *
   * @param pm = The port master the NAT map is pasted to
   * @param value = The value that is being pasted to another port master
   * @return  The new key name to use for the paste
   */
  String getPasteKey(LEPortMaster pm, Object value) {
    if (!(value instanceof LENATMap))
      return null;
    LENATMap map = (LENATMap)value;
    LENATMaps maps = (LENATMaps)getTable(pm);
    String key = map.getName();
    if (maps.get(key) != null)
      key = GetUniqueKey(maps, key, 16);
    LEVector err = maps.add(key);
    if (err != null) {
      new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), err);
      key = null;
    }
    return key;
  }
}
