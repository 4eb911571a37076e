/*
 * Holds one node of a displayed tree: its label, optional per-node expanded and collapsed images,
 * an arbitrary user object, and its children. addChild links parent and child in both directions.
 * setPosition assigns the grid row and column that the look-and-feel classes read when drawing.
 */
package COM.welrefen.ui;

import java.awt.Image;
import java.util.Vector;

public class LETreeItem
{
    public String   m_label;
    public Vector   m_children;
    public LETreeItem       m_parent;
    public int      m_row;
    public int      m_column;
    public Object   m_object;
    public boolean  m_collapsed;
    public Image    m_expImage;
    public Image    m_colImage;

    public LETreeItem(String label)
    {
        m_label = label;
    }

    public LETreeItem(String label, Object object)
    {
        m_label = label;
        m_object = object;
    }

    public LETreeItem(String label, Image expImage, Image colImage, Object object)
    {
        m_label = label;
        m_expImage = expImage;
        m_colImage = colImage;
        m_object = object;
    }

    /**
     * The child vector is created on the first add. Nothing stops the same item from being added
     * twice or under two parents; the last call to setParent wins.
     */
    public void addChild(LETreeItem item)
    {
        if(m_children == null)
            m_children = new Vector();
        m_children.addElement(item);
        item.setParent(this);
    }

    public void setParent(LETreeItem item)
    {
        m_parent = item;
    }

    /**
     * Numbers visible items in pre-order and returns the next free row; e.g. a root at (0,0) with
     * two leaf children gets row 0, the children get rows 1 and 2 in column 1, and 3 is returned.
     * Children of a collapsed item are skipped and keep their old row and column values.
     */
    public int setPosition(int row, int column)
    {
        m_row = row++;
        m_column = column;
        if(!m_collapsed && m_children != null) {
            int len = m_children.size();
            for(int i = 0; i < len; i++) {
                LETreeItem item = (LETreeItem) m_children.elementAt(i);
                row = item.setPosition(row, column+1);
            }
            return row;
        }
        return row;
    }
}

// End of File
