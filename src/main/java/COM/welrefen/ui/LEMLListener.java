/*
 * Receives the events of an LEMultiList.
 */
package COM.welrefen.ui;

public interface LEMLListener
{
	void onLEMLEvent(LEMLEvent event);
}
