import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEFilter;
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.model.LEFilterRules;
import COM.welrefen.model.LEFilters;
import COM.welrefen.model.LEIPRule;
import COM.welrefen.model.LEIPRules;
import COM.welrefen.model.LEIPXRule;
import COM.welrefen.model.LEIPXRules;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LESAPRule;
import COM.welrefen.model.LESAPRules;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEMLEvent;
import COM.welrefen.ui.LEMLListener;
import COM.welrefen.ui.LEMultiList;
import COM.welrefen.ui.LEScrollPanel;
import COM.welrefen.ui.LETitleBar;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LERuleListPanel extends Panel implements ActionListener, LEMLListener, ItemListener, LEConfirmClient {

	public static final String DELETE = "delete";
	public static final String UP = "up";
	public static final String DOWN = "down";
	
	private static final String IPRULES = "IP Rules";
	private static final String IPXRULES = "IPX Rules";
	private static final String SAPRULES = "SAP Rules";
	
	Button m_add;
	Button m_delete;
	Button m_up;
	Button m_down;
	Button m_new_filter;
	
	Choice m_filter_choice;
	Choice m_rule_choice;
	Choice m_source_choice;
	
	Panel m_listpanel;
	LEMultiList m_filterlist;
	
	LEFilterMediator m_mediator;
	LEFilter m_curr_filter;
	LEPortMaster m_portmaster;
	LEVector m_selected_rows;
	
	LEScrollPanel m_scrollpanel;
	Panel m_selectionpanel;
	
	
	
/** constructor
 *
 */
   	public LERuleListPanel(LEFilterMediator mediator) {
		super(new BorderLayout());
		
		m_mediator = mediator;
		
		m_selectionpanel = createSelectionPanel();
		add("North", m_selectionpanel);
		add("South", createButtonPanel());
		
		m_filterlist = new LEMultiList(1, 1, 7);
		m_filterlist.addListener(this);
		m_scrollpanel = new LEScrollPanel(m_filterlist);
		m_filterlist.setScrollPanel(m_scrollpanel);
		set(new LEFilter(null, ""));
		
		m_selected_rows = new LEVector();
		
		add("Center", m_scrollpanel);
	}

	

/** updateFilterNames
 * This methods utilized to update the membership of filter list menu.
 *
 * @param filter_names		LEVector of filter names
 * @return none
 */
	public void updateFilterNames(LEVector filter_names) {
		m_filter_choice.invalidate();
		m_filter_choice.removeAll();
		fillFilterNames(filter_names);
		if (filter_names.size() > 0) {
			m_add.setEnabled(true);
		} else {
			enableControlButtons(false);
		}
		enableTraverseButtons(false);
		m_filter_choice.validate();
		m_selectionpanel.invalidate();
		m_selectionpanel.validate();
	}



/** set
 * Sets up the rule panel to represent all of the rules
 * for a given filter.
 *
 * @param filter		representation of filter
 * @return none
 */
	public void set(LEFilter filter) {
		m_curr_filter = filter;
		m_filter_choice.select(filter.getName());
		m_filterlist.deleteAllRows();
		String rule_set = m_rule_choice.getSelectedItem();
		if (rule_set.equals(IPRULES)) {
			LEIPRules rules = (LEIPRules)filter.get("ip_rule");
			buildIPRuleList(rules);
		} else if (rule_set.equals(IPXRULES)) {
			LEIPXRules rules = (LEIPXRules)filter.get("ipx_rule");
			buildIPXRuleList(rules);
		} else if (rule_set.equals(SAPRULES)) {
			LESAPRules rules = (LESAPRules)filter.get("sap_rule");
			buildSAPRuleList(rules);
		}
		m_filterlist.layoutGrid();
	}



/** set
 * This method stores a rule under its number in the current set of rules,
 * rebuilds the list and then makes it the currently selected rule.
 *
 * @param rule		rule to store
 * @return none
 */	
	public void set(LEFilterRule rule) {
		String r_num = rule.getNumber();
		int r_n = 0;
		try {
			r_n = Integer.parseInt(r_num);
		} catch (Exception e) {}
		
		if (rule instanceof LEIPRule) {
				LEIPRules rules = (LEIPRules)m_curr_filter.get("ip_rule");
				rules.set(r_num, rule);
				m_filterlist.deleteAllRows();
				buildIPRuleList(rules);
		} else if (rule instanceof LEIPXRule) {
				LEIPXRules rules = (LEIPXRules)m_curr_filter.get("ipx_rule");
				rules.set(r_num, rule);
				m_filterlist.deleteAllRows();
				buildIPXRuleList(rules);
		} else if (rule instanceof LESAPRule) {
				LESAPRules rules = (LESAPRules)m_curr_filter.get("sap_rule");
				rules.set(r_num, rule);
				m_filterlist.deleteAllRows();
				buildSAPRuleList(rules);
		} 
		int rows[] = new int[1];
		rows[0] = r_n - 1;
		m_filterlist.selectRows(rows);
	}



/** set
 * Sets up the rule panel to represent all of the rules
 * for a given filter.
 *
 * @param rules		representation of filter set
 * @return none
 */
	public void set(LEFilterRules rules) {
		if (rules instanceof LEIPRules) {
			m_filterlist.deleteAllRows();
			buildIPRuleList((LEIPRules)rules);
		} else if (rules instanceof LEIPXRules) {
			m_filterlist.deleteAllRows();
			buildIPXRuleList((LEIPXRules)rules);
		} else if (rules instanceof LESAPRules) {
			m_filterlist.deleteAllRows();
			buildSAPRuleList((LESAPRules)rules);
		}
		m_filterlist.layoutGrid();
	}



/** set
 * This method switches the identifier for the portmaster. If which port
 * master is identified here is not already listed as a possible portmaster
 * to choose from, it is added to the list.
 *
 * @param portmaster		which portmaster is to be displayed
 * @return none
 */
	public void set(LEPortMaster portmaster) {
		m_portmaster = portmaster;
		String src = portmaster.getHostname();
		
		//update the 'source' choice
		int itemCount = m_source_choice.getItemCount();
		boolean found = false;
		int i;
		m_source_choice.invalidate();
		for (i = 0; i < itemCount && !found; i++) {
			String option = m_source_choice.getItem(i);
			if (option.equals(src)) {
				found = true;
				m_source_choice.select(i);
			}
		}
		if (found == false) {
			m_source_choice.addItem(src);
			m_source_choice.select(src);
		}
		m_source_choice.validate();
		m_selectionpanel.invalidate();
		m_selectionpanel.validate();
		
		LEConfig filters = m_mediator.getFilters(portmaster);
		if (filters == null) {
				filters = new LEFilters(portmaster.getConfigFacility());
				portmaster.set("filter", filters);
				m_mediator.add(filters);
		} 
		
		
		//fill in the filter menu
		LEVector filter_names;
		if (filters != null) {
			filter_names = filters.getKeys();
		} else {
			filter_names = new LEVector();
		}
		updateFilterNames(filter_names);
		
		if (filter_names.size() > 0) {
			m_mediator.set(filters.get((String)filter_names.elementAt(0)));
		} else {
			m_curr_filter = null;
			m_filterlist.deleteAllRows();
			m_filterlist.layoutGrid();
		}
	}



/** add
 * Adds a filter to the filter menu, unless one with the same name
 * already exists, and makes it the current filter.
 *
 * @param filter	filter to be added
 */
	public void add(LEFilter filter) {
		LEConfig filters = m_mediator.getFilters(m_portmaster);
		LEVector filter_names = filters.getKeys();
		int size = filter_names.size();
		boolean found = false;
		for (int i = 0; i < size && !found; i++) {
			String f_name = (String)filter_names.elementAt(i);
			if (f_name.equals(filter.getName())) {
				found = true;
			}
		}
		if (!found) {
			filters.set(filter.getName(), filter);
			filter_names.add(filter.getName());
			updateFilterNames(filter_names);
			m_mediator.set(filter);
		}
	}



/** add
 * Appends a rule to the end of the matching rule set of the current
 * filter and selects it.
 */
	public void add(LEFilterRule rule) {
		LEFilterRules rules = null;
		
		if (rule instanceof LEIPRule) {
			rules = (LEFilterRules)m_curr_filter.get("ip_rule");
			if (rules == null) {
				rules = new LEIPRules(null, m_curr_filter.getName());
				m_curr_filter.set("ip_rule", rules);
			}
		} else if (rule instanceof LEIPXRule) {
			rules = (LEFilterRules)m_curr_filter.get("ipx_rule");
			if (rules == null) {
				rules = new LEIPXRules(null, m_curr_filter.getName());
				m_curr_filter.set("ipx_rule", rules);
			}
		} else if (rule instanceof LESAPRule) {
			rules = (LEFilterRules)m_curr_filter.get("sap_rule");
			if (rules == null) {
				rules = new LESAPRules(null, m_curr_filter.getName());
				m_curr_filter.set("sap_rule", rules);
			}
		} 
		
		LEVector keys = rules.getKeys();
		int size = keys.size();
		size++;
		String r_num = Integer.toString(size);
		rule.setNumber(r_num);
		rule.setName(m_curr_filter.getName());
		rules.set(r_num, rule);
		String[] row;
		if (rule instanceof LEIPRule) {
			row = createIPRuleRow((LEIPRule)rule);
		} else if (rule instanceof LEIPXRule) {
			row = createIPXRuleRow((LEIPXRule)rule);
		} else {
			row = createSAPRuleRow((LESAPRule)rule);
		}
		m_filterlist.addRow(row);
		int[] rows = new int[1];
		rows[0] = size - 1; 
		m_filterlist.selectRows(rows);
		m_filterlist.layoutGrid();
	}



/** add
 * Adds every rule and filter contained in the vector.
 */
	public void add(LEVector items) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Object o = items.elementAt(i);
			if (o instanceof LEFilterRule) {
				add((LEFilterRule)o);
			} else if (o instanceof LEFilter) {
				add((LEFilter)o);
			}
		}		
	}




