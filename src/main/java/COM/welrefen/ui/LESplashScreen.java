package COM.welrefen.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;

/*!
 *  Simple splash screen that closes itself after a delay.
 *
 */
public class LESplashScreen extends Frame implements Runnable {
    /* Members */

    /* Copyright information */
    String m_copy;

    /*! Number of milliseconds to show the
      screen before it is closed */
    int m_millis;

    /*!
     * Constructor.
     *
     * \param delay [in] number of seconds to show the screen.
     */
    public LESplashScreen(int delay) {
	init(delay);
    }

    /*!
     * Constructor.
     *
     * \param delay [in] number of seconds to show the screen.
     * \param copyright [in] the frame title
     */
    public LESplashScreen(int delay, String copyright) {
	super(copyright);
	init(delay);
    }

    /*!
     * Locate the splash screen.
     */
    public void addNotify() {
	super.addNotify();
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

	Dimension dim = getSize();
	if(dim.width == 0 || dim.height == 0) {
	    dim.width = 400;
	    dim.height = 300;
	}

	int x = (d.width - dim.width)/2;
	int y = (d.height - dim.height)/2;
	setLocation(x, y);
    }

    /*!
     * From the Runnable interface.
     * eek! multiple calls to this for multiple splash screens
     * is no good
     */
    public void run() {
	try {
	    Thread.currentThread().sleep(m_millis);
	} catch(InterruptedException e) {
	}

	setVisible(false);
	dispose();
    }
	
    /*!
     * Reimplemented from Container.
     */
    public void paint(Graphics g) {
	super.paint(g);
	(new Thread(this)).start();
    }

    /*!
     * Initialization.
     *
     * \param delay [in] number of seconds to delay the screen
     */
    void init(int delay) {
	/* Set up the number of milliseconds */
	m_millis = delay * 1000;
	setBackground(Color.lightGray);
	setForeground(Color.black);
	fillPanel();
	setVisible(true);
    }

    /*!
     * Set size to minimum preferred.
     */
    void sizeToFit() {
	Dimension d = getPreferredSize();
	Insets in = getInsets();
	setSize(d.width + in.left + in.right,
		d.height + in.top + in.bottom);
    }

    /*!
     * Fill in the panel.
     */
    void fillPanel() {
    }
}
