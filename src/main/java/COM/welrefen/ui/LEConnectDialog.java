/*
 * Keeps one non-modal connect dialog shared by all callers, wrapping an LEConnectPanel. Show
 * creates the dialog on first use; later calls reuse it and only point the panel at the new login
 * client. The five-argument Show also prefills the fields. The panel's Close button and the window
 * close both hide and dispose the dialog. s_dialog is never reset, so a later Show makes the same
 * dialog visible again, and AWT recreates its peer.
 */
package COM.welrefen.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEConnectDialog extends Dialog implements WindowListener,
													   ActionListener {

	/**
	 * The single shared instance. It is created lazily by Show and kept for the life of the
	 * process.
	 */
	static LEConnectDialog s_dialog = null;

	LEConnectPanel m_panel;

	/**
	 *  Show the one and only connect dialog.  If one doesn't exist,
	 *  create it.  The dialog is made visible and returned.
	 */

	public static Dialog Show(Frame parent, LELoginClient client) {
		// The parent frame matters only on the first call; later calls ignore it and just retarget
		// the client.
		if (s_dialog == null)
			s_dialog = new LEConnectDialog(parent, client);
		else
			s_dialog.m_panel.m_client = client;

		s_dialog.setVisible(true);

		return s_dialog;
	}

	/**
	 *  Show the one and only connect dialog and fill in the given
	 *  PortMaster, username and password.
	 */

	public static Dialog Show(Frame parent, LELoginClient client,
							  String pm, String user, String pw) {

		Show(parent, client);
		// Runs after Show, so the fields are filled on the panel that is already visible.
		s_dialog.m_panel.set(pm, user, pw);

		return s_dialog;
	}

	/**
	 *  Creates a connect dialog.
	 */

	public LEConnectDialog(Frame parent, LELoginClient client) {
		super(parent, false);

		setTitle("Connect");
		setLayout(new BorderLayout(0, 0));

		// Passing this dialog as the closer gives the panel a Close button that routes to
		// actionPerformed below.
		m_panel = new LEConnectPanel(client, this);
		add("Center", m_panel);

		addWindowListener(this);
	}

	public void addNotify() {
		super.addNotify();

		Dimension dim = getPreferredSize();
		// Centers at the preferred size once the peer exists, so the size comes from real font
		// metrics.
		LEUiUtils.CenterDialog(this, dim.width, dim.height);
	}

	/**
	 *  This is part of the WindowListener interface.
	 */

	public void windowActivated(WindowEvent evet) {
	}

	/**
	 *  This is part of the WindowListener interface.
	 */

	public void windowClosing(WindowEvent evet) {
		// Closing does not notify the login client; it only hides the dialog and releases the
		// peer.
		setVisible(false);
		dispose();
	}

	/**
	 *  This is part of the WindowListener interface.
	 */

	public void windowClosed(WindowEvent evet) {
	}

	/**
	 *  This is part of the WindowListener interface.
	 */

	public void windowDeactivated(WindowEvent evet) {
	}

	/**
	 *  This is part of the WindowListener interface.
	 */

	public void windowDeiconified(WindowEvent evet) {
	}

	/**
	 *  This is part of the WindowListener interface.
	 */

	public void windowIconified(WindowEvent evet) {
	}

	/**
	 *  This is part of the WindowListener interface.
	 */

	public void windowOpened(WindowEvent evet) {
	}

	/*
	 *  This method is used each time the close button is clicked
	 *  in a login connect panel.
	 */

	public void actionPerformed(ActionEvent event) {
		// The panel's Close button behaves exactly like the window close.
		setVisible(false);
		dispose();
	}
}