/** actionPerformed
 * Handles the delete, move up and move down buttons.
 */
	public void actionPerformed(ActionEvent ae) {
		String action = ae.getActionCommand();
		if (action.equals(DELETE)) {
			deleteRules();
			m_mediator.editApplied();
		} else if (action.equals(UP)) {
			moveRulesUp();
			m_mediator.editApplied();
		} else if (action.equals(DOWN)) {
			moveRulesDown();
			m_mediator.editApplied();
		}
	}



	public void confirmAction(String command, Object payload) {
	}
	
	
	
	public void cancelAction(Object payload) {};



/** itemStateChanged
 * Reacts to a change in the portmaster, filter or rule set menus.
 */
	public void itemStateChanged(ItemEvent ie) {
		LEConfig filters;
		LEFilter filter;
		String name;
		ItemSelectable source = ie.getItemSelectable();
		if (source == m_filter_choice) {
			name = m_filter_choice.getSelectedItem();
			filters = m_mediator.getFilters(m_portmaster);
			filter = (LEFilter)filters.get(name);
			if (filter != m_curr_filter) {
				m_mediator.set(filter);
			}
		} else if (source == m_source_choice) {
			name = m_source_choice.getSelectedItem();
			if (!name.equals(m_portmaster.getHostname())) {
				m_mediator.setPortMaster(name);
			}
		} else if (source == m_rule_choice) {
			if (m_curr_filter == null) {
				return;
			}
			int index = m_rule_choice.getSelectedIndex();
			if (index == 0) {
				LEIPRules rules = (LEIPRules)m_curr_filter.get("ip_rule");
				if (rules == null) {
					rules = new LEIPRules(null, "");
					m_curr_filter.set("ip_rule", rules);
				}
				m_mediator.set(rules);
			} else if (index == 1) {
				LEIPXRules rules = (LEIPXRules)m_curr_filter.get("ipx_rule");
				if (rules == null) {
					rules = new LEIPXRules(null, "");
					m_curr_filter.set("ipx_rule", rules);
				}
				m_mediator.set(rules);
			} else {
				LESAPRules rules = (LESAPRules)m_curr_filter.get("sap_rule");
				if (rules == null) {
					rules = new LESAPRules(null, "");
					m_curr_filter.set("sap_rule", rules);
				}
				m_mediator.set(rules);
			}
		} 
	}



