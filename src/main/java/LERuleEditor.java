/*
 * Supplies the shared state and widgets for rule editors. Subclasses build the form and handle
 * events, while this base creates the Apply/Cancel bar and the Permit/Deny pair and registers the
 * subclass instance as their listener. updateActionButtons and both builders work on the same
 * button and checkbox fields.
 */
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.ui.LETitleBar;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public abstract class LERuleEditor implements ItemListener, ActionListener
{
	public static final String APPLY  = "apply";
	public static final String CANCEL = "cancel";

	Panel s_edit_panel;

	LEFilterMediator m_mediator;
	/**
	 * Set on any edit and cleared on apply, cancel or getPanel; it drives the enabled state of
	 * Apply and Cancel.
	 */
	boolean m_changed;
	Container m_container;

	Button m_apply;
	Button m_cancel;
	Checkbox m_permit;
	Checkbox m_deny;
	Label    m_action_label;

	public abstract void setRule(LEFilterRule f);
	public abstract LEFilterRule getRule();
	public abstract void setEnabled(boolean v);
	public abstract void clearRule();
	public abstract Panel getPanel();

	// ITEMLISTENER
	public abstract void itemStateChanged(ItemEvent e);

	// ACTIONLISTENER
	public abstract void actionPerformed(ActionEvent e);

	// METHODS
	Container getContainer()
	{
		return m_container;
	}

	Panel createButtonPanel()
	{
		Panel p, action_p;

		p = new Panel(new BorderLayout(0,0));
		action_p = new Panel(new FlowLayout(FlowLayout.CENTER));

		m_apply = new Button("Apply Changes");
		m_apply.setActionCommand(APPLY);
		m_apply.addActionListener(this);
		action_p.add(m_apply);

		m_cancel = new Button("Cancel Changes");
		m_cancel.setActionCommand(CANCEL);
		m_cancel.addActionListener(this);
		action_p.add(m_cancel);

		p.add("North", new LETitleBar("", 1));
		p.add("Center", action_p);

		return p;
	}

	Panel createActionPanel()
	{
		Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		CheckboxGroup cbg = new CheckboxGroup();

		// Both boxes share one group, so choosing Deny clears Permit; Permit is the default.
		m_permit = new Checkbox("Permit", cbg, true);
		m_permit.addItemListener(this);

		m_deny = new Checkbox("Deny", cbg, false);
		m_deny.addItemListener(this);

		p.add(m_permit);
		p.add(m_deny);

		return p;
	}

	void updateActionButtons(boolean state)
	{
		// Requires createButtonPanel to have run first, otherwise the buttons are null.
		m_apply.setEnabled(state);
		m_cancel.setEnabled(state);
	}
}
