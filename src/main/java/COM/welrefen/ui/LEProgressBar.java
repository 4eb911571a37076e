package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEObserver;
import COM.welrefen.util.LEThreadStatus;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/*!
 *  Component to display a progress bar.
 *
 */
public class LEProgressBar extends Canvas implements java.lang.Runnable, LEObserver {
    /* Height of bar */
    int m_height = 18;
    /* Width of bar */
    int m_width = 100;
    /* Border */
    int m_border = 2;
    /* Percent */
    int m_percent;
    /* 3D-ness flag */
    boolean m_threeD = true;
    /* Thread for updating */
    Thread m_thread;
    /* Set when a new percent waits for the thread to repaint it */
    boolean m_wake;

    /*!
     * Constructor.
     *
     * \param obs [in] watchable to watch.
     */
    public LEProgressBar(LEObservable obs) {
	// Create a thread to run the update loop.
	m_thread = new Thread(this, "ProgressBar");
	m_thread.start();

	if (obs != null) {
	    obs.addObserver(this);
	}
    }

    /*!
     * Constructor
     *
     * \param percent [in] percent complete
     * \param obs [in] watchable
     */
    public LEProgressBar(int percent, LEObservable obs) {
	m_percent = percent;
	// Create a thread to run the update loop.
	m_thread = new Thread(this);
	m_thread.start();
	if (obs != null) {
	    obs.addObserver(this);
	}
    }

    /*!
     * Updates the percentage the progress bar displays.
     *
     * \param percent [in] update percentage.
     */
    public void updatePercent(int percent) {
	if(m_percent != percent) {
	    if (percent >= 0 && percent <= 100) {
		/* Set the percent */
		m_percent = percent;

		// wake up this thread, or leave the wake-up for it if it is not waiting yet
		synchronized (m_thread) { m_wake = true; m_thread.notify(); }
	    }
	}
    }

    /*!
     * Set the border width.
     * \param width [in] border width.
     */
    public void setBorder(int width) { m_border = width; }

    /*!
     * Set height.
     * \param height [in] height.
     */
    public void setHeight(int height) { m_height = height; }

    /*!
     * Set width.
     * \param width [in] width.
     */
    public void setWidth(int width) { m_width = width; }

    /*!
     * Gets minimum size.
     *
     * \return minimum size as a dimension object.
     */
    public synchronized Dimension getMinimumSize() {
	int height = m_height + 2 * m_border;
	int width = m_width + 2 * m_border;
	return new Dimension(width, height);
    }

    /*!
     * Gets preferred size.
     *
     * \return preferred size as a dimension object.
     */
    public Dimension getPreferredSize() { return getMinimumSize(); }

    /*!
     * Stop this thread.
     */
    public void stop() {
	m_thread.interrupt();
    }

    /*!
     * Keep that bar moving
     *
     * \param g [in] The graphcis object to draw on.
     */
    public void paint(Graphics g) {
	/* Get the current size of the component */
	Dimension d = getSize();

	/* Get the width of the filled part of the progress bar */
	int width = (int) ((float)d.width * (float)((m_percent/100.0)));

	/* Set the color to be the foreground color */
	g.setColor(LEColor.getForeground());


	if(m_percent >= 0) {
	    if (m_threeD) {
		/* Draw a sunken 3D rectangle inside the border,
		 * as wide as the filled part.
		 */
		g.fill3DRect(m_border, m_border, width, m_height, false);

		/* Change the color to the background */
		g.setColor(LEColor.getBackground());

		/* Fill the rest of the rectangle with the other color */
		g.fillRect(width, m_border, d.width, m_height);
	    } else {
		g.fillRect(m_border, m_border, width, m_height);

		/* Change the color to the background */
		g.setColor(LEColor.getBackground());

		/* Fill the rest of the rectangle with the other color */
		g.fillRect(width, m_border, d.width, m_height);
	    }
	}
    }
    
    /*!
     * In order to combat flicker, don't actually draw the background.
     *
     * \param g [in] The graphics object to draw on.
     */
    public void update(Graphics g) {
	paint(g);
    }

    /*!
     * Reimplemented from Runnable.
     *
     * This is the update loop of the progress bar.
     */
    public void run() {
	/* Repeat until stopped */
	for(;;) {

	    try {

		// wait for your wake-up call
		synchronized (m_thread) {
		    while (!m_wake)
			m_thread.wait();
		    m_wake = false;
		}

		// update the percentage
		repaint();

	    } catch (InterruptedException e) {
		return;
	    } catch (Exception e) {
		LEDebug.getLog().logln(20, e);
	    }
	}
    }

    /*!
     * From LEObserver
     */
    public void update(LEObservable source, Object arg) {
	/* Grab the status object */
	LEThreadStatus st = (LEThreadStatus) arg;

	/* Get the percent complete */
	int pct = st.getPercent();

	if(pct == 101) {
	    updatePercent(100);
	} else {
	    updatePercent(pct);
	}
    }
}