/** onLEMLEvent
 * Callback method called when a selection is made in the
 * rule list panel.
 *
 * @param event		event generated by LEMultiList representing the selection made
 * @return none
 */
	public void onLEMLEvent(LEMLEvent event) {
		boolean adjacent = true;
		boolean first = false;
		boolean last = false;
		if (event.getType() == LEMLEvent.SELECT_CHANGED) {
			LEFilterRules rules = null;
			int rows[] = m_filterlist.getSelectedRows();
			m_selected_rows.removeAllElements();
			
			if (m_curr_filter == null) {
				return;
			}
			
			if (m_rule_choice.getSelectedItem().equals(IPRULES)) {
				rules = (LEFilterRules)m_curr_filter.get("ip_rule");
				if (rules == null) {
					rules = new LEIPRules(m_curr_filter.getConfigFacility(), 
														m_curr_filter.getName());
					m_curr_filter.set("ip_rule", rules);
				}
			} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
				rules = (LEFilterRules)m_curr_filter.get("ipx_rule");
				if (rules == null) {
					rules = new LEIPXRules(m_curr_filter.getConfigFacility(),
														m_curr_filter.getName());
					m_curr_filter.set("ipx_rule", rules);
				}
			} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
				rules = (LEFilterRules)m_curr_filter.get("sap_rule");
				if (rules == null) {
					rules = new LESAPRules(m_curr_filter.getConfigFacility(), 
														m_curr_filter.getName());
					m_curr_filter.set("sap_rule", rules);
				}
			}
			LEVector keys = rules.getKeys();
			for (int i = 0; i < rows.length; i++) {
				int sel = rows[i];
				if (sel == 0) {
					first = true;
				}
				if (sel == rules.size() - 1) {
					last = true;
				}
				m_selected_rows.add(rules.get((String)keys.elementAt(rows[i])));
				if (i > 0 && 
					 rows[i - 1] != (sel + 1) &&
					 rows[i - 1] != (sel - 1)) {
					adjacent = false;
				}
			}
			if (rows.length > 0) {
				enableControlButtons(true);
			} else {
				m_delete.setEnabled(false);
			}
			if (adjacent && rows.length > 0) {
				m_up.setEnabled(!first);
				m_down.setEnabled(!last);
			} else {
				enableTraverseButtons(false);
			}
			m_mediator.setSelection(m_selected_rows);
		}
	}




