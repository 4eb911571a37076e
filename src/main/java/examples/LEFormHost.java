/*
 * Example host for one form of COM.welrefen.forms: connects to a PortMaster,
 * shows the named form over the table its context names, and gives buttons for the form's calls.
 *   java examples.LEFormHost -h host[:port] [-u user] [-p password] LELocationsForm 1703936
 */
package examples;

import COM.welrefen.forms.LEForm;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LEClipboard;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Frame that shows one LEForm in the centre over a row of buttons. Each button's label is also its
 * action command, and actionPerformed turns it into a call on the form.
 */
public class LEFormHost extends Frame implements ActionListener {

	/**
	 * Kept so the button handler and the window-closing handler can reach the form and the
	 * connection after construction.
	 */
	LEForm m_form;
	LEPortMaster m_pm;

	/**
	 * Reads flag/value pairs first, then the form class name, then any context keys, connects, and
	 * opens the frame.
	 */
	public static void main(String[] args) throws Exception {
		String host = null, user = null, password = null;
		int i = 0;
		// Takes arguments in pairs while one starts with "-" and has a value after it; an unknown
		// flag is skipped along with its value. For "-h host LELocationsForm 1703936" the loop
		// ends with i = 2, which points at the form name.
		for (; i + 1 < args.length && args[i].startsWith("-"); i += 2) {
			if (args[i].equals("-h"))
				host = args[i+1];
			else if (args[i].equals("-u"))
				user = args[i+1];
			else if (args[i].equals("-p"))
				password = args[i+1];
		}
		// Fails when nothing follows the flags or no -h was given; user and password may stay
		// null.
		if (i >= args.length || host == null) {
			System.err.println("usage: LEFormHost -h host[:port] [-u user] [-p password] Form [context key ...]");
			System.exit(1);
		}
		LEPortMaster pm = new LEPortMaster(host, user, password);
		// Exits with status 1 when the DSS side of the new LEPortMaster reports no connection.
		if (!pm.getDSS().isConnected()) {
			System.err.println("cannot connect to " + host);
			System.exit(1);
		}
		String name = args[i];
		// A bare class name is looked up in COM.welrefen.forms, so "LELocationsForm" becomes
		// COM.welrefen.forms.LELocationsForm; a name with a dot is used as given.
		if (name.indexOf('.') < 0)
			name = "COM.welrefen.forms." + name;
		LEVector context = new LEVector();
		// Every argument after the form name becomes a context key, in order.
		for (i++; i < args.length; i++)
			context.addElement(args[i]);
		// The form class needs a public no-argument constructor; the cast fails if it is not an
		// LEForm.
		new LEFormHost((LEForm)Class.forName(name).newInstance(), context, pm);
	}

	LEFormHost(LEForm form, LEVector context, LEPortMaster pm) {
		super(pm.getHostname() + ": " + form.getClass().getName());
		m_form = form;
		m_pm = pm;
		// The frame is registered with LEUiUtils before the form gets its context and port
		// masters.
		LEUiUtils.SetBaseFrame(this);

		form.setContext(context);
		form.setPortMasters(new LEPortMaster[] { pm });
		// The form is added as an AWT Component, so every LEForm shown here must also be one.
		add("Center", (Component)form);

		Panel buttons = new Panel();
		String[] labels = { "Refresh", "Add", "Delete", "Copy", "Paste" };
		// An AWT Button's action command defaults to its label, which is what actionPerformed
		// compares against.
		for (int i = 0; i < labels.length; i++) {
			Button b = new Button(labels[i]);
			b.addActionListener(this);
			buttons.add(b);
		}
		add("South", buttons);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// On close the form is told it is gone before the connection is dropped and the VM
				// exits.
				m_form.gone();
				m_pm.disconnect();
				System.exit(0);
			}
		});
		setSize(640, 400);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("Refresh"))
			m_form.refresh();
		else if (cmd.equals("Add"))
			m_form.add();
		else if (cmd.equals("Delete"))
			m_form.delete();
		else if (cmd.equals("Copy")) {
			// Copy puts the entries of all selected rows on the clipboard as one vector, in the
			// order getSelectedRows returns them; with no selection the vector is empty.
			int[] rows = m_form.getSelectedRows();
			LEVector entries = new LEVector();
			for (int i = 0; i < rows.length; i++)
				entries.addElement(m_form.getEntry(rows[i]));
			LEClipboard.GetClipboard().setContents(entries);
		} else if (cmd.equals("Paste") && LEClipboard.GetClipboard().getContents() != null)
			m_form.paste(LEClipboard.GetClipboard().getContents());
	}
}
