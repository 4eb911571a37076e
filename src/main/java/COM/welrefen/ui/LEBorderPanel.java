/*
 * A panel that can draw one of four borders around its edge: line, inset, raised or etched.
 * setBorder maps the border type to a width of 0, 1 or 2 pixels. getInsets adds that width to a
 * margin of 3 pixels per side by default, so the layout reserves room for the frame. paint draws
 * the chosen frame over the normal panel painting.
 */
package COM.welrefen.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class LEBorderPanel
    extends Panel
{
    public static final int BORDER_NONE   = 0;
    public static final int BORDER_LINE   = 1;
    public static final int BORDER_INSET  = 2;
    public static final int BORDER_RAISED = 3;
    public static final int BORDER_ETCHED = 4;

    static final int      DEFAULT_INSET = 3;

    int     m_border;
    int     m_borderWidth;
    Insets  m_insets = new Insets
        (DEFAULT_INSET, DEFAULT_INSET,
        DEFAULT_INSET, DEFAULT_INSET);

    public LEBorderPanel() {
        setBorder (BORDER_NONE);
    }

    public LEBorderPanel (int border) {
        setBorder (border);
    }

    /**
     * Changing the type can change the border width and hence the insets, so the layout is redone
     * at once.
     */
    public void setBorderType (int border) {
        setBorder (border);
        invalidate();
        validate();
    }

    public void setInsets (int top, int left, int bottom, int right) {
        m_insets = new Insets (top, left, bottom, right);
    }

    /**
     * Builds a fresh Insets on each call from the margin plus the border width. With the default
     * margin, a raised border gives 4 per side and an etched one gives 5.
     */
    public Insets getInsets() {
        return (new Insets (m_insets.top + m_borderWidth,
            m_insets.left + m_borderWidth, m_insets.bottom + m_borderWidth,
            m_insets.right + m_borderWidth));
    }

    /**
     * The light colour is derived from the current background, so it follows later background
     * changes, while the dark colour is always black.
     */
    public void paint (Graphics gc) {
        // Paint the panel.

        super.paint (gc);

        // Get the colors we need.

        Color light = getBackground().brighter();
        Color dark = Color.black;

        // Draw the requested border around the panel.

        Dimension size = getSize();

        int x1 = 0;
        int y1 = 0;
        int x2 = size.width - 1;
        int y2 = size.height - 1;

        switch (m_border) {
            case BORDER_LINE:
                gc.setColor (dark);
                gc.drawRect (x1, y1, x2 - x1, y2 - y1);
                break;

            // Dark top and left edges with light bottom and right edges make the panel look
            // sunken; the raised case below swaps the two colours.
            case BORDER_INSET:
                gc.setColor (light);
                gc.drawLine (x1, y2, x2, y2);
                gc.drawLine (x2, y1, x2, y2);

                gc.setColor (dark);
                gc.drawLine (x1, y1, x2, y1);
                gc.drawLine (x1, y1, x1, y2);
                break;

            case BORDER_RAISED:
                gc.setColor (dark);
                gc.drawLine (x1, y2, x2, y2);
                gc.drawLine (x2, y1, x2, y2);

                gc.setColor (light);
                gc.drawLine (x1, y1, x2, y1);
                gc.drawLine (x1, y1, x1, y2);
                break;

            case BORDER_ETCHED:
                gc.setColor (dark);
                gc.drawLine (x1, y1, x2, y1);
                gc.drawLine (x1, y1, x1, y2);
                gc.drawLine (x1 + 2, y2 - 1, x2 - 1, y2 - 1);
                gc.drawLine (x2 - 1, y1 - 2, x2 - 1, y2 - 1);

                gc.setColor (light);
                gc.drawRect (x1 + 1, y1 + 1, x2 - x1 - 1, y2 - y1 - 1);
                break;
        }
    }

    void setBorder (int border) {
        m_border = border;

        switch (m_border) {
            case BORDER_INSET:
            case BORDER_RAISED:
                m_borderWidth = 1;
                break;

            case BORDER_ETCHED:
                m_borderWidth = 2;
                break;
              // BORDER_NONE, BORDER_LINE and any unknown value add no width to the insets.
              default:
                m_borderWidth = 0;
        }
    }
}