/** buildIPRuleList
 * Populates the rule list for an filter object.
 *
 * @param rules		set of rules to construct list of
 * @return none
 */
	private void buildIPRuleList(LEIPRules rules) {
		
		String titles[] = new String[8];
		titles[0] = new String("Number");
		titles[1] = new String("Action");
		titles[2] = new String("Source");
		titles[3] = new String("Destination");
		titles[4] = new String("Protocol");
		titles[5] = new String("Src Port");
		titles[6] = new String("Dst Port");
		titles[7] = new String("Options");
		m_filterlist.setTitles(0, titles);
		
		if (!(rules instanceof LEIPRules)) {
			return;
		}
		
		int size = rules.size();
		LEVector keys = rules.getKeys();
		for (int i = 0; i < size; i++) {
			LEIPRule curr_rule = (LEIPRule)rules.get((String)keys.elementAt(i));
			String row[] = createIPRuleRow(curr_rule);
			m_filterlist.addRow(row);
		}
	}



/** buildIPXRuleList
 * Populates the rule list with a set of IPX rules.
 */
	private void buildIPXRuleList(LEIPXRules rules) {
		String titles[] = new String[8];
		titles[0] = new String("Number");
		titles[1] = new String("Action");
		titles[2] = new String("Src Network");
		titles[3] = new String("Src Host");
		titles[4] = new String("Src Socket");
		titles[5] = new String("Dest Network");
		titles[6] = new String("Dest Host");
		titles[7] = new String("Dest Socket");
		m_filterlist.setTitles(0, titles);
		
		if (!(rules instanceof LEIPXRules)) {
			return;
		}
		
		int size = rules.size();
		LEVector keys = rules.getKeys();
		for (int i = 0; i < size; i++) {
			LEIPXRule curr_rule = (LEIPXRule)rules.get((String)keys.elementAt(i));
			String row[] = createIPXRuleRow(curr_rule);
			m_filterlist.addRow(row);
		}
	}



