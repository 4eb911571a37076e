/*
 * A non-modal dialog that asks for a filter name in a text field, prefilled with the given name.
 * OK is enabled only while the field is non-empty. On OK, the client's confirmAction receives the
 * action string fixed at construction together with the typed name. Any other button or closing
 * the window reports a cancel, and every exit removes the text listener, hides the dialog and
 * disposes it.
 */
import COM.welrefen.ui.LEColor;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LETextField;
import COM.welrefen.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*	LEFilterNameDialog -
	Asks for a filter name and hands it, together with the given action,
	to the client.

*/

public class LEFilterNameDialog extends Dialog
	implements ActionListener, WindowListener, TextListener {
//----------------------------------------------------------/

	static final String OK = "OK";
	static final String CANCEL = "Cancel";

	LEConfirmClient m_client;

	Button m_ok;
	LETextField m_filter_name;

	/**
	 * Passed back unchanged as the first confirmAction argument, so one dialog class can serve
	 * several operations.
	 */
	String m_action;


public LEFilterNameDialog (LEConfirmClient client, String title,
						   String label, String name, String action) {

	// The title is not given here; initDialog sets it afterwards.
	super(LEUiUtils.GetBaseFrame(), false);
	m_client = client;
	m_action = action;
	initDialog(title, label, name);
}

public void addNotify () {
	super.addNotify();
	Dimension d = getPreferredSize();
	LEUiUtils.CenterDialog(this, d.width, d.height);
}

//---------------------------------------------------------
private void initDialog (String title, String label, String name) {

	// The initial name must be non-null, since its length decides whether OK starts disabled.
	m_filter_name = new LETextField(12);
	m_filter_name.setText(name);
	m_filter_name.addTextListener(this);

	addWindowListener(this);
	setLayout(new BorderLayout(0, 0));
	setBackground(LEColor.getBackground());

	// center panel, label and field
	Container p = new Panel();
	Label l = new Label(label);
	p.add(l);
	p.add(m_filter_name);

	// create the button panel, ok, cancel
	Container p2 = new Panel();
	m_ok = new Button("OK");
	m_ok.setActionCommand("OK");
	m_ok.addActionListener(this);
	// An empty initial name disables OK until textValueChanged sees a character typed.
	if (name.length() == 0)
		m_ok.setEnabled(false);
	p2.add(m_ok);
	Button b = new Button("Cancel");
	b.setActionCommand("Cancel");
	b.addActionListener(this);
	p2.add(b);

	add("Center", p);
	add("South", p2);

	setTitle(title);
}

//---------------------------------------------------------
// Action Listener Interface
public void actionPerformed (ActionEvent e) {
	// The text listener is detached first, so no further text events reach the dialog once it is
	// closing. Any command other than "OK" takes the cancel path.
	m_filter_name.removeTextListener(this);
	String action = e.getActionCommand();

	setVisible(false);
	if (action.equals(OK)) {
		if (m_client != null) {
			String name = m_filter_name.getText();
			m_client.confirmAction(m_action, name);
		}
	} else {		// CANCEL, or no option
		if (m_client != null)
			m_client.cancelAction(null);
	}
	dispose();
}

//---------------------------------------------------------
// TextListener Interface
public void textValueChanged (TextEvent e) {
	// Only an empty field disables OK; a name of spaces still counts as non-empty.
	if (m_filter_name.getText().length() == 0)
		m_ok.setEnabled(false);
	else
		m_ok.setEnabled(true);
}

//---------------------------------------------------------
// Window Listener Interface
public void windowActivated (WindowEvent e) {}
public void windowClosing (WindowEvent e) {
	// Follows the same order as the Cancel button: detach the listener, hide, report a null
	// cancel, then dispose.
	m_filter_name.removeTextListener(this);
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

} // LEFilterNameDialog
