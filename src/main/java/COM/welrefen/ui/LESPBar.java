package COM.welrefen.ui;

import java.awt.Graphics;

/*! 
 *  Represents some form of a separator.
 *
 */
public class LESPBar {
	/*! Define "none" for the orientation. */
    static final int NONE = 0;
    /*! Define "horizontal" for the orientation. */
    static final int HORIZONTAL = 1;
    /*! Define "vertical" for the orientation. */
    static final int VERTICAL = 2;

    /* The column this is associated with */
    LESPColumn m_col;

    /*! \brief The row this is associated with. */
    LESPRow m_row;

    /*! The orientation */
    int m_orient;

    /* Coordinates of the bar */
    /*! X-coordinate */
    int m_x;
    /*! Y-coordinate */
    int m_y;
    /*! Length */
    int m_len;

    /*! Edge of the object from which this object
     * represents a separator.
     */
    int m_edge;

    /*!
     * Constructor
     */
    public LESPBar() {
	reset();
    }

    /*!
     * Wipe the slate clean a bit.
     */
    public void reset() {
	set(null, null, -1, NONE, -1, -1, -1);
    }

    /*!
     * Set attributes.
     *
     * \param col [in] the column this is associated with
     * \param row [in] the row this object is associated with
     * \param edge [in] which edge this object represents a bar on
     * \param orient [in] the orientation of the bar
     * \param x [in] the x-coordinate
     * \param y [in] the y-coordinate
     * \param len [in] the length
     */
    public void set(LESPColumn col, LESPRow row, int edge,
		    int orient, int x, int y, int len) {
	m_col = col;
	m_row = row;
	m_edge = edge;
	m_orient = orient;
	m_x = x;
	m_y = y;
	m_len = len;
    }

    /*!
     * Attempt to move this bar's location.
     *
     * \param x [in] the x-value
     * \param y [in] the y-value
     *
     * \return true for move, false for no move
     */
    public boolean move(int x, int y) {
	if(m_orient == VERTICAL && x != m_x) {
	    m_x = x;
	    return true;
	} else if(m_orient == HORIZONTAL && y != m_y) {
	    m_y = y;
	    return true;
	}
	return false;
    }
	
    /*!
     * Paint the bar.
     *
     * \param g [in] graphics to draw on.
     * \param clear [in] clear the bar to the background instead of filling it
     */
    public void paint(Graphics g, boolean clear) {
	if(m_orient == VERTICAL) {
	    if(clear) {
		g.clearRect(m_x - 1, m_y, 3, m_len);
	    } else {
		g.fillRect(m_x - 1, m_y, 3, m_len);
	    }
	} else if(m_orient == HORIZONTAL) {
	    if(clear) {
		g.clearRect(m_x, m_y - 1, m_len, 3);
	    } else {
		g.fillRect(m_x, m_y - 1, m_len, 3);
	    }
	}
    }
}
