/*
 * Receives the events of an LEPathBar.
 */
package COM.welrefen.ui;

public interface LEPathListener
{
	void onLEPathEvent(LEPathEvent event);
}
