package COM.welrefen.ui;

import java.awt.Component;
import java.util.Vector;

/*! 
 *  Represents a column in a splitter pane.
 *
 */
public class LESPColumn {
    /* Members */

    /*! Rows (LESPRow) within a column */
    Vector m_rows;
    
    /*! The percent width of the column */
    double m_percent;
    /*! The pixel width as an alternative to percentages */
    int m_pixels;
    /*! This is the absolute width */
    int m_width;

    /*!
     * Constructor
     *
     * \param percent [in] percent width for column
     */
    public LESPColumn(double percent) {
	m_rows = new Vector();
	m_percent = percent;
    }

    /*!
     * Constructor
     *
     * \param pixels [in] pixel width for column
     */
    public LESPColumn(int pixels) {
	m_rows = new Vector();
	m_pixels = pixels;
    }

    /*!
     * Add a row to the column.
     *
     * \param c [in] Component to add to column
     * \param pixels [in] pixel height to grant component
     */
    public void addRow(Component c, int pixels) {
	m_rows.addElement(new LESPRow(c, pixels));
    }

    /*!
     * Add a row to the column.
     *
     * \param c [in] Component to add to column
     * \param percent [in] percent height to grant component
     */
    public void addRow(Component c, double percent) {
	m_rows.addElement(new LESPRow(c, percent));
    }
}
