/*
 * A modal dialog that lists the keys of an LEFilters collection in a multi-selection list. OK
 * stays enabled only while at least one filter is selected. On OK, the client's confirmAction
 * receives the dialog itself, so getSelectedFilters can read the selection; dispose is called only
 * after that callback returns. Cancel or closing the window reports a cancel instead.
 */
import COM.welrefen.model.LEFilters;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LETitleBar;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*	LEFilterExportDialog - select the filters that you want to export.
*/

public class LEFilterExportDialog extends Dialog
	implements ActionListener, WindowListener, ItemListener {
//---------------------------------------------------------/

	public static final String OK = "ok";
	public static final String CANCEL = "cancel";
	public static final String FILTER_ALL = "filt_all";
	public static final String FILTER_NONE = "filt_none";

	private static final int NUMROWS = 10;

	LEConfirmClient m_client;
	Frame m_parent;
	/**
	 * Holds the filters whose keys fill the list; the dialog only reads it.
	 */
	LEFilters m_filters;

	List m_filter_list;
	Button m_filt_all,
		   m_filt_none,
		   m_save,
		   m_cancel;


public LEFilterExportDialog (Frame parent, LEConfirmClient client,
							 LEFilters filters) {

	super(parent, "Export Filters", true);
	addWindowListener(this);

	m_parent = parent;
	m_client = client;
	m_filters = filters;

	// With a horizontal gap of 10, the empty West and East panels act as side margins around the
	// filter list.
	setLayout(new BorderLayout(10, 0));
	add("West", new Panel());
	add("East", new Panel());
	add("Center", createFilterListPanel());
	add("South", createButtonPanel());

	fillFilterList();
	m_save.setEnabled(false);
}

public void addNotify () {
	super.addNotify();
	Dimension d = getPreferredSize();
	LEUiUtils.CenterDialog(this, d.width, d.height);
}

/**
 * Copies the selected names into a new vector; with nothing selected, the vector is empty.
 */
public LEVector getSelectedFilters () {
	LEVector sel = new LEVector();
	String[] items = m_filter_list.getSelectedItems();
	for (int i = 0; i < items.length; i++)
		sel.add(items[i]);
	return sel;
}

//---------------------------------------------------------
// Action Listener Interface
public void actionPerformed (ActionEvent e) {
	String action = e.getActionCommand();

	// The literal "ok" command is passed to confirmAction along with this dialog. The client can
	// still read the list because dispose follows the callback.
	if (action.equals(OK)) {
		setVisible(false);
		if (m_client != null)
			m_client.confirmAction(action, this);
		dispose();
	} else if (action.equals(CANCEL)) {
		setVisible(false);
		if (m_client != null)
			m_client.cancelAction(null);
		dispose();
	} else if (action.equals(FILTER_ALL)) {
		selectFilters(true);
		m_save.setEnabled(m_filter_list.getItemCount() > 0);
	} else if (action.equals(FILTER_NONE)) {
		selectFilters(false);
		m_save.setEnabled(false);
	}
	
}

//---------------------------------------------------------
// Item Listener Interface
public void itemStateChanged (ItemEvent e) {
	if (m_filter_list.getSelectedIndexes().length > 0)
		m_save.setEnabled(true);
	else
		m_save.setEnabled(false);
}

//---------------------------------------------------------
// Window Listener Interface
public void windowActivated (WindowEvent e) {}
public void windowClosing (WindowEvent e) {
	setVisible(false);
	if (m_client != null)
		m_client.cancelAction(null);
	dispose();
}
public void windowClosed (WindowEvent e) {}
public void windowDeactivated (WindowEvent e) {}
public void windowDeiconified (WindowEvent e) {}
public void windowIconified (WindowEvent e) {}
public void windowOpened (WindowEvent e) {}

//---------------------------------------------------------
// Private
private Panel createFilterListPanel () {
	Panel p = new Panel(new BorderLayout(5, 5));

	p.add(new Label("Select filters"), "North");

	m_filter_list = new List(NUMROWS);
	m_filter_list.setMultipleMode(true);
	m_filter_list.addItemListener(this);
	p.add("Center", m_filter_list);

	Panel pl = new Panel(new FlowLayout(FlowLayout.CENTER));
	m_filt_all = new Button("All");
	m_filt_all.setActionCommand(FILTER_ALL);
	m_filt_all.addActionListener(this);
	m_filt_none = new Button("None");
	m_filt_none.setActionCommand(FILTER_NONE);
	m_filt_none.addActionListener(this);
	pl.add(m_filt_all);
	pl.add(m_filt_none);

	p.add("South", pl);

	return p;
}

private Panel createButtonPanel () {
	Panel np = new Panel(new BorderLayout());
	Panel p = new Panel();

	m_save = new Button("OK");
	m_save.setActionCommand(OK);
	m_save.addActionListener(this);

	m_cancel = new Button("Cancel");
	m_cancel.setActionCommand(CANCEL);
	m_cancel.addActionListener(this);

	p.add(m_save);
	p.add(m_cancel);

	np.add("North", new LETitleBar("", 1));
	np.add("Center", p);

	return np;
}

/**
 * Lists m_filters.size() keys in getKeys order, so the key vector must have at least that many
 * entries.
 */
private void fillFilterList () {
	int num = m_filters.size();
	LEVector keys = m_filters.getKeys();
	for (int i = 0; i < num; i++)
		m_filter_list.addItem((String)keys.elementAt(i));
}

/**
 * Programmatic select and deselect send no item events, which is why the All and None actions set
 * OK directly.
 */
private void selectFilters (boolean select) {
	int num = m_filter_list.getItemCount();
	for (int i = 0; i < num; i++) {
		if (select) {
			if (!m_filter_list.isIndexSelected(i))
				m_filter_list.select(i);
		} else {
			m_filter_list.deselect(i);
		}
	}
}

} // LEFilterExportDialog
