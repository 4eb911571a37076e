/*
 * Single-line text field used as a form line for string values. initFormLine reads the data spec:
 * a write-only attribute masks input with '*', and a MAXIMUM attribute sets m_maxLen and narrows
 * the field to at most 40 columns. Pressing Enter sends the current text to the listener, and
 * hovering shows the valid-values text through the help manager.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEAttributes;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LETextField;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEHelpManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LEStringFormLine extends LETextField implements LEFormLine, ActionListener, MouseListener {

	public static final int DEFAULT_SIZE = 40;
	public static final char ECHO_CHAR = '*';
	LEFormLineListener m_listener;
	String m_valid;
	/**
	 * Zero means no length limit; it stays zero when the spec has no MAXIMUM or when that value
	 * fails to parse.
	 */
	int m_maxLen;

	public LEStringFormLine() {
		super(DEFAULT_SIZE);
		addActionListener(this);
		addMouseListener(this);
	}

	public void initFormLine(LEPortMaster pm, LEDataSpec dataSpec) {
		if (dataSpec == null)
			return;
		if (dataSpec.getAttribute(LEAttributes.WRITEONLY) != null)
			setEchoChar(ECHO_CHAR);
		String max = (String)dataSpec.getAttribute(LEAttributes.MAXIMUM);
		if (max == null)
			return;
		try {
			m_maxLen = Integer.parseInt(max);
			// For example, a maximum of 15 gives 15 columns, while a maximum of 100 gives 40.
			setColumns(Math.min(m_maxLen, DEFAULT_SIZE));
		} catch (NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}
	}

	public void setValue(Object v) {
		setText(v.toString());
	}

	public void setListener(LEFormLineListener l) {
		m_listener = l;
	}

	public String getValue() {
		return getText();
	}

	public String getValidValues() {
		// Built on the first call and cached afterwards, for example "Any string with a maximum
		// length of 15".
		if (m_valid == null) {
			StringBuffer buf = new StringBuffer("Any string");
			if (m_maxLen > 0) {
				buf.append(" with a maximum length of ");
				buf.append(m_maxLen);
			}
			m_valid = buf.toString();
		}
		return m_valid;
	}

	/**
	 * Compares the text with v's string form; null never matches.
	 */
	public boolean equalsField(Object v) {
		if (v != null) {
			return getValue().equals(v.toString());
		}
		return false;
	}

	public boolean isValueValid() {
		// With a limit of 15, a 16-character value is invalid.
		if ((m_maxLen > 0) && (getValue().length() > m_maxLen))
			return false;
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		if (m_listener != null) {
			m_listener.formLineValueChanged(new LEFormLineEvent(this, getValue()));
		}
	}	

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		LEHelpManager.SetHelp(getValidValues());
	}

	public void mouseExited(MouseEvent e) {
		// Clears the help text when the pointer leaves the field.
		LEHelpManager.SetHelp("");
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
}
