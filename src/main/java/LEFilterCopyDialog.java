/*
 * A modal dialog for copying filters from one source LEPortMaster to others. It shows three lists:
 * sources by hostname, the current source's filter names, and every other source as a destination.
 * Choosing a source in the list changes m_current, then rebuilds the filter and destination lists.
 * The Copy button is enabled only while at least one filter and one destination are selected.
 * Pressing Copy sends the current source, the destination hostnames and the filter names to the
 * LEFilterMediator, which does the copying.
 */
import COM.welrefen.model.LEFilters;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LETitleBar;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*	LEFilterCopyDialog -
	Copies the selected filters of a source PortMaster to the selected
	destination PortMasters.

*/

public class LEFilterCopyDialog extends Dialog
	implements ActionListener, WindowListener, ItemListener {
//---------------------------------------------------------/

	public static final String CLOSE = "close";
	/**
	 * These action commands are compared with string equality in actionPerformed, so each button
	 * must carry exactly one of them.
	 */
	public static final String COPY = "copy";
	public static final String FILTER_ALL = "filt_all";
	public static final String FILTER_NONE = "filt_none";
	public static final String DST_ALL = "dst_all";
	public static final String DST_NONE = "dst_none";

	private static final int NUMROWS = 10;

	LEConfirmClient m_client;

	LEVector m_sources;
	/**
	 * The LEPortMaster whose filters are listed; the source and destination lists compare it by
	 * identity, not by hostname.
	 */
	LEPortMaster m_current;
	LEFilters m_filters;
	/**
	 * Supplies each source's filters and performs the copy itself.
	 */
	LEFilterMediator m_mediator;

	List m_filter_list,
		 m_source_list,
		 m_dst_list;
	Button m_close,
		   m_copy,
		   m_filt_all,
		   m_filt_none,
		   m_dst_all,
		   m_dst_none;


/**
 * The layout must be built before the fill methods run, because they enable and disable buttons
 * that createMainPanel creates. The final setEnabled(false) overrides the enabling done by
 * fillFilterList and fillDestList, so Copy starts disabled until the user makes selections.
 */
public LEFilterCopyDialog (LEFilterMediator mediator,
						   LEVector sources, LEPortMaster current) {

	super(LEUiUtils.GetBaseFrame(), "Copy Filters", true);

	m_sources = sources;
	m_current = current;
	m_mediator = mediator;
	addWindowListener(this);

	setLayout(new BorderLayout(20, 10));
	add("Center", createMainPanel());
	add("South", createButtonPanel());

	fillFilterList();
	fillSourceList();
	fillDestList();

	m_copy.setEnabled(false);
}

public void addNotify () {
	super.addNotify();
	Dimension d = getPreferredSize();
	LEUiUtils.CenterDialog(this, d.width, d.height);
}

public LEVector getSelectedFilters () {
	LEVector sel = new LEVector();
	String[] items = m_filter_list.getSelectedItems();
	for (int i = 0; i < items.length; i++)
		sel.add(items[i]);
	return sel;
}

/**
 * Returns a one-element vector holding the hostname selected in the source list.
 */
public LEVector getSelectedPortMasters () {
	LEVector sel = new LEVector();
	sel.add(m_source_list.getSelectedItem());
	return sel;
}

//---------------------------------------------------------
// Action Listener Interface
public void actionPerformed (ActionEvent e) {
	String action = e.getActionCommand();

	if (action.equals(CLOSE)) {
		setVisible(false);
		if (m_client != null)
			m_client.cancelAction(null);
		dispose();
	} else if (action.equals(FILTER_ALL)) {
		selectFilters(true);
		int[] sel = m_filter_list.getSelectedIndexes();
		int[] dst = m_dst_list.getSelectedIndexes();
		if ((sel.length > 0) && (dst.length > 0))
			m_copy.setEnabled(true);
		else
			m_copy.setEnabled(false);
	} else if (action.equals(FILTER_NONE)) {
		selectFilters(false);
		m_copy.setEnabled(false);
	} else if (action.equals(DST_ALL)) {
		selectDest(true);
		int[] sel = m_filter_list.getSelectedIndexes();
		int[] dst = m_dst_list.getSelectedIndexes();
		if ((sel.length > 0) && (dst.length > 0))
			m_copy.setEnabled(true);
		else
			m_copy.setEnabled(false);
	} else if (action.equals(DST_NONE)) {
		selectDest(false);
		m_copy.setEnabled(false);
	} else if (action.equals(COPY)) {
		copyFilters();
	}
}

//---------------------------------------------------------
// Item Listener Interface
public void itemStateChanged (ItemEvent e) {
	String portmaster = m_source_list.getSelectedItem();
	if (!portmaster.equals(m_current.getHostname())) {
		int num = m_sources.size();
		for (int i = 0; i < num; i++) {
			LEPortMaster p = (LEPortMaster)m_sources.elementAt(i);
			if (portmaster.equals(p.getHostname())) {
				m_current = p;
				break;
			}
		}
		fillFilterList();
		fillDestList();
	}

	int[] sel = m_filter_list.getSelectedIndexes();
	int[] dst = m_dst_list.getSelectedIndexes();
	if ((sel.length > 0) && (dst.length > 0))
		m_copy.setEnabled(true);
	else
		m_copy.setEnabled(false);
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
private Panel createMainPanel () {
	Panel p = new Panel(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	// Grid plan: row 0 holds labels at columns 0, 1 and 3. Row 1 holds the source list, filter
	// list, Copy button and destination list at columns 0 to 3. Row 2 holds the filter All/None
	// buttons under column 1 and the destination buttons under column 3.
	gbc.gridy = 0;
	gbc.gridx = 0;
	gbc.insets = new Insets(5, 5, 5, 5);
	gbc.anchor = GridBagConstraints.WEST;

	p.add(new Label("Source"), gbc);
	gbc.gridx++;
	p.add(new Label("Filters"), gbc);
	// Skips column 2, which holds the Copy button in the row below, so the Destination label sits
	// over the destination list at column 3.
	gbc.gridx += 2;
	p.add(new Label("Destination"), gbc);

	gbc.gridx = 0;
	gbc.gridy++;
	m_source_list = new List(NUMROWS);
	// The source list stays in single-selection mode, so getSelectedItem returns the one chosen
	// hostname.
	m_source_list.addItemListener(this);
	p.add(m_source_list, gbc);

	gbc.gridx++;
	m_filter_list = new List(NUMROWS);
	m_filter_list.setMultipleMode(true);
	m_filter_list.addItemListener(this);
	p.add(m_filter_list, gbc);

	gbc.gridx++;
	gbc.anchor = GridBagConstraints.CENTER;
	m_copy = new Button("Copy ->");
	m_copy.setActionCommand(COPY);
	m_copy.addActionListener(this);
	m_copy.setEnabled(false);
	p.add(m_copy, gbc);

	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridx++;
	m_dst_list = new List(NUMROWS);
	m_dst_list.setMultipleMode(true);
	m_dst_list.addItemListener(this);
	p.add(m_dst_list, gbc);

	gbc.gridx = 0;
	gbc.gridy++;
	gbc.gridx++;
	gbc.anchor = GridBagConstraints.CENTER;
	p.add(createFilterButtons(), gbc);

	gbc.gridx += 2;
	p.add(createDestButtons(), gbc);

	return p;
}

private Panel createFilterListPanel () {
	Panel p = new Panel(new BorderLayout());
	p.add("North", new Label("Select filters"));
	m_filter_list = new List(NUMROWS);
	m_filter_list.setMultipleMode(true);
	p.add("Center", m_filter_list);
	p.add("South", createFilterButtons());
	return p;
}

private Panel createSourceListPanel () {
	Panel p = new Panel(new BorderLayout());
	p.add("North", new Label("Source"));
	m_source_list = new List(NUMROWS);
	m_source_list.setMultipleMode(false);
	m_source_list.addItemListener(this);
	p.add("Center", m_source_list);
	return p;
}

private Panel createDestListPanel () {
	Panel p = new Panel(new BorderLayout());
	p.add("North", new Label("Destination"));

	Panel pl = new Panel();
	m_copy = new Button("Copy");
	m_copy.setActionCommand(COPY);
	m_copy.addActionListener(this);
	pl.add(m_copy);
	p.add("West", pl);

	m_dst_list = new List(NUMROWS);
	m_dst_list.setMultipleMode(true);
	p.add("Center", m_dst_list);
	p.add("South", createDestButtons());
	return p;
}

private Panel createButtonPanel () {

	Panel np = new Panel(new BorderLayout());

	Panel p = new Panel();
	m_close = new Button("Close");
	m_close.setActionCommand(CLOSE);
	m_close.addActionListener(this);
	p.add(m_close);

	np.add("North", new LETitleBar("", 1));
	np.add("Center", p);

	return np;
}

private Panel createFilterButtons () {
	Panel p = new Panel();

	m_filt_all = new Button("All");
	m_filt_all.setActionCommand(FILTER_ALL);
	m_filt_all.addActionListener(this);
	m_filt_none = new Button("None");
	m_filt_none.setActionCommand(FILTER_NONE);
	m_filt_none.addActionListener(this);
	p.add(m_filt_all);
	p.add(m_filt_none);

	return p;
}

private Panel createDestButtons () {
	Panel p = new Panel();

	m_dst_all = new Button("All");
	m_dst_all.setActionCommand(DST_ALL);
	m_dst_all.addActionListener(this);
	m_dst_none = new Button("None");
	m_dst_none.setActionCommand(DST_NONE);
	m_dst_none.addActionListener(this);
	p.add(m_dst_all);
	p.add(m_dst_none);

	return p;
}

/**
 * The key vector is read for filters.size() entries, so the keys must number at least the filter
 * count. With no filters, Copy and the filter All/None buttons are disabled.
 */
private void fillFilterList () {
	m_filter_list.removeAll();
	LEFilters filters = m_mediator.getFilters(m_current);
	int num = filters.size();
	if (num > 0) {
		m_copy.setEnabled(true);
		m_filt_all.setEnabled(true);
		m_filt_none.setEnabled(true);
		LEVector keys = filters.getKeys();
		for (int i = 0; i < num; i++)
			m_filter_list.addItem((String)keys.elementAt(i));
	} else {
		m_copy.setEnabled(false);
		m_filt_all.setEnabled(false);
		m_filt_none.setEnabled(false);
	}
}

/**
 * Adds every source hostname in m_sources order. The entry whose object is m_current is selected,
 * so the list index matches the vector index.
 */
private void fillSourceList () {
	int num = m_sources.size();
	for (int i = 0; i < num; i++) {
		LEPortMaster p = (LEPortMaster)m_sources.elementAt(i);
		m_source_list.addItem(p.getHostname());
		if (p == m_current)
			m_source_list.select(i);
	}
}

/**
 * Lists every source except m_current, compared by reference. With a single source, the list is
 * empty and Copy plus the destination buttons are disabled.
 */
private void fillDestList () {
	int num = m_sources.size();
	m_dst_list.removeAll();
	if (num > 0) {
		for (int i = 0; i < num; i++) {
			LEPortMaster p = (LEPortMaster)m_sources.elementAt(i);
			if (p != m_current)
				m_dst_list.addItem(p.getHostname());
		}
	}
	if (m_dst_list.getItemCount() > 0) {
		m_copy.setEnabled(true);
		m_dst_all.setEnabled(true);
		m_dst_none.setEnabled(true);
	} else {
		m_copy.setEnabled(false);
		m_dst_all.setEnabled(false);
		m_dst_none.setEnabled(false);
	}
}

/**
 * Selecting calls select only on indexes not already selected; clearing calls deselect on every
 * index. Neither path fires item events, so callers update Copy themselves.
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

private void selectDest (boolean select) {
	int num = m_dst_list.getItemCount();
	for (int i = 0; i < num; i++) {
		if (select) {
			if (!m_dst_list.isIndexSelected(i))
				m_dst_list.select(i);
		} else {
			m_dst_list.deselect(i);
		}
	}
}

/**
 * Collects the selected filter names and destination hostnames. The mediator receives the
 * destinations before the filters, and the wait cursor stays on until it returns. Copy is disabled
 * afterwards even though both selections remain.
 */
private void copyFilters () {
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	LEVector copy_to = new LEVector();
	LEVector copy_from = new LEVector();
	String[] items = m_filter_list.getSelectedItems();
	for (int i = 0; i < items.length; i++)
		copy_from.add(items[i]);
	items = m_dst_list.getSelectedItems();
	for (int i = 0; i < items.length; i++)
		copy_to.add(items[i]);

	m_mediator.copyFilters(m_current, copy_to, copy_from);

	setCursor(Cursor.getDefaultCursor());
	m_copy.setEnabled(false);
}

} // LEFilterCopyDialog
