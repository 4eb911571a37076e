/*
 * A Choice used for fields that take one of a fixed set of values (the spec's VALUES list), or,
 * without that list, one of the PortMaster's locations.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEAttributes;
import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.util.LEHelpManager;
import COM.welrefen.util.LEVector;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

public class LEChoiceFormLine extends Choice implements LEFormLine, ItemListener {

	/**
	 * Key of the PortMaster entry whose keys become the choices when the spec has no VALUES list.
	 */
	static final String LOCATIONS = "1703936";

	LEFormLineListener m_listener;

	public LEChoiceFormLine() {
		addItemListener(this);
		// Hovering shows the current item list as help text, and leaving clears it.
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				LEHelpManager.SetHelp(getValidValues());
			}

			public void mouseExited(MouseEvent e) {
				LEHelpManager.SetHelp("");
			}
		});
	}

	public void initFormLine(LEPortMaster pm, LEDataSpec spec) {
		String values = (String)spec.getAttribute(LEAttributes.VALUES);
		if (values != null) {
			// StringTokenizer skips empty tokens, so "a,,b" adds only a and b.
			StringTokenizer st = new StringTokenizer(values, ",");
			while (st.hasMoreTokens())
				add(st.nextToken());
		} else if (pm != null) {
			// Each key of that entry becomes one item, in the order the entry first stored them.
			LEVector keys = ((LEConfig)pm.get(LOCATIONS)).getKeys();
			for (int i = 0; i < keys.size(); i++)
				add((String)keys.elementAt(i));
		}
	}

	public void setValue(Object v) {
		// Choice.select(String) leaves the selection unchanged when no item matches, so an unknown
		// value keeps the previous choice.
		select(v.toString());
	}

	public String getValue() {
		String s = getSelectedItem();
		// getSelectedItem is null only when the Choice has no items, which is reported as the
		// empty string.
		return (s == null) ? "" : s;
	}

	public void setListener(LEFormLineListener l) {
		m_listener = l;
	}

	public String getValidValues() {
		// For items a and b this builds "One of: a b".
		StringBuffer buf = new StringBuffer("One of:");
		for (int i = 0; i < getItemCount(); i++)
			buf.append(' ').append(getItem(i));
		return buf.toString();
	}

	public boolean equalsField(Object v) {
		// Compares by string form, so any object whose toString matches the selected item counts
		// as equal.
		return v != null && getValue().equals(v.toString());
	}

	public boolean isValueValid() {
		// The index is -1 only when no item could be selected, for example an empty VALUES list
		// with no PortMaster.
		return getSelectedIndex() >= 0;
	}

	public void itemStateChanged(ItemEvent e) {
		// Fires on every user selection with the newly selected item as the event value.
		if (m_listener != null)
			m_listener.formLineValueChanged(new LEFormLineEvent(this, getValue()));
	}
}
