package COM.welrefen.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/*! 
 *  Display a scrollable panel with horizontal and vertical
 *  scrollbars for the scrollable.
 *  
 *  \see General description of LEScrollable (.ui).
 *
 */
public class LEScrollPanel
    extends Panel
    implements AdjustmentListener, MouseListener {
    /* Member variables */

    /*! Horizontal scrollbar */
    Scrollbar m_horz;
    /*! Vertical scrollbar */
    Scrollbar m_vert;
    /*! Scrollable component */
    LEScrollable m_scrollable;
    /*! Horizontal location */
    int m_x;
    /*! Vertical location */
    int m_y;

    /*! Is there a scroll in progress? */
    boolean m_scrolling;

    /*!
     * Constructor.
     */
    public LEScrollPanel() {
	addMouseListener(this);

        setLayout(null);

        /* Create the horizontal scrollbar */
	m_horz = new Scrollbar(Scrollbar.HORIZONTAL);
	m_horz.addAdjustmentListener(this);
	m_horz.addMouseListener(this);

        /* Create the vertical scrollbar */
	m_vert = new Scrollbar(Scrollbar.VERTICAL);
	m_vert.addAdjustmentListener(this);
	m_vert.addMouseListener(this);

        /* They are shown or hidden later by the layout, as needed. */
	add(m_horz);
	add(m_vert);
    }

    /*! 
     * Constructor.
     *
     * \param scrollable [in] The scrollable component for this panel.
     */
    public LEScrollPanel(LEScrollable scrollable) {
	this();
	addScrollable(scrollable);
    }

    /*!
     * Set the scrollable object.
     *
     * \param scrollable [in] scrollable object.
     */
    public void setScrollable(LEScrollable scrollable) {
	addScrollable(scrollable);

        invalidate();
        validate();
    }

    /*!
     * This is where all of the work is delagated to doLayout().
     */
    public void updateScrollbars(int width, int height) {
        doLayout(new Dimension(width,height));
    }

    /*!
     * Reimplemented from Component
     */
    public synchronized void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);
	doLayout();
        repaint();
    }

	/*!
	 * Reimplemented from Component
     */
	public void setSize(int width, int height) {
	super.setSize(width, height);
	    doLayout();
        repaint();
	}

    /*  
     *  Reimplemented from Component
     */
    public void setSize(Dimension d) {
        super.setSize(d);
        doLayout();
        repaint();
    }

    /* 
     * This is the handler for all of the scrollbars on the panel.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {

	/* Get the current x and y */
	int x = -m_horz.getValue();
	int y = -m_vert.getValue();

	if (x != m_x || y != m_y) {
            m_x = x;
	    m_y = y;
	    m_scrollable.scrollTo(m_x, m_y);
        }
    }

    //
    // Implementations for unused methods of MouseListener interface.
    //

    /*!
     * mouseClicked()
     * 
     * Used by internal MouseListener
     */
    public void mouseClicked(MouseEvent event) { 
    }

    /*!
     * mouseEntered()
     * 
     * Used by internal MouseListener
     */
    public void mouseEntered(MouseEvent event) { 
    }

    /*!
     * mouseExited()
     * 
     * Used by internal MouseListener
     */
    public void mouseExited(MouseEvent event) { 
    }

    /*!
     * mousePressed()
     * 
     * When a mouse press occurs on a scrollbar (the scrollbars pass
     * their presses here), notify the scrollable it's time to scroll.
     *
     *  \see LEScrollable Interface
     *
     * \param event [in] MouseEvent
     */
    public void mousePressed(MouseEvent event) { 
        Component c = event.getComponent();

        if (c instanceof Scrollbar) {
            m_scrolling = true;
            if (m_scrollable != null) {
                m_scrollable.startScroll();
            }
        }
    }

    /*!
     * mouseReleased()
     * 
     * Event handler for mouse release. Notifies scrollable that 
     * the scroll process has ended.
     *
     *  \see LEScrollable Interface
     *
     * \param event [in] MouseEvent
     */
    public void mouseReleased(MouseEvent event) { 
        if (m_scrolling) {
            m_scrolling = false;
            if (m_scrollable != null) {
                m_scrollable.endScroll();
            }
        }
    }

    /*!
     * Overrides java.awt.Container.doLayout().
     *
     * Asks m_scrollable for its total area, then passes it on
     * to doLayout(Dimension).
     *
     *  \see LESrollable interface
     *  \see The Scrollbar class
     * 
     */
    public synchronized void doLayout() {
	Dimension totalArea;
	
	if (m_scrollable != null) {
	    totalArea = m_scrollable.totalArea();
        }
	else {
            /* No scrollable, so lay out an empty area */
	    totalArea = new Dimension(0,0);
        }
        doLayout(totalArea);
    }

    /*!
     * getMinimumSize()
     * 
     * Overridden from java.awt.Component
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /*!
     * getPreferredSize()
     * 
     * Overridden from java.awt.Component
     */
    public Dimension getPreferredSize() {
        /* The assumption is that the scrollable also extends component */ 
        if (m_scrollable instanceof Component) {
            Dimension pref = ((Component) m_scrollable).getPreferredSize();
            Dimension vpref = m_vert.getPreferredSize();
            Dimension hpref = m_horz.getPreferredSize();
            return new Dimension(pref.width + vpref.width, pref.height + hpref.height);
        } else {
            return new Dimension(0,0);
        }
    }

    /*!
     * addScrollable()
     * 
     * Once called scrollPanel will keep reference to the panel
     * and layout according to its value 
     *
     *  \see LESrollable interface
     *
     * \param scrollable [in] LEScrollable reference
     */
    void addScrollable(LEScrollable scrollable) {
        /* If need be, remove the old scrollable component */
        if (m_scrollable instanceof Component) {
            this.removeAll();
            this.add(m_horz);
            this.add(m_vert);
        }
        /* Now add the new, all shiny and everything */
	m_scrollable = scrollable;
	m_scrollable.setScrollPanel(this);

        /* We are OK, its a component */
        if (m_scrollable instanceof Component) {
	    this.add((Component)m_scrollable);
        }
    }

    /*!
     * Sets the bounds of the scroll panel at (0,0)
     *
     * \param area [in] The dimension of the scrollable.
     */
    void doLayout(Dimension area) {
        Dimension vdim = m_vert.getPreferredSize();
        Dimension hdim = m_horz.getPreferredSize();
        Dimension dim = getSize();
        int dw = area.width - dim.width;
        int dh = area.height - dim.height;
        m_x = 0;
        m_y = 0;
        // The amount the scrollable is larger than the panel
        if (dw > 0 && dh > 0) {
            m_y = manageVSB(true,  dim.height-hdim.height, area.height, dim.width-vdim.width, 0, vdim.width, dim.height-hdim.height); 
            m_x = manageHSB(true,  dim.width-vdim.width, area.width,  0, dim.height-hdim.height, dim.width-vdim.width, hdim.height);
        } else if (dw > 0 && dh+hdim.height > 0) {
            m_y = manageVSB(true, dim.height-hdim.height, area.height, dim.width-vdim.width, 0, vdim.width, dim.height-hdim.height); 
            m_x = manageHSB(true, dim.width-vdim.width, area.width, 0, dim.height-hdim.height,  dim.width-vdim.width, hdim.height);
        } else if (dh > 0 && dw+vdim.width > 0) {
            m_y = manageVSB(true, dim.height-hdim.height, area.height, dim.width-vdim.width, 0, vdim.width, dim.height-hdim.height); 
            m_x = manageHSB(true, dim.width-vdim.width, area.width, 0, dim.height-hdim.height,  dim.width-vdim.width, hdim.height);
        } else if (dw > 0) {   
            m_y = manageVSB(false, 0, 0, 0, 0, 0, 0); // Hide scrollbar.
            m_x = manageHSB(true, dim.width, area.width, 0, dim.height-hdim.height, dim.width, hdim.height);
        } else if (dh > 0 ) { 
            m_y = manageVSB(true, dim.height, area.height, dim.width-vdim.width, 0, vdim.width, dim.height);
            m_x = manageHSB(false, 0, 0, 0, 0, 0, 0); // Hide scrollbar.
        } else {
            m_y = manageVSB(false, 0, 0, 0, 0, 0, 0); // Hide scrollbar.
            m_x = manageHSB(false, 0, 0, 0, 0, 0, 0); // Hide scrollbar.
        }
        
        /* Get the scroll positions */
        if (m_scrollable != null) {
            int width = dim.width;
            int height = dim.height;
        
            // Get space for scroll bars, if needed.
            if (m_vert.isEnabled()) {
                width-= vdim.width;
            }
            if (m_horz.isEnabled()) {
                height-=hdim.height;
            }
            m_scrollable.setOrigin(m_x, m_y);
            // Assume its a Component
            if (m_scrollable instanceof Component) {
                Component scroll = (Component) m_scrollable;
                scroll.setBounds(0, 0, width, height);
                scroll.invalidate();
                scroll.repaint();
            }
        }   
    }

    /*!
     * Manage the vertical scrollbar.
     * 
     * \param enable [in] True, show the scrollbar, else hide the scrollbar.
     * \param visible [in] Visible amount of the scrollbar.
     * \param max [in] Maximum value of the scrollbar, ie the scrollable height.
     * \param x [in] Horizontal position of this scrollbar.
     * \param y [in] Vertical position of this scollbar.
     * \param width [in] The width of the scrollbar.
     * \param height [in] The length of the scrollbar.
     * \return int Current position of the scrollbar.
     */
    int manageVSB(boolean enable, int visible, int max, int x,int y, int width, int height) {
        int v;
        if (enable) {
            // Save view position. Continue viewing from here.
            if (m_vert.isEnabled()){
                v = m_vert.getValue();
            } else {
                v = 0;
            }
            
            // Clipping.
            v = -Math.min(v, max - visible);
            m_vert.setBounds(x, y, width, height);
            m_vert.setValues(-v, visible, 0, max);
            m_vert.setUnitIncrement(20);
            m_vert.setBlockIncrement(height);
            m_vert.setEnabled(true);
            m_vert.setVisible(true);
        } else {
            v = 0;
            m_vert.setVisible(false);
            m_vert.setEnabled(false);
        }
        return v;
    }

    /*!
     * Horizontal scrollbar management.
     * 
     * \param enable [in] True, show the scrollbar, else hide the scrollbar.
     * \param visible [in] Visible amount of the scrollbar.
     * \param max [in] Maximum value of the scrollbar, ie the scrollable width.
     * \param x [in] Horizontal position of this scrollbar.
     * \param y [in] Vertical position of this scollbar.
     * \param width [in] The width of the scrollbar.
     * \param height [in] The length of the scrollbar.
     * \return int Current position of the scrollbar.
     */
    int manageHSB(boolean enable, int visible, int max, int x,int y, int width, int height) {
        int v;
        if (enable) {
            // Save view position. Continue viewing from here.
            if (m_horz.isEnabled()) {
                v = m_horz.getValue();
            } else {
                v = 0;
            }
            // Clipping.
            v = -Math.min(v, max - visible);
            m_horz.setBounds(x, y, width, height);
            m_horz.setValues(-v, visible, 0, max);
            m_horz.setUnitIncrement(20);
            m_horz.setBlockIncrement(width);
            m_horz.setEnabled(true);
            m_horz.setVisible(true);
        } else {
            v = 0;
            m_horz.setVisible(false);
            m_horz.setEnabled(false);
        }
        return v;
    }
}
