/*
 * Edits one SAP filter rule in a panel built on the first getPanel and reused after that. setRule
 * copies a rule's values into the fields. Any checkbox, choice or text change marks the editor
 * changed and updates the Apply and Cancel buttons. Apply writes the fields back through
 * applyChanges and then tells the mediator; Cancel reloads the fields from the rule. The socket
 * operator and number count only while the socket checkbox is on; otherwise both are stored empty.
 */
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.model.LESAPRule;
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
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

// The SAP rule editor card: action, server, network, host and socket
// of one SAP rule, laid out like the IPX rule editor.
public class LESAPRuleEditor extends LERuleEditor
          implements TextListener
{
	/**
	 * Operator keywords stored in the rule. They are indexed to match the "=", ">" and "<" entries
	 * of the choice built in createSocketPanel.
	 */
	static final String CMP_OPS[] = { "eq", "gt", "lt" };

	LESAPRule     m_rule;

	LETextField m_server;
	LETextField m_network;
	LETextField m_host;
	LETextField m_socket;

	Label    m_server_label;
	Label    m_network_label;
	Label    m_host_label;
	Label    m_cmp_label;

	Checkbox m_cmp_on;
	Choice   m_cmp;

	public LESAPRuleEditor(LEFilterMediator mediator,
			       Container container)
	{
		// getPanel builds the panel whenever this is null.
		s_edit_panel = null;
		m_mediator   = mediator;
		m_changed    = false;
		m_container  = container;
	}

	public Panel getPanel()
	{
		if (s_edit_panel == null) {
			s_edit_panel = createPanel();
		}

		// Each fetch of the panel starts with no pending edits, so Apply and Cancel are shown as
		// unchanged.
		m_changed = false;
		updateActionButtons(m_changed);

		return s_edit_panel;
	}

	public void setEnabled(boolean v)
	{
		m_permit.setEnabled(v);
		m_deny.setEnabled(v);
		m_action_label.setEnabled(v);

		m_server_label.setEnabled(v);
		m_network_label.setEnabled(v);
		m_host_label.setEnabled(v);
		m_cmp_label.setEnabled(v);
		m_server.setEnabled(v);
		m_network.setEnabled(v);
		m_host.setEnabled(v);

		m_cmp_on.setEnabled(v);
		// The operator and number stay disabled while the checkbox is off, even when the editor is
		// enabled.
		enableCmp(v && m_cmp_on.getState());

		m_apply.setEnabled(v);
		m_cancel.setEnabled(v);
	}

	public void setRule(LEFilterRule rule)
	{
		// Rules of any other kind are ignored, and the fields keep their current values.
		if (!(rule instanceof LESAPRule)) {
			return;
		}

		m_rule = (LESAPRule) rule;

		// Any action other than "permit" shows as deny.
		if (rule.get("action").equals("permit")) {
			m_permit.setState(true);
		} else {
			m_deny.setState(true);
		}
		m_server.setText((String)rule.get("server"));
		m_network.setText((String)rule.get("network"));
		m_host.setText((String)rule.get("host"));

		// An empty cmp means the rule has no socket clause: the checkbox is off, and the socket
		// field is cleared instead of showing the stored value.
		String cmp_op = (String)rule.get("cmp");
		m_cmp_on.setState(!cmp_op.equals(""));
		// Index 0 ("eq") is the fallback for an empty or unknown operator, which is why the loop
		// starts at 1.
		m_cmp.select(0);
		for (int i = 1; i < CMP_OPS.length; i++) {
			if (cmp_op.equals(CMP_OPS[i])) m_cmp.select(i);
		}
		m_socket.setText(cmp_op.equals("") ? "" : (String)rule.get("socket"));
		// The fields are enabled only if the checkbox is also enabled, so loading a rule into a
		// disabled editor leaves them disabled.
		enableCmp(m_cmp_on.getState() && m_cmp_on.isEnabled());

		// A freshly loaded rule counts as unchanged.
		m_changed = false;
	}

	public LEFilterRule getRule()
	{
		return m_rule;
	}

	/**
	 * Shows an empty form with no rule behind it, and disables Apply and Cancel.
	 */
	public void clearRule()
	{
		m_rule = null;
		m_permit.setState(true);
		m_server.setText("");
		m_network.setText("");
		m_host.setText("");
		m_socket.setText("");
		m_cmp_on.setState(false);
		m_cmp.select(0);
		m_apply.setEnabled(false);
		m_cancel.setEnabled(false);
	}

	// ITEMLISTENER
	public void itemStateChanged(ItemEvent ev)
	{
		// Toggling the checkbox enables or disables the operator and number to match.
		if (ev.getItemSelectable() == m_cmp_on) {
			enableCmp(m_cmp_on.getState());
		}
		m_changed = true;
		// The buttons enable only while a rule is loaded, so edits on a cleared form cannot be
		// applied.
		updateActionButtons(m_rule != null);
	}

	// TEXTLISTENER
	public void textValueChanged(TextEvent ev)
	{
		m_changed = true;
		updateActionButtons(m_rule != null);
	}

	// ACTIONLISTENER
	public void actionPerformed(ActionEvent ev)
	{
		String cmd = ev.getActionCommand();

		if (cmd.equals(APPLY)) {
			// With no rule loaded, Apply only clears the changed flag.
			if (m_rule != null) {
				applyChanges();
				m_mediator.editApplied(m_rule);
			}
			m_changed = false;
		} else if (cmd.equals(CANCEL)) {
			// Reloading the fields from the rule discards every unapplied edit.
			setRule(m_rule);
			m_changed = false;
		}
		updateActionButtons(m_changed);
	}

	// PRIVATE METHODS
	private Panel createPanel()
	{
		// Three rows of label and field pairs. The last row pads its second pair with empty labels
		// so the grid stays rectangular.
		Component grid[][] = new Component[3][4];
		Panel     p = new Panel(new BorderLayout(5,5));

		p.add("South", createButtonPanel());

		m_action_label = new Label("Rule Action:");
		m_server_label = new Label("Server:");
		m_network_label = new Label("Network:");
		m_host_label = new Label("Host:");
		m_cmp_label = new Label("Socket:");

		m_server = new LETextField(20);
		m_network = new LETextField(8);
		m_network.setHex(true);
		m_host = new LETextField(12);
		m_host.setHex(true);

		grid[0][0] = m_action_label;
		grid[0][1] = createActionPanel();
		grid[0][2] = m_server_label;
		grid[0][3] = m_server;
		grid[1][0] = m_network_label;
		grid[1][1] = m_network;
		grid[1][2] = m_host_label;
		grid[1][3] = m_host;
		grid[2][0] = m_cmp_label;
		grid[2][1] = createSocketPanel();
		grid[2][2] = new Label("");
		grid[2][3] = new Label("");

		// Columns 0 and 2 hold the labels, and both are set bold.
		for (int i = 0; i < grid.length; i++) {
			grid[i][0].setFont(LEFont.getBoldFont());
			grid[i][2].setFont(LEFont.getBoldFont());
		}
		m_server.addTextListener(this);
		m_network.addTextListener(this);
		m_host.addTextListener(this);

		LECompGrid      g   = new LECompGrid(grid, 5);
		LEScrollablePanel sp = new LEScrollablePanel(g, true, true);
		p.add("Center", new LEScrollPanel(sp));

		return p;
	}

	private Panel createSocketPanel()
	{
		Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		m_cmp_on = new Checkbox("", false);
		m_cmp_on.addItemListener(this);

		m_cmp = new Choice();
		m_cmp.addItem("=");
		m_cmp.addItem(">");
		m_cmp.addItem("<");
		m_cmp.addItemListener(this);
		// Starts disabled to match the unchecked box; enableCmp turns it on.
		m_cmp.setEnabled(false);

		m_socket = new LETextField(5);
		m_socket.setNumeric(true);
		// Socket numbers are limited to 1 through 65535.
		m_socket.setBounds(1L, 65535L);
		m_socket.addTextListener(this);
		m_socket.setEnabled(false);

		p.add(m_cmp_on);
		p.add(m_cmp);
		p.add(m_socket);

		return p;
	}

	private void enableCmp(boolean v)
	{
		m_cmp.setEnabled(v);
		m_socket.setEnabled(v);
	}

	private void applyChanges()
	{
		m_rule.set("action", m_permit.getState() ? "permit" : "deny");
		m_rule.set("server", m_server.getText());
		m_rule.set("network", m_network.getText());
		m_rule.set("host", m_host.getText());

		// With the checkbox off, both cmp and socket are stored empty, which setRule reads back as
		// no socket clause.
		if (m_cmp_on.getState()) {
			// The choice index picks the keyword; for example, ">" at index 1 stores "gt".
			m_rule.set("cmp", CMP_OPS[m_cmp.getSelectedIndex()]);
			m_rule.set("socket", m_socket.getText());
		} else {
			m_rule.set("cmp", "");
			m_rule.set("socket", "");
		}
	}
}
