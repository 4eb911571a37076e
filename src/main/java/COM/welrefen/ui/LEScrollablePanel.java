package COM.welrefen.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/*! 
 *  Panel that displays a scrollable component.
 *
 */
public class LEScrollablePanel extends Panel implements LEScrollable {
    /* The component */
    Component m_component;
    /* Expanded mode flags */
    boolean m_expHorz;
    /* Expanded mode flags*/
    boolean m_expVert;

    /* this is the origin of the panel */
    int m_x;
    /* this is the origin of the panel */
    int m_y;

    /*!
     * Constructor.
     *
     * \param comp [in] component to place on this scrollable panel.
     * \param expVert [in] vertical expansion flag
     * \param expHorz [in] horizontal expansion flag
     */
    public LEScrollablePanel(Component comp,
			     boolean expVert, 
			     boolean expHorz) {
	m_component = comp;
	m_expVert = expVert;
	m_expHorz = expHorz;
	add(m_component);
    }

    /*!
     * Set component for this panel.
     *
     * \param comp [in] component for panel
     * \param expVert [in] vertical expansion flag
     * \param expHorz [in] horizontal expansion flag
     */
    public void setComponent(Component comp,
			     boolean expVert, 
			     boolean expHorz) {
	m_component = comp;
	m_expVert = expVert;
	m_expHorz = expHorz;
	removeAll();
	add(m_component);
    }

    /*!
     * Scroll the image.
     * \param x [in] x distance
     * \param y [in] y distance
     */
    public void scrollTo(int x, int y) {
	m_x = x;
	m_y = y;
	repaint();
    }

    /*!
     * Set the origin of the image in this component.
     *
     * \param x [in] x origin.
     * \param y [in] y origin.
     */
    public void setOrigin(int x, int y) {
	m_x = x;
	m_y = y;
    }

    /*!
     * Tell the scrollable we are starting a scroll operation
     * so we can minimized the work needed to display it.
     */
    public void startScroll() {
    }


    /*! 
     * Tell the scrollable that we have finished scrolled.
     */
    public void endScroll() {
	repaint(500);
    }
    
    /*!
     * Set the panel that owns this scrollable panel.
     */
    public void setScrollPanel(LEScrollPanel panel) {
    }
    
    /*!
     * Get the total area of this scrollable component.
     *
     * \return the preferred size here.
     */
    public Dimension totalArea() {
	return (getPreferredSize());
    }

    /*!
     * Repaint this component.
     *
     * \paran g [in] graphics object to draw on.
     */
    public void paint(Graphics g) {
	if (m_component != null) {
	    m_component.setLocation(m_x, m_y);
	}
    }

    /*!
     * Set scrollable bounds.
     *
     * \param x [in] x
     * \param y [in] y
     * \param w [in] width
     * \param h [in] height
     */
    public synchronized void setBounds(int x, int y, int w, int h) {
	super.setBounds(x, y, w, h);
	doLayout();
    }

    /*!
     * Set scrollable size.
     *
     * \param w [in] width
     * \param h [in] height
     */
    public void setSize(int w, int h) {
	super.setSize(w, h);
	doLayout();
    }

    /*!
     * Set the scrollable's size given a dimension.
     *
     * \param d [in] new dimensions of this scrollable
     */
    public void setSize(Dimension d) {
        super.setSize(d);
        doLayout();
    }

    /*!
     * Lay out the scrollable.
     */
    public synchronized void doLayout() {
	if (m_component != null) {
	    Dimension d = getSize();
	    Dimension pref = m_component.getPreferredSize();

	    int height;
	    if (m_expVert) {
		height = Math.max(pref.height, d.height);
	    }
	    else {
		height = pref.height;
	    }
	    int width;
	    if (m_expHorz) {
		width = Math.max(pref.width,d.width);
	    }
	    else {
		width = pref.width;
	    }

	    m_component.setBounds(m_x, m_y, width, height);
	}
    }

    /*!
     * Reimplemented from Component
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /*!
     * Get preferred size
     *
     * \return preferred dimensions of component.
     */
    public Dimension getPreferredSize() {
        if (m_component != null) {
            return m_component.getPreferredSize();
        } else {
            return new Dimension(0,0);
        }
    }
}
