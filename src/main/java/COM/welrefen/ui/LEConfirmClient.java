/*
 * Receives the answer of a confirming dialog: the confirmed command, or a cancel,
 * each with the data the dialog was given.
 */
package COM.welrefen.ui;

public interface LEConfirmClient
{
	void confirmAction(String command, Object data);
	void cancelAction(Object data);
}
