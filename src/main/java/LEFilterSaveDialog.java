/*
 * Shows a modal dialog that lists the keys of an LEFilters collection and the hostnames of a
 * vector of LEPortMaster sources, each in its own multi-select list, above an OK and a Cancel
 * button. The constructor builds the three panels before filling the lists, because the fill
 * methods write into list fields that the panel builders create. Cancel and closing the window
 * both hide the dialog, report cancelAction(null) to the optional client, and dispose it.
 */
import COM.welrefen.model.LEFilters;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEFilterSaveDialog extends Dialog implements ActionListener, WindowListener
{
	/**
	 * Action commands set on the two buttons and matched in actionPerformed.
	 */
	public static final String OK     = "ok";
	public static final String CANCEL = "cancel";

	/**
	 * Optional; null is allowed and skips the cancel callback.
	 */
	LEConfirmClient m_client;

	LEVector m_sources;
	Frame    m_parent;
	LEFilters m_filters;
	List     m_filter_list;
	List     m_source_list;

	Button   m_save;
	Button   m_cancel;

	public LEFilterSaveDialog(Frame   parent,
				  LEConfirmClient client,
				  LEVector        sources,
				  LEFilters       filters)
	{
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden.
		super(parent, "Copy Filters", true);
		addWindowListener(this);
		m_parent  = parent;
		m_sources = sources;
		m_client  = client;
		m_filters = filters;

		setLayout(new BorderLayout());
		add("West", createFilterListPanel());
		add("East", createSourceListPanel());
		add("South", createButtonPanel());

		fillFilterList();
		fillSourceList();
	}

	public void addNotify() 
	{
		// Centering waits until the native peer exists, so getPreferredSize reflects the laid-out
		// components.
		super.addNotify();
		Dimension size = getPreferredSize();
		LEUiUtils.CenterDialog(this, size.width, size.height);
	}

	// ActionListener
	public void actionPerformed(ActionEvent ev)
	{
		String action = ev.getActionCommand();
		if (action.equals(OK)) {
		}
		else if (action.equals(CANCEL)) {
			// The dialog is hidden before the callback and disposed after it, the same order
			// windowClosing uses.
			setVisible(false);
			if (m_client != null) {
				m_client.cancelAction(null);
			}
			dispose();
		}
	}

	// WindowListener
	public void windowActivated(WindowEvent ev)   {}
	public void windowClosing(WindowEvent ev)     {
		setVisible(false);
		if (m_client != null) {
			m_client.cancelAction(null);
		}
		dispose();
	}
	public void windowClosed(WindowEvent ev)      {}
	public void windowDeactivated(WindowEvent ev) {}
	public void windowDeiconified(WindowEvent ev) {}
	public void windowIconified(WindowEvent ev)   {}
	public void windowOpened(WindowEvent ev)      {}


	//private methods
	private Panel createFilterListPanel()
	{
		Panel p = new Panel(new GridLayout(2,1));
		p.add(new Label("Select filters"));

		m_filter_list = new List();
		m_filter_list.setMultipleMode(true);
		p.add(m_filter_list);

		return p;
	}

	private Panel createSourceListPanel()
	{
		Panel p = new Panel(new GridLayout(2,1));
		p.add(new Label("Select destinations"));

		m_source_list = new List();
		m_source_list.setMultipleMode(true);
		p.add(m_source_list);

		return p;
	}

	private Panel createButtonPanel()
	{
		Panel p = new Panel();

		m_save = new Button("OK");
		m_save.setActionCommand(OK);
		m_save.addActionListener(this);
		m_cancel = new Button("Cancel");
		m_cancel.setActionCommand(CANCEL);
		m_cancel.addActionListener(this);

		p.add(m_save);
		p.add(m_cancel);

		return p;
	}

	private void fillFilterList()
	{
		LEVector keys;
		// The loop runs to m_filters.size() over the key vector, so getKeys() must hold at least
		// that many entries, each a String, or the cast or elementAt throws.
		int i, size = m_filters.size();

		keys = m_filters.getKeys();
		for (i=0; i<size; i++) {
			m_filter_list.addItem((String)keys.elementAt(i));
		}
	}

	private void fillSourceList()
	{
		int i, size = m_sources.size();
		String hostname;

		for (i=0; i<size; i++) {
			// Every source element must be an LEPortMaster; hostnames are listed in source order.
			hostname = ((LEPortMaster)m_sources.elementAt(i)).getHostname();
			m_source_list.addItem(hostname);
		}
	}

}
