/*
 * Shows a modal dialog titled "Error" with a centered message and an OK button. The constructor
 * makes it visible itself. Because the dialog is modal, that call blocks until OK or a window
 * close hides and disposes the dialog. A null message shows an empty label.
 */
package COM.welrefen.ui;

import java.awt.BorderLayout;
import java.awt.Button;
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

public class LEErrorDialog extends Dialog implements ActionListener,
													 WindowListener {

	Label m_label;

	public LEErrorDialog(Frame parent, String msg) {
		// The true argument makes the dialog modal, which is what makes the setVisible at the end
		// of the constructor block.
		super(parent, "Error", true);

		addWindowListener(this);
		setLayout(new BorderLayout(0, 0));

		if (msg != null)
			m_label = new Label(msg, Label.CENTER);
		else
			m_label = new Label("", Label.CENTER);

		setBackground(LEColor.getBackground());
		add("Center", m_label);

		Panel panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));

		Button btn = new Button("OK");
		btn.addActionListener(this);

		panel.add(btn);

		add("South", panel);

		// For a modal dialog this returns only after the user closes it, so constructing the
		// object is both display and wait.
		this.setVisible(true);
	}

	public void addNotify() {
		super.addNotify();

		Dimension dim = getPreferredSize();
		// Centers at the preferred size, which is known once the peer exists.
		LEUiUtils.CenterDialog(this, dim.width, dim.height);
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
}
