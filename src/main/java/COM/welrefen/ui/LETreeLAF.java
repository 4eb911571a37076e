/*
 * Base look-and-feel for drawing tree items and their connector lines into the shared graphics
 * context and metrics held by LETreeGraphicsInfo. drawItem converts an item's row and column into
 * a pixel rectangle, then calls drawItemBackground and drawItemForeground with the background and
 * foreground colours already set. drawConnection likewise converts a row and an item into a cell
 * and hands it to the subclass's T or L connection drawing.
 */
package COM.welrefen.ui;

import java.awt.Color;
import java.awt.Image;

public abstract class LETreeLAF
{
    public static final int T_CONNECT    = 1;
    public static final int L_CONNECT    = 2;

    LETreeGraphicsInfo  m_info;
    int             m_border;
    Color           m_fore;
    Color           m_back;

    public LETreeLAF(LETreeGraphicsInfo info)
    {
        m_info = info;
    }

    public int getBorder()
    {
        return m_border;
    }

    public void setEnabled(boolean flag) {}

    public void drawItem(LETreeItem item)
    {
        // m_maxBorder is subtracted back by this LAF's own m_border, so once drawItem shrinks the
        // rectangle, the content starts at the same spot whatever border a subclass uses.
        int x = item.m_column*m_info.m_colOffset + m_info.m_maxBorder - m_border;
        int y = item.m_row*(m_info.m_rowHeight+m_info.m_rowOffset) + m_info.m_maxBorder - m_border;
        // The width covers the insets on both sides, the border, the widest image, the
        // image-to-text gap and the label's measured width, so each item box fits its own label.
        int w = 2*m_info.m_cellInset
                + 2*m_border
                + m_info.m_maxImageWidth
                + m_info.m_imageBuffer
                + m_info.m_fm.stringWidth(item.m_label);
        int h = m_info.m_rowHeight + 2*m_border;

        m_info.m_gc.setColor(m_back);
        drawItemBackground(item, x, y, w, h);
        x += m_border;
        y += m_border;
        w -= 2*m_border;
        h -= 2*m_border;
        m_info.m_gc.setColor(m_fore);
        drawItemForeground(item, x, y, w, h);
    }

    public void drawConnection(int type, int row, LETreeItem parent)
    {
        // x is the left edge of the column before the item's column, and y is the bottom of the
        // given row. h runs from there to the bottom of the item's own row. Type values other than
        // T_CONNECT and L_CONNECT draw nothing.
        int x = (parent.m_column-1)*m_info.m_colOffset + m_info.m_maxBorder;
        int y = row*(m_info.m_rowHeight+m_info.m_rowOffset) + m_info.m_maxBorder + m_info.m_rowHeight;
        int w = m_info.m_colOffset;
        int h = parent.m_row*(m_info.m_rowHeight+m_info.m_rowOffset) + m_info.m_rowHeight + m_info.m_maxBorder - y;

        switch(type) {
        case T_CONNECT:
            drawTConnection(parent, x, y, w, h);
            break;
        case L_CONNECT:
            drawLConnection(parent, x, y, w, h);
            break;
        }
    }

    void  drawItemBackground(LETreeItem item, int x, int y, int w, int h) {}

    void  drawItemForeground(LETreeItem item, int x, int y, int w, int h)
    {
        // A per-item image takes precedence; the shared default images are used only for items
        // that have a child vector, so leaves without their own image draw text only.
        Image img = item.m_collapsed ? item.m_colImage : item.m_expImage;
        if(img == null && item.m_children != null) {
            img = item.m_collapsed ? m_info.m_colImage : m_info.m_expImage;
        }
        x += m_info.m_cellInset;
        if(img != null) {
            int height = img.getHeight(m_info.m_observer);
            // The image is centred within the row using a height capped at m_maxImageHeight; e.g.
            // row height 16 and an image of 10 gives y1 = y + 3.
            height = Math.min(height, m_info.m_maxImageHeight);
            int y1 = y + (m_info.m_rowHeight - height)/2;
            m_info.m_gc.drawImage(img, x, y1, m_info.m_observer);
        }
        // The text always starts after m_maxImageWidth, whether or not an image was drawn, so
        // labels line up in a column.
        x += m_info.m_maxImageWidth + m_info.m_imageBuffer;
        m_info.m_gc.drawString(item.m_label, x, y + m_info.m_fontAdj);
    }

    abstract void  drawTConnection(LETreeItem item, int x, int y, int w, int h);

    abstract void  drawLConnection(LETreeItem item, int x, int y, int w, int h);
}

// End of File