/** buildSAPRuleList
 * Populates the rule list with a set of SAP rules.
 */
	private void buildSAPRuleList(LESAPRules rules) {
		String titles[] = new String[8];
		titles[0] = new String("Number");
		titles[1] = new String("Action");
		titles[2] = new String("Server");
		titles[3] = new String("Network");
		titles[4] = new String("Host");
		titles[5] = new String("Socket");
		titles[6] = new String("");
		titles[7] = new String("");
		m_filterlist.setTitles(0, titles);
		
		if (!(rules instanceof LESAPRules)) {
			return;
		}
		
		int size = rules.size();
		LEVector keys = rules.getKeys();
		for (int i = 0; i < size; i++) {
			LESAPRule curr_rule = (LESAPRule)rules.get((String)keys.elementAt(i));
			String row[] = createSAPRuleRow(curr_rule);
			m_filterlist.addRow(row);
		}
	}		
	
	
	
/** createIPRuleRow
 * Creates a row in the list from an IPRule representation object.
 *
 * @param rule		rule to convert to a row
 * @return String[]		array representation of the rule
 */
	private String[] createIPRuleRow(LEIPRule rule) {
		String row[] = new String[8];
		StringBuffer buf = new StringBuffer();
		
		row[0] = rule.getNumber();
		row[1] = (String)rule.get("action");
		row[2] = (String)rule.get("source");
		row[3] = (String)rule.get("destination");
		row[4] = (String)rule.get("protocol");
		if (row[4].equals("protocol")) {
			row[4] += " = ";
			row[4] += (String)rule.get("protocol_number");
		} else if (row[4].equals("icmp")) {
			String icmp_type = (String)rule.get("type");
			if (!icmp_type.equals("")) {
				row[4] += " type ";
				row[4] += icmp_type;
			}
		}
		String op = (String)rule.get("src_cmp");
		if (op.equals("")) {
			row[5] = "";
		} else {
			buf.append(op);
			buf.append(" ");
			buf.append((String)rule.get("src_port"));
			row[5] = buf.toString();
			buf.setLength(0);
		}
		
		op = (String)rule.get("dst_cmp");
		if (op.equals("")) {
			row[6] = "";
		} else {
			buf.append(op);
			buf.append(" ");
			buf.append((String)rule.get("dst_port"));
			row[6] = buf.toString();
			buf.setLength(0);
		}
		
		boolean fields = false;
		
		if (((String)rule.get("estab")).equals("on")) {
			buf.append("estab");
			fields = true;
		}
		
		if (((String)rule.get("log")).equals("on")) {
			if (fields) {
				buf.append(", ");
			}
			buf.append("log");
			fields = true;
		}
		
		if (((String)rule.get("notify")).equals("on")) {
			if (fields) {
				buf.append(", ");
			}
			buf.append("notify");
			fields = true;
		}
		
		row[7] = buf.toString();
		
		return row;
	}



