/*
 * Carries one tree notification: an ITEM_ constant for its kind and the item it concerns.
 */
package COM.welrefen.ui;

public class LETreeEvent {

	public static final int ITEM_SELECT = 1;
	public static final int ITEM_UNSELECT = 2;
	public static final int ITEM_ACTION = 3;

	public LETreeItem m_item;
	public int m_id;

	public LETreeEvent(int id, LETreeItem item) {
		m_id = id;
		m_item = item;
	}
}
