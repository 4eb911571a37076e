/*
 * Receives the events of an LETree.
 */
package COM.welrefen.ui;

public interface LETreeListener
{
	void onLETreeEvent(LETreeEvent event);
}
