/*
 * Modal dialog around a form's prompt (form lines, or the PortMaster picker) with OK and Cancel.
 * The constructor shows it and blocks; okay() then tells whether OK closed it.
 */
package COM.welrefen.forms;

import COM.welrefen.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LEAddDialog extends Dialog implements ActionListener {

	Button m_ok = new Button("OK");
	boolean m_okay;

	public LEAddDialog(Frame parent, String title, Component content) {
		super(parent, title, true);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				actionPerformed(null);
			}
		});
		setLayout(new BorderLayout(5, 5));
		add("Center", content);

		Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER));
		m_ok.addActionListener(this);
		panel.add(m_ok);
		Button cancel = new Button("Cancel");
		cancel.addActionListener(this);
		panel.add(cancel);
		add("South", panel);

		pack();
		setVisible(true);
	}

	public void addNotify() {
		super.addNotify();
		Dimension dim = getPreferredSize();
		LEUiUtils.CenterDialog(this, dim.width + 20, dim.height + 20);
	}

	public boolean okay() {
		return m_okay;
	}

	public void actionPerformed(ActionEvent e) {
		m_okay = e != null && e.getSource() == m_ok;
		setVisible(false);
		dispose();
	}
}
