/*
 * Shows a modal dialog of a fixed size that lists the strings in an LEVector under a heading
 * saying some filters could not be copied. The messages sit one per row in a scrollable panel with
 * a border, with an OK button below. The constructor builds, sizes and shows the dialog, so it
 * blocks until OK or a window close disposes it.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEErrorListDialog extends Dialog
					implements ActionListener, WindowListener {

 	/**
 	 * The same fixed size is used for setSize and for centering, so the two always agree however
 	 * many messages there are.
 	 */
 	static final int WIDTH = 340;
 	static final int HEIGHT = 200;

	public LEErrorListDialog(Frame parent, LEVector errors) {
		super(parent, "Error", true);

		addWindowListener(this);

		setLayout(new BorderLayout(5, 5));

		Label label = new Label(
			"The following filters were not able to be copied.");
		label.setFont(LEFont.getBoldFont());

		Panel toppanel = new Panel (new FlowLayout (FlowLayout.CENTER));
		toppanel.add(label);

		add ("North", toppanel);
		// The list scrolls inside this fixed area, so a long error list does not grow the dialog.
		add (BorderLayout.CENTER, createErrorList(errors));

		Panel buttonpanel = new Panel (new FlowLayout (FlowLayout.CENTER));

		Button btn = new Button ("OK");
		btn.addActionListener (this);

		buttonpanel.add (btn);

		add ("South", buttonpanel);

		setSize (WIDTH, HEIGHT);

		// Modal, so this blocks the caller until the dialog is closed.
		setVisible (true);
	}

	public void addNotify () {
		super.addNotify ();

        // Centers using the fixed constants, not the preferred size, to match the setSize call.
        LEUiUtils.CenterDialog (this, WIDTH, HEIGHT);
	}

	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	private Panel createErrorList (LEVector errors) {
		// Every element must be a String or the cast below fails. An empty vector gives a grid
		// with no rows.
		int len = errors.size ();
		Label[][] errmsgs = new Label[len][1];

		for (int i = 0; i < len; i++)
		{
			String msg = (String) errors.elementAt (i);
			errmsgs[i][0] = new Label (msg);
		}

		// A single-column grid with one Label per error, in vector order.
		LECompGrid err_grid = new LECompGrid (errmsgs, 0);

		LEScrollablePanel scrollablepanel = new LEScrollablePanel (err_grid,
					true, false);
		LEScrollPanel scrollpanel = new LEScrollPanel (scrollablepanel);

		// The bordered panel holds the scroll panel and is what the dialog places in its center.
		LEBorderPanel border = new LEBorderPanel (LEBorderPanel.BORDER_INSET);
		border.setLayout (new BorderLayout ());
		border.add (BorderLayout.CENTER, scrollpanel);

		return border;
	}
}
