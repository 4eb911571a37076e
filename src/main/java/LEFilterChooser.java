/*
 * A non-modal dialog with a single-selection list of filters in the centre and a column of five
 * buttons on the east side. Building the dialog fills the list through fillFilterList, and
 * addNotify centres the dialog once it is displayed. Closing the window hides it, reports a cancel
 * to the optional client and disposes it.
 */
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*	LEFilterChooser -
	Lists filters and offers buttons to create a new filter or to read
	one from a file or a PortMaster.

*/

public class LEFilterChooser extends Dialog
	implements ActionListener, WindowListener {
//----------------------------------------------------------/

	List m_filter_list;
	Button m_new_filter,
		   m_read_file,
		   m_read_pm,
		   m_cancel,
		   m_ok;

	/**
	 * Optional callback target; each use checks it for null first, so a chooser with no client
	 * simply closes.
	 */
	LEConfirmClient m_client;


/**
 * The button panel is created before the list. fillFilterList runs before the list is added, so
 * the list is complete when first laid out.
 */
public LEFilterChooser (Frame parent, LEConfirmClient client) {
	super(parent, "Filter Chooser", false);
	addWindowListener(this);

	m_client = client;

	Container p = new Panel(new BorderLayout());
	p.add("East", createButtonPanel());

	m_filter_list = new List(20);
	m_filter_list.setMultipleMode(false);
	fillFilterList();
	p.add("Center", m_filter_list);

	add(p);
}

/**
 * The preferred size is read after super.addNotify has created the peers, so centring uses the
 * dialog's laid-out size.
 */
public void addNotify () {
	super.addNotify();
	Dimension d = getPreferredSize();
	LEUiUtils.CenterDialog(this, d.width, d.height);
}

//---------------------------------------------------------
// Action Listener Interface
public void actionPerformed (ActionEvent e) {}

//---------------------------------------------------------
// Window Listener Interface
public void windowActivated (WindowEvent e) {}
/**
 * Hides the dialog and reports a cancel with a null argument before dispose releases the window
 * resources.
 */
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
private void fillFilterList () {}

/**
 * The GridLayout(5, 1) gives each button one equal-height row. Nesting it in a default FlowLayout
 * panel keeps the column at its preferred size instead of stretching it over the whole East
 * region.
 */
private Panel createButtonPanel () {
	Panel np = new Panel();
	Panel p = new Panel(new GridLayout(5, 1));

	m_new_filter = new Button("New Filter");
	m_read_file = new Button("Read File");
	m_read_pm = new Button("Read PortMaster");
	m_ok = new Button("OK");
	m_cancel = new Button("Cancel");

	p.add(m_new_filter);
	p.add(m_read_file);
	p.add(m_read_pm);
	p.add(m_ok);
	p.add(m_cancel);

	np.add(p);

	return np;
}

} // LEFilterChooser