/** createIPXRuleRow
 * Creates a row in the list from an IPX rule.
 */
	private String[] createIPXRuleRow(LEIPXRule rule) {
		String row[] = new String[8];
		StringBuffer buf = new StringBuffer();
		
		row[0] = rule.getNumber();
		row[1] = (String)rule.get("action");
		row[2] = (String)rule.get("src_net");
		row[3] = (String)rule.get("src_host");
		
		String op = (String)rule.get("src_cmp");
		if (op.equals("")) {
			row[4] = "";
		} else {
			buf.append(op);
			buf.append(" ");
			buf.append((String)rule.get("src_socket"));
			row[4] = buf.toString();
			buf.setLength(0);
		}
		
		row[5] = (String)rule.get("dst_net");
		row[6] = (String)rule.get("dst_host");
		
		op = (String)rule.get("dst_cmp");
		if (op.equals("")) {
			row[7] = "";
		} else {
			buf.append(op);
			buf.append(" ");
			buf.append((String)rule.get("dst_socket"));
			row[7] = buf.toString();
		}
		
		return row;
	}



/** createSAPRuleRow
 * Creates a row in the list from a SAP rule.
 */
	private String[] createSAPRuleRow(LESAPRule rule) {
		String row[] = new String[8];
		StringBuffer buf = new StringBuffer();
		
		row[0] = rule.getNumber();
		row[1] = (String)rule.get("action");
		row[2] = (String)rule.get("server");
		row[3] = (String)rule.get("network");
		row[4] = (String)rule.get("host");
		
		String op = (String)rule.get("cmp");
		if (op.equals("")) {
			row[5] = "";
		} else {
			buf.append(op);
			buf.append(" ");
			buf.append((String)rule.get("socket"));
			row[5] = buf.toString();
		}
		
		row[6] = "";
		row[7] = "";
		
		return row;
	}


	
/** createSelectionPanel
 * Constructs the panel containing the drop down menus
 * that determine what set of rules are being displayed.
 * 
 * @param none
 * @return Panel			panel populated with menus
 */
	private Panel createSelectionPanel() {
		Panel selectionpanel = new Panel(new FlowLayout(FlowLayout.CENTER, 
											15, 5));
		
		m_source_choice = new Choice();
		m_source_choice.addItemListener(this);
		selectionpanel.add(m_source_choice);
		
		m_filter_choice = new Choice();
		m_filter_choice.addItemListener(this);
		selectionpanel.add(m_filter_choice);
		
		m_rule_choice = new Choice();
		m_rule_choice.addItem(IPRULES);
		m_rule_choice.addItem(IPXRULES);
		m_rule_choice.addItem(SAPRULES);
		m_rule_choice.addItemListener(this);
		selectionpanel.add(m_rule_choice);
		
		m_new_filter = new Button("New Filter");
		m_new_filter.setActionCommand("new_filter");
		m_new_filter.addActionListener(m_mediator);
		selectionpanel.add(m_new_filter);
		
		return selectionpanel;
	}



/** fillFilterNames
 * Fills up the Filter menu with all of the different filters
 * that correspond a given portmaster.
 *
 * @param names		LEVector containing filter names
 * @return none
 */
	private void fillFilterNames(LEVector names) {
		int count = names.size();
		for (int i = 0; i < count; i++) {
			String name = (String)names.elementAt(i);
			m_filter_choice.addItem(name);
		}
	}



/** enableTraverseButtons
 * Enables or disables the move up and move down buttons.
 */
	private void enableTraverseButtons(boolean ena_flag) {
		m_down.setEnabled(ena_flag);
		m_up.setEnabled(ena_flag);
	}



/** enableControlButtons
 * Enables or disables the add and delete buttons.
 */
		private void enableControlButtons(boolean ena_flag) {
			m_add.setEnabled(ena_flag);
			m_delete.setEnabled(ena_flag);
		}



