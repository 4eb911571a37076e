/*
 * Shows a non-modal AWT dialog with either a message label or a caller-supplied component in the
 * center and a row of buttons below it, and reports the result to an LEConfirmClient. Both
 * constructors store the client and an opaque data object, then build the layout through
 * initDialog. Pressing a button hides the dialog, passes the button's action command and the data
 * to confirmAction, then disposes the dialog. Closing the window calls cancelAction instead. The
 * dialog centers itself at its preferred size once its peer exists.
 */
package COM.welrefen.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 *  This is a non-modal dialog that displays the given message or component
 *  and one or more buttons.  This will notify the specified client
 *  when a button is pressed.  The client has to implement the
 *  interface LEConfirmClient.
 */

public class LEConfirmDialog extends Dialog
							 implements ActionListener, WindowListener {

// Note:  these command strings are arbitrary.  It is up to the client to
// interpret the command string.

	public static final String CANCEL = new String("Cancel");
	/**
	 * Meant as button labels. No button gets a separate action command, so the label of the
	 * pressed button is the command confirmAction receives, and a client can compare it with these
	 * using equals.
	 */
	public static final String NO = new String("No");
	public static final String OK = new String("OK");
	public static final String YES = new String("Yes");

	/**
	 * May be null; both handlers check it before calling, and the dialog still closes.
	 */
	LEConfirmClient m_client;			// Listener for the buttons.
	/**
	 * Handed back unchanged to confirmAction or cancelAction so the client can tell which request
	 * this dialog answers.
	 */
	Object m_data;					// The data associated with the event.

	/**
	 *  Use this constructor to display a simple text message.
	 * @param parent The parent frame.
	 * @param client The client listening to the dialog.
	 * @param msg The message to display.
	 * @param btns An array of Strings.  Each String will be used as the
	 *             string to display in a button.
	 * @param data An arbitrary object that the client can use.
	 */

	public LEConfirmDialog(Frame parent, LEConfirmClient client, String msg,
						   String[] btns, Object data) {
		// Non-modal, so the constructor does not wait for the user; the answer arrives only
		// through the client callbacks.
		super(parent, false);

		m_client = client;
		m_data = data;

		// The plain-text form is the component form with a centered Label as the component.
		initDialog(new Label(msg, Label.CENTER), btns);
	}

	/**
	 *  Use this constructor to display an application-defined component
	 *  at the center of the dialog.
	 * @param parent The parent frame.
	 * @param client The client listening to the dialog.
	 * @param comp The component to display.
	 * @param btns An array of Strings.  Each String will be used as the
	 *             string to display in a button.
	 * @param data An arbitrary object that the client can use.
	 */

	public LEConfirmDialog(Frame parent, LEConfirmClient client, 
						   Component comp,
						   String[] btns, Object data) {
		super(parent, false);

		m_client = client;
		m_data = data;

		initDialog(comp, btns);
	}

	/**
	 *  Centers the dialog using its preferred size.
	 */

	public void addNotify() {
		super.addNotify();

		// This runs after super.addNotify, so the peer exists and the preferred size reflects real
		// font metrics.
		Dimension dim = getPreferredSize();
		LEUiUtils.CenterDialog(this, dim.width, dim.height);
	}

	/**
	 *  Notifies the client that a button was pressed.
	 */

	public void actionPerformed(ActionEvent e) {
		// The dialog is hidden before the client runs and disposed only after the client returns.
		setVisible(false);

		if (m_client != null)
			m_client.confirmAction(e.getActionCommand(), m_data);

		dispose();
	}

	/**
	 *  Implements the WindowListener interface currently not in use.
	 */

	public void windowActivated(WindowEvent e) {
	}

	/**
	 *  Notifies the client that the window is closing.
	 */

	public void windowClosing(WindowEvent e) {
		// A window-manager close counts as cancel: the client gets only the data, no command
		// string.
		setVisible(false);

		if (m_client != null)
			m_client.cancelAction(m_data);

		dispose();
	}

	/**
	 *  Implements the WindowListener interface currently not in use.
	 */

	public void windowClosed(WindowEvent e) {
	}

	/**
	 *  Implements the WindowListener interface currently not in use.
	 */

	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 *  Implements the WindowListener interface currently not in use.
	 */

	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 *  Implements the WindowListener interface currently not in use.
	 */

	public void windowIconified(WindowEvent e) {
	}

	/**
	 *  Implements the WindowListener interface currently not in use.
	 */

	public void windowOpened(WindowEvent e) {
	}

	void initDialog(Component msg, String[] btns) {
		// The dialog is its own window listener, so windowClosing is what turns a title-bar close
		// into cancelAction.
		addWindowListener(this);
		setLayout(new BorderLayout(0, 0));

		setBackground(LEColor.getBackground());

		add("Center", msg);

		// A null or empty button array falls back to a single OK button, so the dialog always has
		// a button to answer with.
		if (btns == null || btns.length == 0) {
			btns = new String[1];
			btns[0] = OK;
		}

		Button btn;
		Panel panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		// Every button shares this dialog as its listener and is told apart only by its label, so
		// duplicate labels produce identical commands.
		for (int i = 0; i < btns.length; i++) {
			btn = new Button(btns[i]);
			btn.addActionListener(this);
			panel.add(btn);
		}

		add("South", panel);

		setTitle("Confirm");
	}
}
