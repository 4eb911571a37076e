/*
 * Lists, for each PortMaster given to it, the entries of one configuration table, which it reaches
 * by walking a context path of tag names. setContext must run first: it walks the data
 * specification along the same path to choose the displayed attribute tags and the column titles.
 * setPortMasters then compares the new PortMaster array with the old one and adds or removes rows.
 * Column 0 holds the hostname, column 1 the key, and the remaining columns hold attribute values.
 * The form observes each displayed LEConfig entry so that update can refresh that entry's row.
 * Add, delete, paste and clone show an error dialog and stop in demo mode.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEAttributes;
import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEConfigFacility;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEDataSpecFactory;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LECompGrid;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEMultiList;
import COM.welrefen.ui.LEStatusDialog;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEAlphaNumericCompare;
import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEObserver;
import COM.welrefen.util.LEVector;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Label;
import java.util.Hashtable;

public class LETableForm
  extends LEMultiList
  implements LEForm, LEObserver {

  final static String PORTMASTER="PortMaster";
  final static String BLANK="";

  /**
   * PortMasters currently shown; it is null until setPortMasters runs, and most methods index it
   * without a check, so setPortMasters must come before them.
   */
  LEPortMaster[] m_pms;
  /**
   * Tag path from a PortMaster's configuration down to the table; setContext walks it over specs
   * and getTable walks it over live data.
   */
  LEVector m_context;
  /**
   * Tags of the attribute columns that follow the host and key columns; a simple table holds only
   * "entry".
   */
  LEVector m_tags = new LEVector();
  /**
   * Maps each observed LEConfig entry to its key, so update can find the entry's row; addEntry
   * fills it and removePortMaster clears it.
   */
  Hashtable m_objs = new Hashtable();
  /**
   * Number of attribute columns, set from m_tags.size() once setContext has run.
   */
  int m_cols;
  boolean m_keyReadonly;
  boolean m_simpleTable;

  public boolean isKeyReadonly() {
    return(m_keyReadonly);
  }

  /**
   * Builds the column layout from the spec tree; the key spec supplies the key column title and
   * the readonly flag, and the "entry" spec's children supply the attribute columns.
   */
  public void setContext(LEVector context) {
    m_context = context;

    LEDataSpec spec=null;
    LEDataSpec tmps;
    String description="";
    try {
      spec = LEDataSpecFactory.GetPortMasterSpec();
      int i, size = m_context.size();
      for(i=0; i<size; i++) {
        // Descends the spec tree once per context tag, mirroring the data walk in getTable.
        spec = spec.getSpecFor((String)m_context.elementAt(i));
      }
      // obtain the key information to use as the Key title, and 
      // see if it is readonly
      // we can reuse "size"since it was obtained above 
      tmps = spec.getSpecFor("key");
      if (tmps.getAttribute(LEAttributes.READONLY)!=null) {
        m_keyReadonly=true;
      }
      description=tmps.getDescription();
      spec = spec.getSpecFor("entry");
      LEVector specs = spec.getAllSpecs();

      if (specs==null) {
        // means no children therefore not a LEConfig
        m_tags.addElement("entry");
        m_simpleTable=true;
      } else {
  
        // Screen out write-only and invisible attributes from the displayable
        // attributes.
        size = specs.size();
        for(i=0; i<size; i++) {
           tmps = (LEDataSpec)specs.elementAt(i);
           // Only leaf specs (no children) that are neither write-only nor invisible become
           // columns; nested specs are skipped.
           if (tmps.getAllSpecs()==null && tmps.getAttribute(LEAttributes.WRITEONLY)==null
               && tmps.getAttribute(LEAttributes.INVISIBLE)==null) {
             m_tags.addElement(tmps.getTag());
           }
        }
      }
    } catch (Exception ex) {
      // Any failure is logged at level 20, and the grid is still built from whatever tags were
      // collected before it.
      LEDebug.getLog().logln(20, ex);
    }

    m_cols = m_tags.size();
    initialize(1, 2, m_cols);
    setSortable(0, true);
    setSortable(1, true);
    // The key column is compared with LEAlphaNumericCompare; the other columns are only marked
    // sortable.
    setSortObject(1, new LEAlphaNumericCompare());
    // Two fixed titles plus one per tag; for example, 3 tags give 5 titles: PortMaster, key
    // description, then the three attribute descriptions.
    String[] titles = new String[m_cols+2];
    titles[0] = PORTMASTER;
    titles[1] = description;
    for(int i=0; i<m_cols; i++) {
      // A simple table has a single column whose title is the "entry" spec's own description.
      if (m_simpleTable) {
        tmps = spec;
      } else {
        tmps = spec.getSpecFor((String)m_tags.elementAt(i));
      }
      titles[i+2] = tmps.getDescription();
      setSortable(i+2, true);
    }
    setTitles(0, titles);
  }

  /**
   * Matching uses reference identity (==), not equals. For example, old [A,B] and new [B,C] remove
   * A's rows and add C's rows, and leave B's rows untouched.
   */
  public void setPortMasters(LEPortMaster[] pms) {
    if (m_pms!=null) {
      for(int i=0; i<m_pms.length;i++) {
        boolean found=false;
        for (int pm=0; !found && pm<pms.length; pm++) {
          if (m_pms[i]==pms[pm]) { found=true; }
        }
        if (!found) {
          removePortMaster(m_pms[i]);
        }
      }
    }
    for(int i=0; i<pms.length;i++) {
      boolean found=false;
      if (m_pms!=null) {
        for (int pm=0; !found && pm<m_pms.length; pm++) {
          if (pms[i]==m_pms[pm]) { found=true; }
        }
      }
      if (!found) {
        addPortMaster(pms[i]);
      }
    }
    m_pms = pms;
    repaint();
  }

  /**
   * Resolves the row's hostname to a PortMaster, then looks up the row's key in that PortMaster's
   * table; returns null if either step fails.
   */
  public Object getEntry(int row) {
    Object obj=null;
    LEPortMaster pm = this.getPortMaster(row);
    if (pm!=null) {
      LETable table = this.getTable(pm);
      if (table!=null) { obj=table.get((String)getCellItem(row, 1)); }
    }
    return(obj);
  }

  public LETable getTable(String hostname) {
    LETable table=null;
    for(int i=0; table==null && i<m_pms.length; i++) {
      if (hostname.equals(m_pms[i].getHostname())) { table = getTable(m_pms[i]); }
    }
    return(table);
  }

  public boolean isSimpleTable() {
    return(m_simpleTable);
  }

  // OVERRIDDEN METHODS

  // LEForm
  public void refresh() {
    LEStatusDialog sd = new LEStatusDialog(LEUiUtils.GetBaseFrame());
    LETable table;
    for(int i=0; i<m_pms.length; i++) {
      // remove observer
      removePortMaster(m_pms[i]);
    }
    for(int i=0; i<m_pms.length; i++) {
      table = getTable(m_pms[i]);
      if (table!=null) { table.refresh(); }
      // re-add observer
      addPortMaster(m_pms[i]);
    }
    sd.hideStatus();
  }

  public void gone() {
    for(int i=0; i<m_pms.length; i++) {
      removePortMaster(m_pms[i]);
    }
  }

  public void add() {
    if (LEAppInfo.DemoMode()) {
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
      return;
    }
    LETable table;
    int tables=0;
    LEDataSpec key=null;
    LEDataSpec entry=null;
    // Key and entry specs are taken from the first PortMaster that has a table; tables counts how
    // many PortMasters have one.
    for(int i=0; i<m_pms.length; i++) {
      table = getTable(m_pms[i]);
      if (table!=null) { 
        if (key==null) {
          key=table.getKeySpec();
        }
        if (entry==null) {
          entry=table.getSpecFor("entry");
        }
        tables++;
      }
    }
    // With no table anywhere there is nothing to add to.
    if (tables==0) { return; }
    if (!addNewEntry(key, entry))  { return; }
    // determine which portmasters the new entry will be added to
    LEVector pms = determinePMs("Add");
    if (pms!=null) {
      LEStatusDialog sd = new LEStatusDialog(LEUiUtils.GetBaseFrame());
      int size = pms.size();
      for(int i=0; i<size; i++) {
        addNewEntryTo( (LEPortMaster)pms.elementAt(i));
      }
      sd.hideStatus();
      layoutGrid();
    }
  }

  public void delete() {
    if (LEAppInfo.DemoMode()) {
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
      return;
    }
    LEStatusDialog sd = new LEStatusDialog(LEUiUtils.GetBaseFrame());
    int[] rows = getSelectedRows();
    LEPortMaster pm;
    // Rows are resolved to a PortMaster and key one by one; afterwards the whole grid is rebuilt
    // from the tables, so deleted keys drop out.
    for(int i=rows.length-1 ; i>-1; i--) {
      pm = getPortMaster(rows[i]);    
      delete(pm, getTable(pm), (String)this.getCellItem(rows[i], 1));
    }
    // update the table
    for(int i=0; i<m_pms.length; i++) {
      removePortMaster(m_pms[i]);
    }
    for(int i=0; i<m_pms.length; i++) {
      addPortMaster(m_pms[i]);
    }
    sd.hideStatus();
  }

  public void paste(Object obj) {
    if (LEAppInfo.DemoMode()) {
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
      return;
    }
    // obj may be a single entry or an LEVector of entries; pasteTo handles both.
    LEVector pms = determinePMs("Paste");
    // nothing selected or dialog cancelled
    if (pms==null) { return; }
    LEStatusDialog sd = new LEStatusDialog(LEUiUtils.GetBaseFrame());
    int size=pms.size();
    for(int i=0; i<size; i++) {
      pasteTo((LEPortMaster)pms.elementAt(i), obj);
    }
    sd.hideStatus();
    layoutGrid();
  }

  public void clone(Object obj) {
    if (LEAppInfo.DemoMode()) {
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
      return;
    }
    // Only an LEConfig can serve as the model whose values are copied into the selected entries.
    if (obj instanceof LEConfig==false) { return; }
    int[] rows = getSelectedRows();
    if (rows.length==0) { return; }
    LEStatusDialog sd = new LEStatusDialog(LEUiUtils.GetBaseFrame());
    LEConfig model = (LEConfig)obj;
    LEConfig entry;
    for(int i=0; i<rows.length; i++) {
      entry = (LEConfig)getEntry(rows[i]);
      // Rows whose host or key no longer resolve to an entry are skipped.
      if (entry==null) { continue; }
      LEConfigFacility cf = entry.getConfigFacility();
      entry.copy(model);
      // save the changes
      LEVector v = entry.saveChanges();
      if (v!=null) {
         new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
            cf, v);
      }
      // update the cloned row
      updateEntry(cf.getDescription(),
        (LETable)entry.getOwner(),
          (String)getCellItem(rows[i], 1));
    }
    sd.hideStatus();
  }

  // LEObserver
  public void update(LEObservable src, Object data) {
    // Sources not registered by addEntry are ignored.
    String key = (String)m_objs.get(src);
    if (key==null) { return; }
    LETable table = (LETable)((LEConfig)src).getOwner();
    this.updateEntry(table.getConfigFacility().getDescription(), table, key);
  }

  // HELPER METHODS

  LEPortMaster getPortMaster(int row) {
    LEPortMaster match=null;
    String hostname = (String)getCellItem(row, 0);
    for(int i=0; match==null && i<m_pms.length; i++) {
      if (hostname.equals(m_pms[i].getHostname())) { match = m_pms[i]; }
    }
    return(match);
  }

  /**
   * Adds one row per key in the PortMaster's table; does nothing if the context path does not lead
   * to a table.
   */
  void addPortMaster(LEPortMaster pm) {
    LETable table = getTable(pm);
    if (table!=null) {
      LEVector keys = table.getKeys();
      String hostname = pm.getHostname();
      int size = keys.size();
      for(int i=0; i<size; i++) {
        addEntry(hostname, table, (String)keys.elementAt(i));
      }
    }
  }

  /**
   * Builds a row such as {host, key, value-a, value-b} for tags [a,b]; a null attribute value is
   * shown as blank, and the entry is registered as observed.
   */
  void addEntry(String hostname, LETable table, String key) {
    Object obj;

    obj = table.get(key);

    // Keys with no stored value produce no row.
    if (obj==null) { return; }

    Object[] newRow = new Object[m_cols+2];
    newRow[0] = hostname;
    newRow[1] = key;
    // With no attribute columns, the row holds only the host and key.
    if (m_cols>0) {
      if (obj instanceof LEConfig) {
        LEConfig entry = (LEConfig)obj;
        entry.addObserver(this);
        m_objs.put(entry, key);
        Object v=null;
        int size = m_tags.size();
        for(int i=0; i<size; i++) {
          v = entry.get((String)m_tags.elementAt(i));
          if (v==null) {
            newRow[i+2] = BLANK;
          } else {
            newRow[i+2] = v.toString();
          }
        }
      } else {
        // non-LEConfig object
        newRow[2] = obj.toString();
      }
    }
    addRow(newRow);
  }

  /**
   * Searches the rows linearly for a matching host and key and rewrites their attribute cells; if
   * no row matches, it adds one through addEntry.
   */
  void updateEntry(String hostname, LETable table, String key) {
    Object obj = table.get(key);
    if (obj==null || m_cols==0) { return; }
    int rows = getNumRows();
    int row = -1;
    for(int j=0; row==-1 && j<rows; j++) {
      String rowHost = (String)getCellItem(j, 0);
      String rowKey = (String)getCellItem(j, 1);
      if (rowHost.equals(hostname) && rowKey.equals(key)) { row = j; }
    }
    if (row>-1) {
      if (obj instanceof LEConfig) {
        LEConfig entry = (LEConfig)obj;
        Object v=null;
        final int size = m_tags.size();
        for(int i=0; i<size; i++){
          v = entry.get((String)m_tags.elementAt(i));
          if (v==null) {
            setCellItem(row, i+2, BLANK);
          } else {
            setCellItem(row, i+2, v);
          }
        }
      } else {
        setCellItem(row, 2, obj);
      }
    } else {
      addEntry(hostname, table, key);
    }
  }

  /**
   * Scans from the bottom so that deleteRow does not shift the indices of rows not yet visited;
   * each deleted entry also loses its observer and its m_objs mapping.
   */
  synchronized void removePortMaster(LEPortMaster pm) {
    LEConfig table = getTable(pm);
    if (table==null) { return; }
    String hostname = pm.getHostname();

    int rows;

    rows = getNumRows();

    Object obj;
    for(int i=rows-1; i>-1; i--) {
      if ( ((String)getCellItem(i, 0)).equals(hostname)) {
        obj = table.get((String)getCellItem(i, 1));
        if (obj instanceof LEConfig) {
          ((LEConfig)obj).deleteObserver(this);
          m_objs.remove(obj);
        }
        deleteRow(i);
      }
    }
  }

  /**
   * Walks the context tags from the PortMaster, for example pm.get("a") then .get("b") for path
   * [a,b]. Returns null if a step yields a non-LEConfig or the final object is not an LETable.
   * With an empty path, the PortMaster itself is tested.
   */
  LETable getTable(LEPortMaster pm) {
    LETable table = null;
    LEConfig parent = pm;
    Object result;
    int size = m_context.size();
    for(int i=0; parent!=null && i<size; i++) {
      result = parent.get((String)m_context.elementAt(i));
      parent=null;
      if (result instanceof LEConfig) { parent = (LEConfig)result; }
    }
    if (parent instanceof LETable) { table = (LETable)parent; }
    return(table);
  }

  /**
   * Collects the PortMasters that have a table. With two or more it asks through a dialog of
   * checkboxes, all checked at first. Returns null on cancel, when none are checked, or when no
   * table exists. A single match is returned without asking.
   */
  LEVector determinePMs(String action) {
    LEVector v = new LEVector();

    LETable table;
    String str=null;
    LEDataSpec spec;
    for(int i=0; i<m_pms.length; i++) {
      table = getTable(m_pms[i]);
      if (table!=null) {
        v.addElement(m_pms[i]);
        if (str==null) {
          spec = table.getSpecFor("entry");
          str = spec.getDescription();
        }
      }
    }
 
    int size = v.size();
    if (size>1) {
      final int items = size;
      Component[][] grd = new Component[items][2];
      // Only the first row carries the label; the other cells in the label column stay null.
      grd[0][0] = new Label(action+" "+str+" to:");
      grd[0][0].setFont(LEFont.getBoldFont());
      for(int i=0; i< items; i++) {
        grd[i][1] = new Checkbox(((LEPortMaster)v.elementAt(i)).getHostname(), true, null);
      }
      LEAddDialog dlg =  new LEAddDialog(LEUiUtils.GetBaseFrame(), action+" "+str, new LECompGrid(grd, 2, false));
      if (dlg.okay()) {
  
        Checkbox cbx;
        // Removing from the end keeps the indices of v aligned with the checkbox rows.
        for(int i=items-1 ; i>-1; i--) {
          cbx = (Checkbox)grd[i][1];
          if (!cbx.getState()) { v.removeElementAt(i); }
        }
        if (v.size()==0) { v = null; }

      } else {
        v = null;
      }
    } else if (size==0) {
      v = null;
    }
    return(v);
  }

  void pasteTo(LEPortMaster pm, Object obj) {
    if (obj instanceof LEVector) {
      LEVector buf = (LEVector)obj;
      int size = buf.size();
      for(int i=0; i<size; i++) {
        pasteEntryTo(pm, buf.elementAt(i));
      }
    } else {
      pasteEntryTo(pm, obj);
    }
  }

  /**
   * Returns at once when no paste key is found. If the target key already holds an LEConfig, the
   * model's values are copied into it, it is bound to this PortMaster's config facility, and it is
   * saved. The row is refreshed or added either way.
   */
  void pasteEntryTo(LEPortMaster pm, Object obj) {
    String key = getPasteKey(pm, obj);
    if (key==null) { return; }
    LETable table = getTable(pm);
    Object to = table.get(key);
    if (to instanceof LEConfig) {
      // Assumes the pasted object is an LEConfig whenever the target is one.
      LEConfig model = (LEConfig)obj;
      LEConfig entry = (LEConfig)to;
      entry.copy(model);
      entry.setConfigFacility(pm.getConfigFacility());
      // save all changes
      LEVector errs = entry.saveChanges();
      if (errs!=null) {
         new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), errs);
      }
    }
    updateEntry(pm.getHostname(), table, key);
  }

  String getPasteKey(LEPortMaster pm, Object obj)  {
    // determine the paste key name
    return(null);
  }

  boolean addNewEntry(LEDataSpec key, LEDataSpec entry) {
    return(false);
  }

  void addNewEntryTo(LEPortMaster pm) {}

  void delete(LEPortMaster pm, LETable table, String key) {}

  // STATIC UTILITY METHODS

  static String GetUniqueKey(LETable table, String original, int maxChars) {
    // append an increasing number, truncating so the key fits maxChars

    int i = 1;
    boolean found=false;
    String prefix = original;
    String rval=prefix;
    String suffix;
    // Tries suffixes 1, 2, 3 and so on until the table has no value for the key. For example,
    // "modem" with maxChars 5 gives "mode1", and later "mod10". maxChars must exceed the suffix
    // length, or substring throws.
    while (!found) {
      suffix = Integer.toString(i);
      if (original.length() + suffix.length() > maxChars) {
        prefix = original.substring(0, maxChars - suffix.length());
      }
      rval=prefix+suffix;
      if (table.get(rval)==null) {
        found=true;
      } else {
        i++;
      }
    }
    return(rval);
  }

}