/** createButtonPanel
 * Creates the panel containing all of the buttons.
 *
 * @param none
 * @return Panel		panel containing buttons
 */
	private Panel createButtonPanel() {
		Panel panel = new Panel(new BorderLayout());
		
		Panel butpanel = new Panel(new FlowLayout(FlowLayout.CENTER));
		m_add = new Button("Add ...");
		m_add.setActionCommand("new_rule");
		m_add.addActionListener(m_mediator);
		m_add.setEnabled(false);
		butpanel.add(m_add);
		
		m_delete = new Button("Delete");
		m_delete.setActionCommand(DELETE);
		m_delete.addActionListener(this);
		m_delete.setEnabled(false);
		butpanel.add(m_delete);
		
		m_up = new Button("Move up");
		m_up.setActionCommand(UP);
		m_up.addActionListener(this);
		m_up.setEnabled(false);
		butpanel.add(m_up);
		
		m_down = new Button("Move down");
		m_down.setActionCommand(DOWN);
		m_down.addActionListener(this);
		m_down.setEnabled(false);
		butpanel.add(m_down);
		
		panel.add("North", new LETitleBar("", 1));
		panel.add("Center", butpanel);
		
		return panel;
	}



/** moveRulesUp
 * Move the selected rules up one level in the list.
 * 
 * @param none
 * @return none
 */
	private void moveRulesUp() {
		LEFilterRules rules = null;
		LEVector numberlist = new LEVector();
		if (m_rule_choice.getSelectedItem().equals(IPRULES)) {
			rules = (LEFilterRules)m_curr_filter.get("ip_rule");
		} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
			rules = (LEFilterRules)m_curr_filter.get("ipx_rule");
		} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
			rules = (LEFilterRules)m_curr_filter.get("sap_rule");
		}
		int size = m_selected_rows.size();
		for (int i = 0; i < size; i++) {
			rules = moveUp(rules, 
									(LEFilterRule)m_selected_rows.elementAt(i), 
									numberlist);
		}
		if (rules != null) {
			if (m_rule_choice.getSelectedItem().equals(IPRULES)) {
				m_filterlist.deleteAllRows();
				buildIPRuleList((LEIPRules)rules);
			} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
				m_filterlist.deleteAllRows();
				buildIPXRuleList((LEIPXRules)rules);
			} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
				m_filterlist.deleteAllRows();
				buildSAPRuleList((LESAPRules)rules);
			}
			int total = numberlist.size();
			int rows[] = new int[total];
			for (int i = 0; i < total; i++) {
				rows[i] = Integer.parseInt((String)numberlist.elementAt(i)) - 1;
			}
			m_filterlist.selectRows(rows);
		}
	}



/** moveRulesDown
 * Move the selected rules down one level in the list.
 * 
 * @param none
 * @return none
 */
	private void moveRulesDown() {
		LEFilterRules rules = null;
		LEVector numberlist = new LEVector();
		if (m_rule_choice.getSelectedItem().equals("IP Rules")) {
			rules = (LEFilterRules)m_curr_filter.get("ip_rule");
		} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
			rules = (LEFilterRules)m_curr_filter.get("ipx_rule");
		} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
			rules = (LEFilterRules)m_curr_filter.get("sap_rule");
		}
		for (int i = m_selected_rows.size() - 1; i >= 0; i--) {
			rules = moveDown(rules, 
									(LEFilterRule)m_selected_rows.elementAt(i),
									numberlist);
		}
		if (rules != null) {
			if (m_rule_choice.getSelectedItem().equals("IP Rules")) {
				m_filterlist.deleteAllRows();
				buildIPRuleList((LEIPRules)rules);
			} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
				m_filterlist.deleteAllRows();
				buildIPXRuleList((LEIPXRules)rules);
			} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
				m_filterlist.deleteAllRows();
				buildSAPRuleList((LESAPRules)rules);
			}
			int total = numberlist.size();
			int rows[] = new int[total];
			for (int i = 0; i < total; i++) {
				rows[i] = Integer.parseInt((String)numberlist.elementAt(i)) - 1;
			}
			m_filterlist.selectRows(rows);
		}
	}



/** moveUp
 * Swaps a rule with the one numbered just before it and records
 * its new number in vec.
 */
	private LEFilterRules moveUp(LEFilterRules rules, LEFilterRule rule_in, 
																				LEVector vec) {
			LEFilterRule rule = null;
			
			String r_num = rule_in.getNumber();
			try {
					int n = Integer.parseInt(r_num);
					if (n == 1) {
						return rules;
					}
					String m = Integer.toString(n - 1);
					
					rule = (LEFilterRule)rules.get(m);
					rule.setNumber(r_num);
					rule_in.setNumber(m);
					rules.set(m, rule_in);
					rules.set(r_num, rule);
					vec.add(m);
					} catch (Exception e) {
						LEDebug.getLog().logln(20, e);	}
			return rules;
	}



