/*
 * A form line's committed value; the source is the line.
 */
package COM.welrefen.forms;

import java.util.EventObject;

public class LEFormLineEvent extends EventObject {

	String m_value;

	public LEFormLineEvent(LEFormLine source, String value) {
		super(source);
		m_value = value;
	}

	public String getValue() {
		return m_value;
	}
}
