/*
 * Coordinates the filter-editing UI: for each LEPortMaster it keeps a working clone of that
 * device's filter set in m_filterTable, routes selections and rule sets to the rule list panel and
 * the matching protocol editor, and keeps menu items and clipboard actions enabled to match. Menu
 * commands arrive in actionPerformed, which mostly opens dialogs; their answers come back through
 * confirmAction, which dispatches to the private delete, revert, reload, rename, clone and export
 * routines. Clipboard commands arrive through update. Saving copies the working set back into the
 * LEPortMaster's own set, writes it through its config facility, and replaces the table entry with
 * a fresh clone whose change vectors are cleared. Collaborators and menu items must be registered
 * through set and setMenuItem before the handlers that use them run.
 */
import COM.welrefen.backend.LEDSSFlatFile;
import COM.welrefen.forms.LECmdErrorDialog;
import COM.welrefen.model.LEChoiceNetFilterParser;
import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEConfigFacility;
import COM.welrefen.model.LEFileConfigFacility;
import COM.welrefen.model.LEFilter;
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.model.LEFilterRules;
import COM.welrefen.model.LEFilters;
import COM.welrefen.model.LEIPRule;
import COM.welrefen.model.LEIPRules;
import COM.welrefen.model.LEIPXRule;
import COM.welrefen.model.LEIPXRules;
import COM.welrefen.model.LEPMConfigFacility;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LESAPRule;
import COM.welrefen.model.LESAPRules;
import COM.welrefen.ui.LEClipboard;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEConfirmDialog;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEErrorListDialog;
import COM.welrefen.ui.LEStatusDialog;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEObserver;
import COM.welrefen.util.LEVector;

import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

/**
 * LEFilterMediator handles the interaction between the elements of the filter
 * UI - the rule editors and LERuleListPanel.
 */