/** moveDown
 * Swaps a rule with the one numbered just after it and records
 * its new number in vec.
 */
	private LEFilterRules moveDown(LEFilterRules rules, LEFilterRule rule_in,
																					LEVector vec) {
			LEFilterRule rule = null;
			
			String r_num = rule_in.getNumber();
			try {
					int n = Integer.parseInt(r_num);
					if (n >= rules.size()) {
						return rules;
					}
					String m = Integer.toString(n + 1);
					
					rule = (LEFilterRule)rules.get(m);
					rule.setNumber(r_num);
					rule_in.setNumber(m);
					rules.set(m, rule_in);
					rules.set(r_num, rule);
					vec.add(m);
					} catch (Exception e) {
						LEDebug.getLog().logln(20, e);	}
			return rules;
	}



/** deleteRules
 * Delete the selected rules.
 *
 * @param none
 * @return none
 */
	public void deleteRules() {
		LEFilterRules rules = null;
		int size = m_selected_rows.size();
		for (int i = 0; i < size; i++) {
			rules = deleteRule((LEFilterRule)m_selected_rows.elementAt(i));
		}
		if (rules != null) {
			if (m_rule_choice.getSelectedItem().equals("IP Rules")) {
				m_filterlist.deleteAllRows();
				buildIPRuleList((LEIPRules)rules);
			} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
				m_filterlist.deleteAllRows();
				buildIPXRuleList((LEIPXRules)rules);
			} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
				m_filterlist.deleteAllRows();
				buildSAPRuleList((LESAPRules)rules);
			}
		}
		return;
	}



/** deleteRule
 * Delete a selected rule and adjust the numbering of the rest
 * of the list appropriately.
 *
 * @param rule_in		rule to be deleted
 * @return LEFilterRules		list of rules
 */
	private LEFilterRules deleteRule(LEFilterRule rule_in) {
		LEFilterRules rules = null, other_rules;
		LEFilterRule current_rule;
		String r_num = rule_in.getNumber();
		int r_n = 0;
		try {
				r_n = Integer.parseInt(r_num);
					} catch (Exception e) {
						LEDebug.getLog().logln(20, e);	}
		
		if (m_rule_choice.getSelectedItem().equals("IP Rules")) {
			other_rules = (LEIPRules)m_curr_filter.get("ip_rule");
			rules = new LEIPRules(m_curr_filter.getConfigFacility(), 
											m_curr_filter.getName());
		} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
			other_rules = (LEIPXRules)m_curr_filter.get("ipx_rule");
			rules = new LEIPXRules(m_curr_filter.getConfigFacility(),
											m_curr_filter.getName());
		} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
			other_rules = (LESAPRules)m_curr_filter.get("sap_rule");
			rules = new LESAPRules(m_curr_filter.getConfigFacility(),
											m_curr_filter.getName());
		} else {
			return rules;
		}
		
		int size = other_rules.size();
		for (int i = 1; i <= size; i++) {
			current_rule = (LEFilterRule)other_rules.get(Integer.toString(i));
			if (i < r_n) {
				rules.set(Integer.toString(i), current_rule);
			} else if (i > r_n) {
					current_rule.setNumber(Integer.toString(i - 1));
					rules.set(Integer.toString(i - 1), current_rule);
				}
		}
		if (m_rule_choice.getSelectedItem().equals("IP Rules")) {
			m_curr_filter.set("ip_rule", rules);
		} else if (m_rule_choice.getSelectedItem().equals("IPX Rules")) {
			m_curr_filter.set("ipx_rule", rules);
		} else if (m_rule_choice.getSelectedItem().equals("SAP Rules")) {
			m_curr_filter.set("sap_rule", rules);
		}
		return rules;
	}


}
