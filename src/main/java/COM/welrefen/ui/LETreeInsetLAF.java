/*
 * Draws tree items and connector lines with a sunken, bevelled look, filling in the shapes that
 * the base class's drawItem and drawConnection position. Each item background is filled with the
 * select background and edged dark on top and left, light on bottom and right. Each connector is a
 * three-pixel-wide stroke: background colour in the middle, dark on the left or upper side, light
 * on the right or lower side. The joint methods recolour the few pixels where a vertical and a
 * horizontal stroke cross, so the shading stays continuous at corners.
 */
package COM.welrefen.ui;

import java.awt.Color;

public class LETreeInsetLAF extends LETreeLAF
{
    Color  m_light;
    Color  m_dark;
    LETreeGraphicsInfo    m_info;

    public LETreeInsetLAF(LETreeGraphicsInfo info)
    {
        super(info);
        m_info = info;
        // A one-pixel bevel; drawItem widens the item rectangle by 2*m_border for the background,
        // then shrinks it back before drawing the foreground.
        m_border = 1;
        m_fore = LEColor.getSelectForeground();
        m_back = LEColor.getSelectBackground();
        m_light = LEColor.getSelectShadowLight();
        m_dark = LEColor.getSelectShadowDark();
    }

    void drawItemBackground(LETreeItem item, int x, int y, int w, int h)
    {
        int x2 = x+w-1;
        int y2 = y+h-1;

        // The fill uses whatever colour the caller set; drawItem sets m_back just before calling
        // here.
        m_info.m_gc.fillRect(x, y, w, h);
        m_info.m_gc.setColor(m_light);
        m_info.m_gc.drawLine(x, y2, x2, y2);
        m_info.m_gc.drawLine(x2, y, x2, y2);
        m_info.m_gc.setColor(m_dark);
        m_info.m_gc.drawLine(x, y, x2, y);
        m_info.m_gc.drawLine(x, y, x, y2);
    }

    void drawLConnection(LETreeItem item, int x, int y, int w, int h)
    {
        // The vertical stroke runs from the top of the cell down to its middle row, and the
        // horizontal stroke runs from there to the right edge; e.g. x=0, y=0, w=16, h=20 gives
        // x1=8, x2=15, y2=9.
        int x1 = x + w/2;
        int x2 = x + w - 1;
        int y1 = y;
        int y2 = y - 1 + h/2;

        drawLineV(x1, y1, y2);
        drawLineH(x1, x2, y2);
        drawLJoint(x1, y2);
    }

    void drawTConnection(LETreeItem item, int x, int y, int w, int h)
    {
        int x1 = x + w/2;
        int x2 = x + w -1;
        int y1 = y;
        int y2 = y + h - 1;
        // Unlike the L shape, the vertical stroke spans the full cell height, with the branch
        // leaving at the middle row y3.
        int y3 = y - 1 + h/2;

        drawLineV(x1, y1, y2);
        drawLineH(x1, x2, y3);
        drawTJoint(x1, y3);
    }

    void drawLineV(int x, int y1, int y2)
    {
        m_info.m_gc.setColor(m_back);
        m_info.m_gc.drawLine(x, y1, x, y2);
        m_info.m_gc.setColor(m_dark);
        m_info.m_gc.drawLine(x-1, y1, x-1, y2);
        m_info.m_gc.setColor(m_light);
        m_info.m_gc.drawLine(x+1, y1, x+1, y2);
    }

    void drawLineH(int x1, int x2, int y)
    {
        m_info.m_gc.setColor(m_back);
        m_info.m_gc.drawLine(x1, y, x2, y);
        m_info.m_gc.setColor(m_dark);
        m_info.m_gc.drawLine(x1, y-1, x2, y-1);
        m_info.m_gc.setColor(m_light);
        m_info.m_gc.drawLine(x1, y+1, x2, y+1);
    }

    /**
     * Runs after both strokes are drawn, because the crossing strokes overwrote each other's dark
     * and light edges around (x, y).
     */
    void drawLJoint(int x, int y)
    {
        m_info.m_gc.setColor(m_back);
        m_info.m_gc.drawLine(x, y-1, x, y);
        m_info.m_gc.drawLine(x+1, y, x+1, y);
        m_info.m_gc.setColor(m_dark);
        m_info.m_gc.drawLine(x-1, y-1, x-1, y+1);
        m_info.m_gc.setColor(m_light);
        m_info.m_gc.drawLine(x, y+1, x+1, y+1);
        m_info.m_gc.drawLine(x+1, y-1, x+1, y-1);
    }

    /**
     * Keeps the dark left edge continuous through the branch point and clears the vertical
     * stroke's light edge where the horizontal branch leaves.
     */
    void drawTJoint(int x, int y)
    {
        m_info.m_gc.setColor(m_dark);
        m_info.m_gc.drawLine(x-1, y-1, x-1, y+1);
        m_info.m_gc.setColor(m_back);
        m_info.m_gc.drawLine(x, y-1, x, y+1);
        m_info.m_gc.drawLine(x+1, y, x+1, y);
        m_info.m_gc.setColor(m_light);
        m_info.m_gc.drawLine(x+1, y-1, x+1, y-1);
        m_info.m_gc.drawLine(x+1, y+1, x+1, y+1);
    }
}

// End of File