public class LEFilterMediator extends LEObservable
    implements ActionListener, LEObserver, LEConfirmClient
{
    /**
     * Action command strings. setMenuItem uses them to bind a menu item to its field, and
     * actionPerformed dispatches on them. NEW_FILTER, RENAME_FILTER and CLONE_FILTER also come
     * back as the command in confirmAction when a name dialog answers.
     */
    public final static String NEW_FILTER = "new_filter";
    public final static String NEW_RULE = "new_rule";
    public final static String COPY_FILTER = "copy_filter";
    public final static String EXPORT_FILTER = "export_filter";
    public final static String SAVE = "save";
    public final static String SAVE_ALL = "save_all";
    public final static String IMPORT_CHOICE = "import_choice";
    public final static String EXPORT_CHOICE = "export_choice";
    public final static String DELETE_FILTER = "delete_filter";
    public final static String RENAME_FILTER = "rename_filter";
    public final static String CLONE_FILTER = "clone_filter";
    public final static String REVERT_FILTER = "revert_filter";
    public final static String RELOAD = "reload";
 
    /**
     * Card names passed to LEEditorPanel.showEditor when set receives a rule set of the matching
     * protocol.
     */
    public final static String IP_EDITOR = "ipeditor";
    public final static String IPX_EDITOR = "ipxeditor";
    public final static String SAP_EDITOR = "sapeditor";
    
    /**
     * The vector last given to setSelection, kept as is rather than copied. A cut or copy clones
     * it, so setSelection must have run before either clipboard command arrives.
     */
    LEVector m_selected_rules;
    /**
     * Rules captured by the last cut or copy. Paste clones each element, so pasting twice adds
     * distinct rule objects.
     */
    LEVector m_clipboard_rules;
    LEVector m_config_facilities;

    /**
     * Demo mode is on when LEAppInfo reports the "-d" flag. Every path that enables save or
     * save-all checks m_demo first, and so do several export paths.
     */
    public LEFilterMediator()
    {
	    if (LEAppInfo.getFlag("-d")==null)
	        {
	        m_demo = false;
	        }
	    else
	        {
	        m_demo = true;
	        }
    }
    
    /**
     * Every LEPortMaster passed to add, with no duplicates because add checks contains first.
     * saveAll, needToSave and copyFilters walk it in this order.
     */
    LEVector m_portmasters = new LEVector();

    /**
     * Maps each LEPortMaster to the working LEFilters the UI edits. This is a clone of the set the
     * LEPortMaster holds, so edits stay off the device's own set until a save copies them back.
     */
    Hashtable m_filterTable = new Hashtable();

    /**
     * Device whose filters the list shows. Delete, rename, clone, revert, reload and export all
     * act on its table entry.
     */
    LEPortMaster m_current_portmaster;

    LERuleListPanel m_rule_list;

    /**
     * Editor now shown, always one of the three protocol editors below. set switches it when it
     * receives an editor or a rule set.
     */
    LERuleEditor m_rule_editor;

    /**
     * Filter selected in the list. Rename, clone, delete, revert and export-to-file read its name,
     * so it must be set before those commands run.
     */
    LEFilter m_filter;

    LEIPRuleEditor m_iprule_editor;
    
    LEIPXRuleEditor m_ipxrule_editor;
    
    LESAPRuleEditor m_saprule_editor;
    
    LEClipboard m_cb;
    
    LEEditorPanel m_editorpanel;
    
    boolean m_demo;
	/**
	 * True while saveAll runs, so saveFilters reuses the single status dialog saveAll opened
	 * instead of opening one per device.
	 */
	boolean m_save_dlg = false;
	
	/**
	 * Menu items registered through setMenuItem. Most handlers call setEnabled on them with no
	 * null check, so they must be registered before any events arrive.
	 */
	MenuItem m_newfilter_mi;
	MenuItem m_save_mi;
	MenuItem m_saveall_mi;
	MenuItem m_copyfilter_mi;
	MenuItem m_exportfilter_mi;
	MenuItem m_importchoice_mi;
	MenuItem m_exportchoice_mi;
	MenuItem m_deletefilter_mi;
	MenuItem m_renamefilter_mi;
	MenuItem m_clonefilter_mi;
	MenuItem m_revertfilter_mi;
	MenuItem m_reload_mi;
	

    /**
     * A rule is loaded into the editor only when exactly one is selected. With zero or several
     * selected, the editor is cleared and disabled, so it never shows one rule while several are
     * highlighted. For example, selecting three rules clears the editor but still enables copy,
     * cut and delete. Paste is not touched here.
     */
    public void setSelection(LEVector selection)
    {
        if (selection.size() != 1)
        {
            if (m_rule_editor != null)
            {
                m_rule_editor.clearRule();

                m_rule_editor.setEnabled(false);
            }
        }
        else
        {
            // Just one rule selected, so open the editor
            //
            if (m_rule_editor != null)
            {
                m_rule_editor.setEnabled(true);
                m_rule_editor.setRule((LEFilterRule) selection.
                    elementAt(0));
            }
        }

        m_selected_rules = selection;
        
        if (selection.size() > 0)
        {
            m_cb.setCopy(true);
            m_cb.setCut(true);
            m_cb.setDelete(true);
            
        }
        else
        {
            m_cb.setCopy(false);
            m_cb.setCut(false);
            m_cb.setDelete(false);
        }
    }
    
    /**
     * Linear search by hostname. The first match goes through set, which reloads the list and the
     * menus. With no match, nothing changes. host must be non-null because equals is called on it.
     */
    public void setPortMaster(String host)
    {
        int size = m_portmasters.size();
        
        for (int i=0; i<size; i++)
        {
            LEPortMaster pm = (LEPortMaster) m_portmasters.elementAt(i);
            
            if (host.equals(pm.getHostname()))
            {
                set(pm);
                break;
            }
        }
    }

    public LEVector getPortMasters()
    {
        return m_portmasters;
    }

    public LEPortMaster getCurrentPortMaster()
    {
        return m_current_portmaster;
    }

    public LERuleEditor getCurrentEditor()
    {
        return m_rule_editor;
    }

    /**
     * Returns the working set, or null for a device never passed to add. Several callers use the
     * result without a null check and so rely on add having run.
     */
    public LEFilters getFilters(LEPortMaster pm)
    {
        if (m_filterTable.containsKey(pm))
        {
            return (LEFilters) m_filterTable.get(pm);
        }

        return null;
    }

    public void setList(String port)
    {
    }

    /**
     * Marks unsaved edits. Outside demo mode it enables save and save-all, and it always enables
     * revert. The clipboard handlers call it after changing the list.
     */
    public void editApplied()
    {
        if (!m_demo)
        {
            m_save_mi.setEnabled(true);
            m_saveall_mi.setEnabled(true);
        }
        m_revertfilter_mi.setEnabled(true);
    }

    /**
     * Pushes the edited rule back into the list before updating the same menu items as the
     * no-argument form.
     */
    public void editApplied(LEFilterRule rule)
    {
        m_rule_list.set(rule);
        
        if (!m_demo)
        {
            m_save_mi.setEnabled(true);
            m_saveall_mi.setEnabled(true);
        }
        
        m_revertfilter_mi.setEnabled(true);
    }

    public void editCanceled(LEFilterRule rule)
    {
    }

    public void newRule(LEVector v)
    {
    }

    public void deleteRule(LEVector v)
    {
    }

    /**
    * Item can be either 1) LEFilter, 2) a filter rule,
    * 3) LEFilters for the current port master, 4) LEPortMaster
    */
    public void add(Object obj)
    {
        // A new filter is shown in the list and unlocks the per-filter menu items. The save and
        // export items are unlocked only outside demo mode.
        if (obj instanceof LEFilter)
        {
            if (m_rule_list != null)
            {
                m_rule_list.add((LEFilter) obj);
            }
            
            if (!m_demo)
            {
                m_save_mi.setEnabled(true);
                m_saveall_mi.setEnabled(true);
                m_exportchoice_mi.setEnabled(true);
                m_exportfilter_mi.setEnabled(true);
            }
            
            m_renamefilter_mi.setEnabled(true);
            m_deletefilter_mi.setEnabled(true);
            m_copyfilter_mi.setEnabled(true);
            m_clonefilter_mi.setEnabled(true);
        }
        else if (obj instanceof LEFilterRule)
        {
            // A new rule has been created
            //
            LEFilterRule rule = (LEFilterRule) obj;
            
            // A new rule makes the current filter differ from its saved form, so revert is enabled
            // here along with the other filter items.
            m_copyfilter_mi.setEnabled(true);
            m_renamefilter_mi.setEnabled(true);
            m_deletefilter_mi.setEnabled(true);
            m_clonefilter_mi.setEnabled(true);
            m_revertfilter_mi.setEnabled(true);

            if (!m_demo)
            {
                m_save_mi.setEnabled(true);
                m_saveall_mi.setEnabled(true);
                m_exportfilter_mi.setEnabled(true);
                m_exportchoice_mi.setEnabled(true);
            }

            if (m_rule_list != null)
            {
                m_rule_list.add(rule);
            }
        }
        else if (obj instanceof LEFilters)
        {        
            // The set is stored under the current device, so the current device must be set before
            // an LEFilters is added.
            m_filterTable.put(m_current_portmaster, obj);
        }
        else if (obj instanceof LEPortMaster)
        {
            // The first add of a device registers it and seeds its working copy. Adding it again
            // only makes it current and refreshes the view, so its pending edits survive.
            m_current_portmaster = (LEPortMaster) obj;
            
            if (!m_portmasters.contains(m_current_portmaster))
            {
                m_portmasters.add(m_current_portmaster);

                LEFilters filters = (LEFilters)
                    m_current_portmaster.get("filter");
                
                // Menu state depends on whether the device has any filters. With none, rename,
                // delete, export and clone are turned off and paste is disabled.
                if (filters.size() > 0)
                {
                    if (!m_demo)
                    {
                        m_exportfilter_mi.setEnabled(true);
                        m_exportchoice_mi.setEnabled(true);
                    }
                    m_copyfilter_mi.setEnabled(true);
                    m_renamefilter_mi.setEnabled(true);
                    m_deletefilter_mi.setEnabled(true);
                    m_clonefilter_mi.setEnabled(true);
                }
                else
                {
                    m_renamefilter_mi.setEnabled(false);
                    m_deletefilter_mi.setEnabled(false);
                    m_exportchoice_mi.setEnabled(false);
                    m_clonefilter_mi.setEnabled(false);
                    m_cb.setPaste(false);
                }

                // Need a clone so as not to overwrite the current configuration
                //
                LEFilters newFilters = (LEFilters) filters.clone();

                // Clear out any changes already made to the set of filters
                //
                newFilters.clearChangeVectors();
                
                // The table holds the clone. The LEPortMaster's own set is changed only when a
                // save copies the working set into it.
                m_filterTable.put(m_current_portmaster, newFilters);
            }

            if (m_rule_list != null)
            {
                m_rule_list.set(m_current_portmaster);
            }

            if (m_rule_editor != null)
            {
                m_rule_editor.clearRule();
                m_rule_editor.setEnabled(false);
            }
            if (!m_newfilter_mi.isEnabled())
            {
                m_newfilter_mi.setEnabled(true);
            }

            // Reload is offered only for LEPMConfigFacility devices. Any other facility, including
            // a file-backed one, gets it disabled.
            if (m_current_portmaster.getConfigFacility()
                instanceof LEPMConfigFacility)
            {
                m_reload_mi.setEnabled(true);
            }
            else
            {
                m_reload_mi.setEnabled(false);
            }
        }
    }

    /**
    * Item can be a Rule List panel, a Rule Editor, a filter, a port master,
    * a set of filter rules, the clipboard or the editor panel
    */
    public void set(Object obj)
    {
        // Dispatches on the runtime type of obj. An object of any other type is ignored.
        if (obj instanceof LERuleListPanel)
        {
            m_rule_list = (LERuleListPanel) obj;
        }
        else if (obj instanceof LERuleEditor)
        {
            // Each protocol editor field keeps the first instance it is given. A later editor of
            // the same type only makes the stored one current.
            if (obj instanceof LEIPRuleEditor)
            {
                if (m_iprule_editor == null)
                {
                    m_iprule_editor = (LEIPRuleEditor) obj;
                }
                
                m_rule_editor = m_iprule_editor;
            }
            else if (obj instanceof LEIPXRuleEditor)
            {
                if (m_ipxrule_editor == null)
                {
                    m_ipxrule_editor = (LEIPXRuleEditor) obj;
                }
                
                m_rule_editor = m_ipxrule_editor;
            }
            else if (obj instanceof LESAPRuleEditor)
            {
                if (m_saprule_editor == null)
                {
                    m_saprule_editor = (LESAPRuleEditor) obj;
                }
                
                m_rule_editor = m_saprule_editor;
            }
        }
        else if (obj instanceof LEFilter)
        {
            m_filter = (LEFilter) obj;

            // Revert follows whether this filter has unsaved changes.
            m_revertfilter_mi.setEnabled(m_filter.hasChanges());
            if (m_rule_list != null)
            {
                m_rule_list.set(m_filter);
            }
        }
        else if (obj instanceof LEPortMaster)
        {
            // The user has selected another port during filter editing
            //
            m_current_portmaster = (LEPortMaster) obj;

            // getFilters returns null for a device that was never added, so the device must have
            // gone through add before it is selected here.
            LEFilters filters = getFilters(m_current_portmaster);
            
            m_revertfilter_mi.setEnabled(false);
            
            if (filters.size() > 0)
            {
                if (!m_demo)
                {
                    m_exportfilter_mi.setEnabled(true);
                    m_exportchoice_mi.setEnabled(true);
                    // Save follows the working set's change state. Save-all is not touched in this
                    // branch.
                    m_save_mi.setEnabled(filters.hasChanges());
                }
                m_copyfilter_mi.setEnabled(true);
                m_renamefilter_mi.setEnabled(true);
                m_deletefilter_mi.setEnabled(true);
                m_clonefilter_mi.setEnabled(true);
                
            }
            else
            {
                // Shouldn't be anything to paste
                m_cb.setPaste(false);
                m_exportfilter_mi.setEnabled(false);
                m_exportchoice_mi.setEnabled(false);
                m_renamefilter_mi.setEnabled(false);
                m_deletefilter_mi.setEnabled(false);
                m_clonefilter_mi.setEnabled(false);
            }
            
            if (m_rule_list != null)
            {
                m_rule_list.set(m_current_portmaster);
            }
            
            if (m_rule_editor != null)
            {
                m_rule_editor.clearRule();
                m_rule_editor.setEnabled(false);
            }
            if (!m_newfilter_mi.isEnabled())
            {
                m_newfilter_mi.setEnabled(true);
            }
            if (m_current_portmaster.getConfigFacility()
                instanceof LEPMConfigFacility)
            {
                m_reload_mi.setEnabled(true);
            }
            else
            {
                m_reload_mi.setEnabled(false);
            }
        }
        else if (obj instanceof LEFilterRules)
        {   
            // Requires the rule list panel, the matching protocol editor and the editor panel to
            // be registered already, since each is used here directly.
            m_rule_list.set((LEFilterRules) obj);
            
            if (obj instanceof LEIPRules)
            {
                // Switches to the editor for this protocol before clearing it, so the editor that
                // is cleared and shown is the right one.
                if (m_rule_editor != m_iprule_editor)
                {
                    m_rule_editor = m_iprule_editor;
                }
                // Need to clear out the rule and disable the editor so 
                // it is clear it works with the rule list panel selected
                // instead
                //
                m_rule_editor.clearRule();
                m_rule_editor.setEnabled(false);
                
                m_editorpanel.showEditor(IP_EDITOR);
            }
            else if (obj instanceof LEIPXRules)
            {
                if (m_rule_editor != m_ipxrule_editor)
                {
                    m_rule_editor = m_ipxrule_editor;
                }
                // Need to clear out the rule and disable the editor so 
                // it is clear it works with the rule list panel selected
                // instead
                //
                m_rule_editor.clearRule();
                m_rule_editor.setEnabled(false);
                
                m_editorpanel.showEditor(IPX_EDITOR);
            }
            else if (obj instanceof LESAPRules)
            {
                if (m_rule_editor != m_saprule_editor)
                {
                    m_rule_editor = m_saprule_editor;
                }
                // Need to clear out the rule and disable the editor so 
                // it is clear it works with the rule list panel selected
                // instead
                //
                m_rule_editor.clearRule();
                m_rule_editor.setEnabled(false);

                m_editorpanel.showEditor(SAP_EDITOR);
            }

        }
        else if (obj instanceof LEClipboard)
        {
            // Registering as observer is what routes the clipboard's cut, copy, paste and delete
            // commands into update.
            m_cb = (LEClipboard) obj;
            
            m_cb.addObserver(this);
        }
        else if (obj instanceof LEEditorPanel)
        {
            m_editorpanel = (LEEditorPanel) obj;
        }
    }

    // LEConfirmClient call
	// Item is a FilterExportDialog, a confirmation callback or a filter name
	//
	public void confirmAction(String command, Object item)
	{
		// The type of item is checked before the command string. An export dialog triggers the
		// export regardless of the command. Delete, revert and reload run only on YES or OK, and
		// any other button does nothing. For the name dialogs, item carries the entered name, and
		// a null name is ignored.
		if (item instanceof LEFilterExportDialog)
		{		
			LEVector ftoexport = ((LEFilterExportDialog) item)
				.getSelectedFilters();
			
			exportFilters(ftoexport);
		}
		else if (item instanceof FilterDelete)
		{
			if (command.equals(LEConfirmDialog.YES) || command.equals(LEConfirmDialog.OK))
			{
				deleteCurrentFilter();
			}
		}
		else if (item instanceof FilterRevert)
		{
			if (command.equals(LEConfirmDialog.YES) || command.equals(LEConfirmDialog.OK))
			{
				revertCurrentFilter();
			}
		}
		else if (item instanceof FilterReload)
		{
			if (command.equals(LEConfirmDialog.YES) || command.equals(LEConfirmDialog.OK))
			{
				reloadCurrentSource();
			}
		}
		else if (command.equals(NEW_FILTER))
		{
			if (item != null)
			{
				// The new LEFilter is built from the entered name and handed to add, which shows
				// it and unlocks the filter menu items.
				LEFilter f = new LEFilter(null, (String) item);
				
				add(f);
			}
		}
		else if (command.equals(RENAME_FILTER))
		{
			if (item != null)
			{
				renameCurrentFilter((String) item);
			}
		}
		else if (command.equals(CLONE_FILTER))
		{
			if (item != null)
			{
				cloneCurrentFilter((String) item);
			}			
		}
	}
	
	/**
	 * cancelAction does nothing currently
	 */	
	public void cancelAction(Object item)
	{
	}

    // ActionListener call
    //
    public void actionPerformed(ActionEvent e)
    {
        // Most commands only open a dialog, and the real work happens when the dialog calls
        // confirmAction. New rule, save, save all and both file import and export act at once.
        String cmd = e.getActionCommand();

	    if (cmd.equals(NEW_FILTER))
	    {
		    LEFilterNameDialog dlg = new LEFilterNameDialog(this, 
			    "New Filter", "New filter name: ", "", NEW_FILTER);
		    dlg.setVisible(true);
	    }
        else if (cmd.equals(NEW_RULE))
        {
            // The rule type follows the current editor. Anything other than the IP or IPX editor,
            // including no editor at all, yields a SAP rule. Each new rule is initialized with
            // "permit" and then passed to add.
            if (m_rule_editor == m_iprule_editor)
            {
                LEIPRule rule = new LEIPRule(null, "", "");
                rule.initialize("permit");
                add(rule);
            }
            else if (m_rule_editor == m_ipxrule_editor)
            {
                LEIPXRule rule = new LEIPXRule(null, "", "");
                rule.initialize("permit");
                add(rule);
            }
            else
            {
                LESAPRule rule = new LESAPRule(null, "", "");
                rule.initialize("permit");
                add(rule);
            }
        }
	    else if (cmd.equals(COPY_FILTER))
	    {
		    // The copy dialog receives every registered device plus the current one.
		    LEFilterCopyDialog dlg = new LEFilterCopyDialog(this, 
			    m_portmasters, m_current_portmaster);

		    dlg.setVisible(true);
	    }
        else if (cmd.equals(EXPORT_FILTER))
        {
            LEFilterExportDialog dlg = new LEFilterExportDialog(
                LEUiUtils.GetBaseFrame(), this,
                getFilters(m_current_portmaster));
            dlg.setVisible(true);
        }
        else if (cmd.equals(SAVE))
        {
            // After saving the current device, save-all stays on only if another device still has
            // changes. For example, with two edited devices, saving one leaves the other pending,
            // so needToSave is true.
            saveFilters(m_current_portmaster);
            
            m_save_mi.setEnabled(false);
            if (needToSave() && !m_demo)
            {
                m_saveall_mi.setEnabled(true);
            }
            else
            {
                m_saveall_mi.setEnabled(false);
            }
        }
        else if (cmd.equals(SAVE_ALL))
        {
            // Save-all stays enabled only if some device still reports changes afterwards, such as
            // one whose save failed and so kept its old table entry.
            saveAll();
        
            m_save_mi.setEnabled(false);
            m_saveall_mi.setEnabled(needToSave());
        }
        else if (cmd.equals(IMPORT_CHOICE))
        {
            String dirpath = LEAppInfo.getUserAppDir();

            // AWT FileDialog.show blocks until the dialog closes, and getFile returns null when it
            // is canceled. In that case nothing is imported.
            FileDialog dlg = new FileDialog(LEUiUtils.GetBaseFrame(),
                "Import ChoiceNet Filter", FileDialog.LOAD);
            dlg.setDirectory(dirpath);
            dlg.show();
            String dirstr = dlg.getDirectory();
            String fname = dlg.getFile();

            if (fname != null)
            {
                importChoiceFilter(dirstr, fname);
            }
        }
        else if (cmd.equals(EXPORT_CHOICE))
        {
            String dirpath = LEAppInfo.getUserAppDir();

            LEChoiceNetFilenameFilter filter = new LEChoiceNetFilenameFilter();
            
            FileDialog dlg = new FileDialog(LEUiUtils.GetBaseFrame(),
                "Export ChoiceNet Filter", FileDialog.SAVE);
            dlg.setDirectory(dirpath);
            // The suggested file name is the current filter's name, so a filter must be selected
            // before this command.
            dlg.setFile(m_filter.getName());
            dlg.setFilenameFilter(filter);
            dlg.show();
            String dirstr = dlg.getDirectory();
            String fname = dlg.getFile();

            if (fname != null)
            {
                exportChoiceFilter(dirstr, fname);
            }
        }
        else if (cmd.equals(RENAME_FILTER))
        {
            // Open dialog for new name and that's it
            //
            LEFilterNameDialog dlg = new LEFilterNameDialog(this, 
                "Rename Filter", "New name for filter: ", "",
                RENAME_FILTER);
            dlg.setVisible(true);
        }
        else if (cmd.equals(DELETE_FILTER))
        {
            String title = "Are you sure you want to delete " +
                "the current filter?";
                
            String[] buttons = new String[] {
                LEConfirmDialog.YES,
                LEConfirmDialog.NO
                };
            
            // The FilterDelete marker comes back as the item in confirmAction, which is how the
            // answer gets routed to deleteCurrentFilter.
            FilterDelete cbk = new FilterDelete();
            
            LEConfirmDialog dlg = new LEConfirmDialog(
                LEUiUtils.GetBaseFrame(),
                this, title, buttons, cbk);
            dlg.setVisible(true);
        }
        else if (cmd.equals(CLONE_FILTER))
        {
            String msg = "Name for cloned filter: ";
            
            String name = m_filter.getName();
            String newname = "";
            
            // Calculate a good default name to start with
            //
            int size = name.length();
            
            // Names of up to 12 characters get ".1" appended, so "inbound" becomes "inbound.1". A
            // name of 13 or more characters is cut to its first 13 characters plus ".2", so a
            // 16-character name becomes a 15-character one. A name of exactly 13 characters is
            // kept whole with ".2".
            if (size < 13)
            {
                // There's room just to add a .1
                //
                newname = name + ".1";
            }
            else
            {
                // Not enough room, so truncate and add a .2; the user
                // can change this anyway
                //
                newname = name.substring(0, 13) + ".2";
            }
            
            LEFilterNameDialog dlg = new LEFilterNameDialog(this, 
                "Clone Filter", msg, newname, CLONE_FILTER);
            dlg.setVisible(true);
        }
        else if (cmd.equals(REVERT_FILTER))
        {
            String title = "Are you sure you want to revert " +
                "the current filter?";
                
            String[] buttons = new String[] {
                LEConfirmDialog.YES,
                LEConfirmDialog.NO
                };
            
            FilterRevert cbk = new FilterRevert();
            
            LEConfirmDialog dlg = new LEConfirmDialog(
                LEUiUtils.GetBaseFrame(),
                this, title, buttons, cbk);
            dlg.setVisible(true);
        }
        else if (cmd.equals(RELOAD))
        {
            // The initial capacity of 30 is only a starting size. The buffer grows to fit the
            // hostname.
            StringBuffer sBuff = new StringBuffer(30);
            
            sBuff.append("Are you sure you want to reload the filters from ");  
            sBuff.append(m_current_portmaster.getHostname());  
            sBuff.append("?");  
                
            String[] buttons = new String[] {
                LEConfirmDialog.YES,
                LEConfirmDialog.NO
                };
            
            FilterReload cbk = new FilterReload();
            
            LEConfirmDialog dlg = new LEConfirmDialog(
                LEUiUtils.GetBaseFrame(),
                this, sBuff.toString(), buttons, cbk);
            dlg.setVisible(true);
        }
    }
    
    /**
     * This call is linear in the number of port masters
     * 
     * @return true if any port master has unsaved filter changes
     */
    public boolean needToSave()
    {
        // In demo mode this always returns false. Otherwise the loop stops at the first device
        // with changes. Every registered device must have a table entry, which add guarantees.
        boolean needsave = false;
        
        int size = m_portmasters.size();
        
        if (!m_demo)
        {
            for (int i=0; i<size && !needsave; i++)
            {
                LEFilters filters = getFilters(
                        (LEPortMaster) m_portmasters.elementAt(i));
                
                if (filters.hasChanges())
                {
                    needsave = true;
                }
            }
        }
        
        return needsave;
    }

    // LEObserver call
    //
    public void update(LEObservable cls, Object arg)
    {
        // Cut clones the selection, enables paste if it was non-empty, removes the selected rules
        // from the list and marks the filter edited. Copy does the same without removing anything.
        // Paste can only follow a cut or copy, because only those enable it.
        if (cls instanceof LEClipboard)
        {
            Integer cmd = (Integer) arg;
            
            if (cmd.equals(LEClipboard.CUT))
            {
                // Only the vector is cloned, so the captured rules are still the same objects.
                // Paste clones each rule when it inserts them.
                m_clipboard_rules = (LEVector) m_selected_rules.clone();
                if (m_clipboard_rules.size() > 0)
                {
                    m_cb.setPaste(true);
                }
                m_rule_list.deleteRules();
                editApplied();
            }
            else if (cmd.equals(LEClipboard.COPY))
            {
                m_clipboard_rules = (LEVector) m_selected_rules.clone(); 
                if (m_clipboard_rules.size() > 0)
                {
                m_cb.setPaste(true);
                }
            }
            else if (cmd.equals(LEClipboard.PASTE))
            {
                // Make clones so the same rule objects aren't pasted
                // more than once
                //
                int size = m_clipboard_rules.size();
                LEVector pasted = new LEVector(size);
                LEFilterRule rule;
                
                for (int i=0; i<size; i++)
                {
                    rule = (LEFilterRule) m_clipboard_rules.elementAt(i);
                                    
                    pasted.add(rule.clone());
                }
                
                m_rule_list.add(pasted);
                editApplied();
            }
            else if (cmd.equals(LEClipboard.DELETE))
            {
                m_rule_list.deleteRules();
                editApplied();
            }
        }
    }
    
    /**
     * Command strings that match none of the constants are ignored.
     */
    public void setMenuItem(MenuItem mi, String cmd)
    {
    	if (cmd.equals(NEW_FILTER))
    	{
    		m_newfilter_mi = mi;
    	}
    	else if (cmd.equals(EXPORT_FILTER))
    	{
    		m_exportfilter_mi = mi;
    	}
    	else if (cmd.equals(COPY_FILTER))
    	{
    		m_copyfilter_mi = mi;
    	}
    	else if (cmd.equals(SAVE))
    	{
    		m_save_mi = mi;
    	}
    	else if (cmd.equals(SAVE_ALL))
    	{
    		m_saveall_mi = mi;
    	}
    	else if (cmd.equals(IMPORT_CHOICE))
    	{
    		m_importchoice_mi = mi;
    	}
    	else if (cmd.equals(EXPORT_CHOICE))
    	{
    		m_exportchoice_mi = mi;
    	}
    	else if (cmd.equals(DELETE_FILTER))
    	{
    		m_deletefilter_mi = mi;
    	}
    	else if (cmd.equals(RENAME_FILTER))
    	{
    		m_renamefilter_mi = mi;
    	}
    	else if (cmd.equals(CLONE_FILTER))
    	{
    		m_clonefilter_mi = mi;
    	}
    	else if (cmd.equals(REVERT_FILTER))
    	{
    		m_revertfilter_mi = mi;
    	}
    	else if (cmd.equals(RELOAD))
    	{
    		m_reload_mi = mi;
    	}
    }
	
	/**
	 * Opens one status dialog for the whole run and raises m_save_dlg so saveFilters skips its
	 * own. Devices are saved in list order, then the dialog is hidden and the flag cleared.
	 */
	void saveAll()
	{
	    m_save_dlg = true;
		LEStatusDialog dlg = new LEStatusDialog(LEUiUtils.GetBaseFrame());
		
		int size = m_portmasters.size();
		
		for (int i=0; i<size; i++)
		{
			saveFilters((LEPortMaster)m_portmasters.elementAt(i));	
		}
		dlg.hideStatus();
		m_save_dlg = false;
	}
	
    /**
     * The save route is chosen by facility type. Any other facility type writes nothing, but
     * revert is still disabled. The current filter is looked up again by name afterwards, because
     * a successful save replaces the table entry with a fresh clone. If no filter of that name is
     * found, m_filter becomes null and the list is not refreshed.
     */
    private void saveFilters(LEPortMaster pm)
    {
        LEStatusDialog dlg = null;
        
        if (!m_save_dlg)
        {
            dlg = new LEStatusDialog(LEUiUtils.GetBaseFrame());
        }
        LEConfigFacility cf = pm.getConfigFacility();
        
        if (cf instanceof LEFileConfigFacility)
        {
            saveFile(pm);
        }
        else if (cf instanceof LEPMConfigFacility)
        {
            savePortMaster(pm);
        }
        
        m_revertfilter_mi.setEnabled(false);
        
        if (!m_save_dlg)
        {
            dlg.hideStatus();
        }
        
        if (pm == m_current_portmaster && m_filter != null)
        {
            String filtername = m_filter.getName();
            m_filter = (LEFilter) getFilters(m_current_portmaster).
                get(filtername);
            if (m_filter != null)
            {
                m_rule_list.set(m_filter);
            }
        }
    }
    
	/**
	 * Copies the working set into the device's own set, turns it into commands, and executes each
	 * one on the device. Closing the file facility comes last. If close throws, an error is shown
	 * and the table entry is left as it was, so the edits stay pending.
	 */
	private void saveFile(LEPortMaster pm)
	{
	    LEFilters filters = (LEFilters)
	    	pm.get("filter");
		
		LEFilters fs = getFilters(pm);
		
		if (fs != null)
		{
			filters.copy(fs);
			
			LEVector cmds = new LEVector();
			
			filters.getCommands(cmds);

			int size = cmds.size();
			
			for (int i=0; i<size; i++)
			{
				pm.execute((String) cmds.elementAt(i));		
			}

			LEFileConfigFacility cf =
				(LEFileConfigFacility) pm.getConfigFacility();

	        try
	        {
	            cf.close();
	        }
			catch (Exception e)
			{
				LEDebug.getLog().logln(20, e);
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					"Could not save " + pm.getHostname() + "!");
				return;
			}
			
			LEFilters newFilters = (LEFilters) filters.clone();
			
			// Clear out any changes already made to the set of filters
			//
			newFilters.clearChangeVectors();
			
			// On success, the table gets a fresh clone with cleared change vectors, leaving the
			// device's own set separate from the one being edited.
			m_filterTable.put(pm, newFilters);
		}
	}
	
	/**
	 * Copies the working set into the device's set and calls saveChanges. A non-null error vector
	 * is shown in LECmdErrorDialog and the table entry is left alone. A null result counts as
	 * success, and the entry is replaced with a cleared clone.
	 */
	private void savePortMaster(LEPortMaster pm)
	{
	    LEFilters filters = (LEFilters)
	        pm.get("filter");

		LEFilters fs = getFilters(pm); 

		if (fs != null)
		{
			filters.copy(fs);

            LEVector errors = filters.saveChanges();
	    
			if (errors != null)
			{
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
					pm.getConfigFacility(), errors);
			}
			else
			{
				LEFilters newFilters = (LEFilters) filters.clone();

				// Clear out the changes
				// 
				newFilters.clearChangeVectors();
				
				m_filterTable.put(pm, newFilters);
			}
		}
	}
	
	/**
	 * The default directory is the text before the last separator in the current facility's
	 * description, so "/data/cfg/a.cfg" gives "/data/cfg". A description with no separator falls
	 * back to the user's application directory. The chosen file becomes a new LEPortMaster with an
	 * empty filter set, which is then filled and written.
	 */
	private void exportFilters(LEVector filternames)
	{
        String desc =
            m_current_portmaster.getConfigFacility().getDescription();
        String dirpath;
        
        int findindex = desc.lastIndexOf(File.separatorChar);
        
        if (findindex < 0)
        {
            // No path, so use the user's application directory
            //
            dirpath = LEAppInfo.getUserAppDir();
        }
        else
        {
            dirpath = desc.substring(0, findindex);
        }
        
		String fname = "export.txt";

		FileDialog dlg = new FileDialog(LEUiUtils.GetBaseFrame(), 
            "Save Filters", FileDialog.SAVE);
		dlg.setDirectory(dirpath);
		dlg.setFile(fname);
		dlg.show();
		String dstr = dlg.getDirectory();
		fname = dlg.getFile();

		if (fname != null)
		{
			LEPortMaster exp_pm = null;

			try
			{
				// The cast further down assumes a device built from a directory and file name has
				// an LEFileConfigFacility. A failure anywhere outside close is only logged.
				exp_pm = new LEPortMaster(dstr, fname);
		
			    LEFilters expFilters =
			        new LEFilters(exp_pm.getConfigFacility());
			    
			    exp_pm.set("filter", expFilters);
				
				LEFilters fs = getFilters(m_current_portmaster);
				
				// instanceof is false for null, so a device without a working set exports nothing.
				if (fs instanceof LEFilters)
				{
                int size = filternames.size();
                
                for (int i=0; i<size; i++)
                {
                    String filtername = (String) filternames.elementAt(i);
                
                    LEFilter filter = (LEFilter)
                        fs.get(filtername);
                    
                    if (filter != null)
                    {
                        // Each selected filter is cloned, so the export set shares no filter
                        // objects with the working set. Names no longer present are skipped.
                        expFilters.set(filtername, filter.clone());
                    }
                }
				
                LEVector cmds = new LEVector();

                expFilters.getCommands(cmds);
                
                size = cmds.size();
                
                for (int i=0; i<size; i++)
                {
                    exp_pm.execute((String) cmds.elementAt(i));
                }
				
	            LEFileConfigFacility cf =
	                (LEFileConfigFacility) exp_pm.getConfigFacility();
	            
                try
                {
                    // The write is done when the facility is closed, so a failure is reported at
                    // this point.
                    cf.close();
                }
                catch (Exception e)
                {
                    LEDebug.getLog().logln(20, e);
                    new LEErrorDialog(LEUiUtils.GetBaseFrame(),
                        "Could not export to " + fname + "!");
	            }
				}
            }
			catch (Exception e)
			{
				LEDebug.getLog().logln(20, e);
			}
		}
    }
    
	/**
	 * For each registered device whose hostname is in vPorts, each named filter is cloned from
	 * pm's working set. A target that already has a filter of that name is skipped and gets a
	 * message instead. For example, copying "a" and "b" to a host that already has "a" copies "b"
	 * and reports one conflict. All conflicts are shown together in one list dialog.
	 */
	public void copyFilters(LEPortMaster pm,
        LEVector vPorts, LEVector vFilters)
	{
		int size = m_portmasters.size();
		
		LEFilters fs = getFilters(pm);
		
		int fLen = vFilters.size();
		
		LEVector vErrs = new LEVector();
		
		boolean modifiedCurrentPM = false;
		boolean copied = false;
		
		for (int i=0; i<size; i++)
		{
			LEPortMaster pmaster = (LEPortMaster)
				m_portmasters.elementAt(i);
			
			if (vPorts.contains(pmaster.getHostname()))
			{
				LEFilters ffs = getFilters(pmaster);
			
				if (pmaster == m_current_portmaster)
				{
					modifiedCurrentPM = true;
				}
				
				for (int j=0; j<fLen; j++)
				{
					String fname = (String) vFilters.elementAt(j);
				
					if (!filterExists(pmaster, fname))
					{					
						LEFilter f = (LEFilter)
	                        fs.get(fname);
		
	                    if (f != null)
	                    {
	                        ffs.set(fname, f.clone());
	                        copied = true;
	                    }
					}
					else
					{
						StringBuffer sBuff = new StringBuffer(30);
						
						sBuff.append(pmaster.getHostname());
						sBuff.append(" already has a filter named ");
						sBuff.append(fname);
						sBuff.append(".");
						vErrs.add(sBuff.toString());
					}
				}
				
				// Only if this is the current PM
				if (pmaster == m_current_portmaster)
				{
					// Only the current device's filters are visible, so only its list needs
					// reloading.
					m_rule_list.set(pmaster);
				}
			}
		}
		
		if (vErrs.size() > 0)
		{
			new LEErrorListDialog(LEUiUtils.GetBaseFrame(), vErrs);
		}

        // make sure at least one copy succeeded before doing this
        //
		if (copied && !m_demo)
		{	
			m_saveall_mi.setEnabled(true);
			
			if (modifiedCurrentPM)
			{
				m_save_mi.setEnabled(true);
			}
		}
	}

	/**
	 * The file is read, its commands are parsed, and the resulting filter is passed to add.
	 * disconnect sits in finally so the file is released even if parsing throws. Any exception is
	 * logged and shown in an error dialog.
	 */
	private void importChoiceFilter(String dir, String fname)
	{
		LEChoiceNetFilterParser cfp =
			new LEChoiceNetFilterParser(fname);
		
		try
		{
			String fullpath = LEAppInfo.createFullPath(dir, fname);
			
			LEDSSFlatFile f = new LEDSSFlatFile(fullpath, 0); 
			f.connect();
			try
			{
				cfp.readFilters(f.getCommands());
			
				add(cfp.getFilter());
			}
			finally
			{
				f.disconnect();
			}
		}
		catch (Exception e)
		{
			LEDebug.getLog().logln(20, e);
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				"Could not import " + fname + "!");
		}
	}
	
    /**
     * Writes the current filter, converted by the parser, to the chosen file. disconnect sits in
     * finally, and failures are logged and shown in an error dialog.
     */
    private void exportChoiceFilter(String dir, String fname)
    {
        try
        {
            String fullpath = LEAppInfo.createFullPath(dir, fname);

            LEDSSFlatFile f = new LEDSSFlatFile(fullpath, 1); 
            f.connect();
            try
            {
                f.writeConfig(
                    LEChoiceNetFilterParser.WriteFilter(m_filter));
            }
            finally
            {
                f.disconnect();
            }
        }
        catch (Exception e)
        {
            LEDebug.getLog().logln(20, e);
            new LEErrorDialog(LEUiUtils.GetBaseFrame(),
                "Could not export to " + fname + "!");
        }
    }
    
    /**
     * Rebuilds the working set without the current filter's name and swaps it into the table. The
     * set call runs last. For a device that still has filters, it resets save to the new set's
     * hasChanges, so it overrides the enable made just before it.
     */
    private void deleteCurrentFilter()
    {
        LEFilters fs = getFilters(m_current_portmaster);
        
        LEVector keys = fs.getKeys();
        int size = keys.size();
        
        String fname = m_filter.getName();
        
        LEFilters newFs = new LEFilters(null);
        
        for (int i=0; i<size; i++)
        {
            String key = (String) keys.elementAt(i);
            
            if (!fname.equals(key))
            {
                newFs.set(key, fs.get(key));
            }
        }
        
        m_filterTable.put(m_current_portmaster, newFs);
        
        if (!m_demo)
        {
            m_save_mi.setEnabled(true);
            m_saveall_mi.setEnabled(true);
        }
        
        set(m_current_portmaster);
    }
    
    /**
     * Looks the filter up by name in the device's own saved set. If the filter was never saved,
     * reverting removes it from the working set and selects the first remaining filter, if there
     * is one. Otherwise the saved IP, IPX and SAP rule sets are cloned back onto it. The device
     * view is refreshed afterwards, and the resulting filter is reselected.
     */
    private void revertCurrentFilter()
    {
        String fname = m_filter.getName();

        LEFilters fs = getFilters(m_current_portmaster);
        LEFilters ofs = (LEFilters)
            m_current_portmaster.get("filter");
            
        LEFilter f = null;
        
        if (ofs != null)
        {
            f = (LEFilter) ofs.get(fname);        
            
            if (f == null)
            {
                LEFilters newFs = new LEFilters(null);
                
                LEVector keys = fs.getKeys();
                int size = keys.size();
                
                for (int i=0; i<size; i++)
                {
                    String key = (String) keys.elementAt(i);
                    
                    if (!key.equals(fname))
                    {
                        newFs.set(key, fs.get(key));
                    }
                }
                
                // Put it back in the table
                //
                m_filterTable.put(m_current_portmaster, newFs);
                
                keys = newFs.getKeys();
                size = keys.size();
                
                if (size > 0)
                {
                    f = (LEFilter) newFs.get((String) keys.elementAt(0));
                }
            }
            else
            {
                LEFilterRules rules = (LEFilterRules) f.get("ip_rule");
                
                // The rule sets are cloned, so later edits do not reach the device's saved filter.
                m_filter.set("ip_rule", rules.clone());

                rules = (LEFilterRules) f.get("ipx_rule");
                
                m_filter.set("ipx_rule", rules.clone());

                rules = (LEFilterRules) f.get("sap_rule");
                
                m_filter.set("sap_rule", rules.clone());
                
                
                // Clear out the change vector for the filter
                //
                m_filter.getChanges(new LEVector());
                
                m_revertfilter_mi.setEnabled(false);

                if (!m_demo)
                {
                    // Save and save-all are recomputed rather than disabled, because other filters
                    // of this or other devices may still have changes.
                    m_save_mi.setEnabled(fs.hasChanges());
                    m_saveall_mi.setEnabled(needToSave());
                }
                
                f = m_filter;
            }
        }
        
        set(m_current_portmaster);
        
        if (f != null)
        {
            set(f);
        }
    }
    
    /**
     * A name that already exists, including the filter's own current name, produces an error
     * dialog. Otherwise the set is rebuilt in the same key order, and the renamed filter takes the
     * old one's position under its new key.
     */
    private void renameCurrentFilter(String newname)
    {
        if (!filterExists(m_current_portmaster, newname))
        {
            LEFilters fs = getFilters(m_current_portmaster);
            
            LEVector keys = fs.getKeys();
            int size = keys.size();
            
            String fname = m_filter.getName();
    
            LEFilters newFs = new LEFilters(null);
            
            LEFilter f = null;
            
            for (int i=0; i<size; i++)
            {
                String key = (String) keys.elementAt(i);
                
                f = (LEFilter) fs.get(key);
                
                if (!fname.equals(key))
                {
                    newFs.set(key, f);
                }
                else
                {
                    m_filter = f;
                    m_filter.setName(newname);
                    newFs.set(newname, m_filter);
                }
            }
            
            m_filterTable.put(m_current_portmaster, newFs);
            
            if (!m_demo)
            {
                m_save_mi.setEnabled(true);
                m_saveall_mi.setEnabled(true);
            }
            
            // The renamed filter is kept in a local variable so it can be selected again after the
            // device view reloads.
            LEFilter renamed = m_filter;
            set(m_current_portmaster);
            set(renamed);
        }
        else
        {
            StringBuffer sBuf = new StringBuffer(30);

            sBuf.append("A filter already exists with the name ");
            sBuf.append(newname);
            sBuf.append("!");
            new LEErrorDialog(LEUiUtils.GetBaseFrame(),
                sBuf.toString());
        }
    }
    
    /**
     * Unlike delete and rename, the clone is added to the existing working set in place. The
     * device view is then reloaded and the clone selected. A taken name produces an error dialog.
     */
    private void cloneCurrentFilter(String newname)
    {
        if (!filterExists(m_current_portmaster, newname))
        {
            LEFilters fs = getFilters(m_current_portmaster);
            
            LEFilter f = (LEFilter) m_filter.clone();
            
            f.setName(newname);
            
            fs.set(newname, f);
            
            if (!m_demo)
            {
                m_save_mi.setEnabled(true);
                m_saveall_mi.setEnabled(true);
            }
            
            set(m_current_portmaster);
            set(f);
        }
        else
        {
            StringBuffer sBuf = new StringBuffer(30);

            sBuf.append("A filter already exists with the name ");
            sBuf.append(newname);
            sBuf.append("!");
            new LEErrorDialog(LEUiUtils.GetBaseFrame(),
                sBuf.toString());
       }
    }
    
    private void reloadCurrentSource()
    {
		// Uses fetch rather than get, reading the device's set from its source. The result is
		// cloned and cleared like a fresh add. A null result leaves the table and menus unchanged.
		LEFilters filters = (LEFilters)
			m_current_portmaster.fetch("filter");
	    	
		if (filters != null)
		{
		    LEFilters newFilters = (LEFilters) filters.clone();
		
			// Clear out the changes
			// 
			newFilters.clearChangeVectors();
			
			m_filterTable.put(m_current_portmaster, newFilters);
			
			if (!m_demo)
			{
				m_save_mi.setEnabled(false);
				m_saveall_mi.setEnabled(needToSave());
			}
			
			
			set(m_current_portmaster);
		}
    }
    
    /**
     * A case-sensitive exact match against the working set's keys. The device must already have a
     * table entry.
     */
    private boolean filterExists(LEPortMaster pm, String fname)
    {
        boolean returnval = false;
        
         LEFilters fs = getFilters(pm);
         
         LEVector keys = fs.getKeys();
         int size = keys.size();
         
         for (int i=0; i<size; i++)
         {
             if (keys.elementAt(i).equals(fname))
             {
                  returnval = true;
                  break;
             }
         }
        
        return returnval;
    }

}
