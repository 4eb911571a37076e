/*
 * Edits one IPX filter rule through a form of network, host and socket fields, an action choice,
 * and optional source and destination socket comparisons. The form is built once, on the first
 * getPanel call. setRule copies a rule's string values into the form, and Apply writes them back
 * through applyChanges and reports the rule to the mediator. Any text or item change sets
 * m_changed, which enables Apply and Cancel, and Cancel reloads the held rule. Comparison
 * operators are stored as "eq", "gt", "lt" or an empty string, matching choice indices 0, 1 and 2
 * or a cleared checkbox.
 */
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.model.LEIPXRule;
import COM.welrefen.ui.LECompGrid;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEScrollPanel;
import COM.welrefen.ui.LEScrollablePanel;
import COM.welrefen.ui.LETextField;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class LEIPXRuleEditor extends LERuleEditor 
          implements TextListener
{
	/**
	 * The rule being edited; setRule replaces it, and applyChanges changes it in place, so
	 * editApplied receives the same object.
	 */
	LEIPXRule     m_rule;

	LETextField m_srcnet;
	LETextField m_dstnet;
	LETextField m_srchost;
	LETextField m_dsthost;
	LETextField m_srcsocket;
	LETextField m_dstsocket;

	Label    m_srcnet_label;
	Label    m_dstnet_label;
	Label    m_srchost_label;
	Label    m_dsthost_label;
	Label    m_src_cmp_label;
	Label    m_dst_cmp_label;

	Checkbox m_src_cmp_on;
	Checkbox m_dst_cmp_on;
	Choice   m_src_cmp;
	Choice   m_dst_cmp;

	/**
	 * Only stores references; the widgets stay null until getPanel builds them, so setRule,
	 * clearRule and setEnabled must follow the first getPanel call.
	 */
	public LEIPXRuleEditor(LEFilterMediator mediator,
			       Container container)
	{
		s_edit_panel = null;
		m_mediator   = mediator;
		m_changed    = false;
		m_container = container;
	}

	public Panel getPanel()
	{
		// Built lazily and reused on later calls, so the widgets and their listeners are created
		// once per editor.
		if (s_edit_panel == null) {
			s_edit_panel = createPanel();
		}

		// Each fetch starts clean, with Apply and Cancel disabled, even if edits were pending.
		m_changed = false;
		updateActionButtons(m_changed);

		return s_edit_panel;
	}


	public void setEnabled(boolean v)
	{
		m_permit.setEnabled(v);
		m_deny.setEnabled(v);

		m_action_label.setEnabled(v);
		m_srcnet.setEnabled(v);
		m_dstnet.setEnabled(v);
		m_srchost.setEnabled(v);
		m_dsthost.setEnabled(v);
		m_srcsocket.setEnabled(v);
		m_dstsocket.setEnabled(v);

		m_srcnet_label.setEnabled(v);
		m_dstnet_label.setEnabled(v);
		m_srchost_label.setEnabled(v);
		m_dsthost_label.setEnabled(v);
		m_src_cmp_label.setEnabled(v);
		m_dst_cmp_label.setEnabled(v);

		m_src_cmp_on.setEnabled(v);
		m_dst_cmp_on.setEnabled(v);
		m_src_cmp.setEnabled(v);
		m_dst_cmp.setEnabled(v);

		m_apply.setEnabled(v);
		m_cancel.setEnabled(v);
	}

	public void setRule(LEFilterRule rule)
	{
		String cmp_op;

		// Non-IPX rules, and null, are ignored and leave the current rule and form unchanged.
		if (!(rule instanceof LEIPXRule)) {
			return;
		}

		m_rule = (LEIPXRule) rule;

		// The rule must hold non-null strings for action, src_cmp and dst_cmp, or equals throws;
		// any action other than "permit" selects Deny.
		cmp_op = (String)rule.get("action");
		if (cmp_op.equals("permit")) {
			m_permit.setState(true);
		} else {
			m_deny.setState(true);
		}
		m_srcnet.setText((String)rule.get("src_net"));
		m_dstnet.setText((String)rule.get("dst_net"));
		m_srchost.setText((String)rule.get("src_host"));
		m_dsthost.setText((String)rule.get("dst_host"));

		cmp_op = (String)rule.get("src_cmp");
		// A non-empty src_cmp turns the comparison on: "gt" selects index 1 (">"), "lt" selects
		// index 2 ("<"), and any other value selects index 0 ("="). An empty value clears the
		// socket field and disables the operator and socket widgets.
		if (!cmp_op.equals("")) {
			m_src_cmp_on.setState(true);
			if (cmp_op.equals("gt")) m_src_cmp.select(1);
			else if (cmp_op.equals("lt")) m_src_cmp.select(2);
			else m_src_cmp.select(0);
			m_srcsocket.setText((String)rule.get("src_socket"));
			enableSrcCmp(true);
		} else {
			m_src_cmp_on.setState(false);
			m_src_cmp.select(0);
			m_srcsocket.setText("");
			enableSrcCmp(false);
		}

		cmp_op = (String)rule.get("dst_cmp");
		// Same mapping as the source side, applied to dst_cmp and dst_socket.
		if (!cmp_op.equals("")) {
			m_dst_cmp_on.setState(true);
			if (cmp_op.equals("gt")) m_dst_cmp.select(1);
			else if (cmp_op.equals("lt")) m_dst_cmp.select(2);
			else m_dst_cmp.select(0);
			m_dstsocket.setText((String)rule.get("dst_socket"));
			enableDstCmp(true);
		} else {
			m_dst_cmp_on.setState(false);
			m_dst_cmp.select(0);
			m_dstsocket.setText("");
			enableDstCmp(false);
		}
	}

	public LEFilterRule getRule()
	{
		return m_rule;
	}

	/**
	 * Blanks the widgets only; m_rule is kept, so Cancel restores the held rule.
	 */
	public void clearRule()
	{
		m_srcnet.setText("");
		m_dstnet.setText("");
		m_srchost.setText("");
		m_dsthost.setText("");

		m_srcsocket.setText("");
		m_dstsocket.setText("");
		m_src_cmp_on.setState(false);
		m_dst_cmp_on.setState(false);
		m_src_cmp.select(0);
		m_dst_cmp.select(0);
	}

	// ITEMLISTENER
	public void itemStateChanged (ItemEvent ev)
	{
		ItemSelectable src;

		src = ev.getItemSelectable();
		// Any item event, including Permit or Deny, counts as an edit; the two comparison
		// checkboxes also toggle their operator and socket widgets.
		m_changed = true;

		if (src == m_src_cmp_on) {
			enableSrcCmp(m_src_cmp_on.getState());
		} else if (src == m_dst_cmp_on) {
			enableDstCmp(m_dst_cmp_on.getState());
		}
		updateActionButtons(m_changed);
	}

	// TEXTLISTENER
	public void textValueChanged(TextEvent ev)
	{
		m_changed = true;
		updateActionButtons(m_changed);
	}


	// ACTIONLISTENER
	public void actionPerformed(ActionEvent ev)
	{
		String cmd = ev.getActionCommand();

		if (cmd.equals(APPLY)) {
			// With no rule held nothing is written, but the flag is still cleared and the buttons
			// disabled.
			if (m_rule != null) { 
				applyChanges();
				m_mediator.editApplied(m_rule);
			}
			m_changed = false;
		} else if (cmd.equals(CANCEL)) {
			// Reloads the held rule into the form; setRule ignores a null m_rule. The flag is
			// cleared afterwards so that Apply and Cancel end up disabled.
			setRule(m_rule);
			m_changed = false;
		}
		updateActionButtons(m_changed);
	}


	// PRIVATE METHODS
	private Panel createPanel()
	{
		Component grid[][];
		Panel     p;

		p = new Panel(new BorderLayout(5,5));
		// Five rows by four columns: columns 0 and 1 hold the action, network and socket rows,
		// columns 2 and 3 hold the host rows, and empty labels fill the unused cells.
		grid = new Component[5][4];

		p.add("South", createButtonPanel());

		m_action_label = new Label("Rule Action:");
		m_action_label.setFont(LEFont.getBoldFont());
		grid[0][0] = m_action_label;
		grid[0][1] = createActionPanel();


		m_srcnet_label = new Label("Source Network:");
		m_srcnet_label.setFont(LEFont.getBoldFont());
		grid[1][0] = m_srcnet_label;
		m_srcnet = new LETextField(8);
		m_srcnet.setHex(true);
		m_srcnet.addTextListener(this);
		grid[1][1] = m_srcnet;

		m_dstnet_label = new Label("Destination Network:");
		m_dstnet_label.setFont(LEFont.getBoldFont());
		grid[2][0] = m_dstnet_label;
		m_dstnet = new LETextField(8);
		m_dstnet.setHex(true);
		m_dstnet.addTextListener(this);
		grid[2][1] = m_dstnet;

		m_src_cmp_label = new Label("Source Socket:");
		m_src_cmp_label.setFont(LEFont.getBoldFont());
		grid[3][0] = m_src_cmp_label;
		grid[3][1] = createSrcSocketPanel();

		m_dst_cmp_label = new Label("Destination Socket:");
		m_dst_cmp_label.setFont(LEFont.getBoldFont());
		grid[4][0] = m_dst_cmp_label;
		grid[4][1] = createDstSocketPanel();

		grid[0][2] = new Label("");
		grid[0][3] = new Label("");

		m_srchost_label = new Label("Source Host:");
		m_srchost_label.setFont(LEFont.getBoldFont());
		grid[1][2] = m_srchost_label;
		m_srchost = new LETextField(12);
		m_srchost.setHex(true);
		m_srchost.addTextListener(this);
		grid[1][3] = m_srchost;

		m_dsthost_label = new Label("Destination Host:");
		m_dsthost_label.setFont(LEFont.getBoldFont());
		grid[2][2] = m_dsthost_label;
		m_dsthost = new LETextField(12);
		m_dsthost.setHex(true);
		m_dsthost.addTextListener(this);
		grid[2][3] = m_dsthost;

		grid[3][2] = new Label("");
		grid[3][3] = new Label("");
		grid[4][2] = new Label("");
		grid[4][3] = new Label("");

		LECompGrid      g   = new LECompGrid(grid, 5);
		// The grid sits in a scrollable center area, with the Apply/Cancel bar to the south.
		LEScrollablePanel sp = new LEScrollablePanel(g, true, true);
		p.add("Center", new LEScrollPanel(sp));

		return p;
	}

	private Panel createSrcSocketPanel()
	{
		Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		m_src_cmp_on = new Checkbox("", false);
		m_src_cmp_on.setFont(LEFont.getBoldFont());
		m_src_cmp_on.addItemListener(this);

		m_src_cmp = new Choice();
		// The item order must match the indices used in setRule and applyChanges: 0 is "=", 1 is
		// ">", 2 is "<".
		m_src_cmp.addItem("=");
		m_src_cmp.addItem(">");
		m_src_cmp.addItem("<");
		// Starts disabled to match the unchecked comparison checkbox.
		m_src_cmp.setEnabled(false);

		m_srcsocket = new LETextField(5);
		m_srcsocket.setNumeric(true);
		// Socket entries are limited to 1 through 65535.
		m_srcsocket.setBounds(1L, 65535L);
		m_srcsocket.addTextListener(this);

		p.add(m_src_cmp_on);
		p.add(m_src_cmp);
		p.add(m_srcsocket);

		return p;
	}

	private Panel createDstSocketPanel()
	{
		Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		m_dst_cmp_on = new Checkbox("", false);
		m_dst_cmp_on.setFont(LEFont.getBoldFont());
		m_dst_cmp_on.addItemListener(this);

		m_dst_cmp = new Choice();
		m_dst_cmp.addItem("=");
		m_dst_cmp.addItem(">");
		m_dst_cmp.addItem("<");
		// Disabled until the destination comparison checkbox is checked.
		m_dst_cmp.setEnabled(false);

		m_dstsocket = new LETextField(5);
		m_dstsocket.setNumeric(true);
		m_dstsocket.setBounds(1L, 65535L);
		m_dstsocket.addTextListener(this);

		p.add(m_dst_cmp_on);
		p.add(m_dst_cmp);
		p.add(m_dstsocket);

		return p;
	}

	private void enableSrcCmp(boolean v)
	{
		m_src_cmp.setEnabled(v);
		m_srcsocket.setEnabled(v);
	}

	private void enableDstCmp(boolean v)
	{
		m_dst_cmp.setEnabled(v);
		m_dstsocket.setEnabled(v);
	}

	private void applyChanges()
	{
		int sel;

		// Guards direct calls; actionPerformed already checks for null.
		if (m_rule == null) return;

		if (m_permit.getState()) {
			m_rule.set("action", "permit");
		} else {
			m_rule.set("action", "deny");
		}

		m_rule.set("src_net", m_srcnet.getText());

		m_rule.set("dst_net", m_dstnet.getText());

		m_rule.set("src_host", m_srchost.getText());

		m_rule.set("dst_host", m_dsthost.getText());

		// An unchecked comparison writes an empty cmp and socket, the form that setRule reads as
		// off. For example, a checked box with ">" selected stores "gt" and the socket text.
		if (m_src_cmp_on.getState() == true) {
			if ((sel = m_src_cmp.getSelectedIndex()) == 0) {
				m_rule.set("src_cmp", "eq");
			} else if (sel == 1) {
				m_rule.set("src_cmp", "gt");
			} else {
				m_rule.set("src_cmp", "lt");
			}
			m_rule.set("src_socket", m_srcsocket.getText());
		} else {
			m_rule.set("src_cmp", "");
			m_rule.set("src_socket", "");
		}

		if (m_dst_cmp_on.getState() == true) {
			if ((sel = m_dst_cmp.getSelectedIndex()) == 0) {
				m_rule.set("dst_cmp", "eq");
			} else if (sel == 1) {
				m_rule.set("dst_cmp", "gt");
			} else {
				m_rule.set("dst_cmp", "lt");
			}
			m_rule.set("dst_socket", m_dstsocket.getText());
		} else {
			m_rule.set("dst_cmp", "");
			m_rule.set("dst_socket", "");
		}
	}
}
