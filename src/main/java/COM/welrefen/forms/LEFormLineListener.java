/*
 * Told when the user commits a value in a form line.
 */
package COM.welrefen.forms;

public interface LEFormLineListener {

	void formLineValueChanged(LEFormLineEvent e);
}
