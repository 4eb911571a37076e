package COM.welrefen.ui;

import java.awt.Component;

/*!
 *  Represents a row in a splitter pane column.
 */
public class LESPRow {
/* Member variables */

/*! Container object to a row. */
Component m_comp;
    
/*! Vertical share of the column available to the
 * container object, as a percentage or in pixels.
 */
double m_percent;
int m_pixels;
/*! Height of the row */
int m_height;

/*!
 * Constructor.
 *
 * \param comp [in] the container object which fits in a row
 * \param percent [in] the available vertical percentage
 */
public LESPRow(Component comp, double percent) {
    m_comp = comp;
    m_percent = percent;
}

/*!
 * Constructor.
 *
 * \param comp [in] the container object which fits in a row
 * \param pixels [in] the pixels available, vertically
 */
public LESPRow(Component comp, int pixels) {
    m_comp = comp;
    m_pixels = pixels;
}
}
