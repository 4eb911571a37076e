/*
 * Modal dialog listing the commands a PortMaster (or file) refused: each LEPMCommand's command
 * with the device's answer indented below it. Titled with the facility's description; the
 * constructor shows it and blocks until OK or a window close.
 */
package COM.welrefen.forms;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.model.LEConfigFacility;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LECmdErrorDialog extends Dialog implements ActionListener {

	/**
	 * The same size is used by setSize and by the centering in addNotify, so the dialog is
	 * centered at the size it is shown.
	 */
	static final int WIDTH = 440;
	static final int HEIGHT = 240;

	public LECmdErrorDialog(Frame parent, LEConfigFacility cf, LEVector errors) {
		// Modal, so the setVisible(true) at the end of the constructor blocks until
		// actionPerformed hides the dialog.
		super(parent, cf.getDescription(), true);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// A window close passes null, and actionPerformed ignores its event, so closing
				// and OK take the same path.
				actionPerformed(null);
			}
		});
		setLayout(new BorderLayout(5, 5));

		Label label = new Label("The following commands failed:");
		label.setFont(LEFont.getBoldFont());
		add("North", label);

		StringBuffer buf = new StringBuffer();
		int size = errors.size();
		// For command "set x 1" answered "Bad value\r\nUsage", this appends "set x 1", then "
		// Bad value" and "    Usage", each on its own line; empty answer lines are dropped by
		// getResponseLines.
		for (int i = 0; i < size; i++) {
			LEPMCommand cmd = (LEPMCommand)errors.elementAt(i);
			buf.append(cmd.getCommand()).append('\n');
			LEVector lines = cmd.getResponseLines();
			for (int j = 0; j < lines.size(); j++)
				buf.append("    ").append(lines.elementAt(j)).append('\n');
		}
		// With only a vertical scrollbar, AWT wraps long lines instead of scrolling sideways.
		TextArea text = new TextArea(buf.toString(), 8, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
		text.setEditable(false);
		add("Center", text);

		Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER));
		Button btn = new Button("OK");
		btn.addActionListener(this);
		panel.add(btn);
		add("South", panel);

		setSize(WIDTH, HEIGHT);
		setVisible(true);
	}

	public void addNotify() {
		super.addNotify();
		// Runs when the native peer is created, just before the dialog first shows, so it is
		// centered at its final size.
		LEUiUtils.CenterDialog(this, WIDTH, HEIGHT);
	}

	public void actionPerformed(ActionEvent e) {
		// Hiding releases the blocked constructor, and dispose frees the native window.
		setVisible(false);
		dispose();
	}
}
