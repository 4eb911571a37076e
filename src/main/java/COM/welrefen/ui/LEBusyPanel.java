/*
 * Shows two LED images that swap between green and gray every 800 milliseconds on a background
 * thread, acting as a busy indicator. The thread is created in the constructor, so start can be
 * called only once per panel. stop interrupts the thread, which ends the loop.
 */
package COM.welrefen.ui;

import java.awt.BorderLayout;
import java.awt.Panel;

public class LEBusyPanel
    extends Panel
    implements Runnable
{
    public static final int     VERTICAL    = 0;
    public static final int     HORIZONTAL  = 1;

    Thread      m_thread;

    LEImageView m_image1;
    LEImageView m_image2;

    boolean     m_first;

    public LEBusyPanel (int orientation) {
        LELEDs.Initialize();

        m_thread = new Thread (this, "BusyPanel");
        setLayout (new BorderLayout());

        m_image1 = new LEImageView (LELEDs.GetLED (LELEDs.GREEN));
        m_image2 = new LEImageView (LELEDs.GetLED (LELEDs.GRAY));

        // Vertically the first LED sits below the second; horizontally it sits to the right.
        if (orientation == VERTICAL) {
            add (m_image1, "South");
            add (m_image2, "Center");
        } else {
            add (m_image1, "East");
            add (m_image2, "West");
        }

        m_first = true;
    }

    public void start() {
        m_thread.start();
    }

    public void stop() {
        m_thread.interrupt();
    }

    public void run() {
        while (true) {
            // An interrupt during the sleep ends the thread. Any other exception from a swap is
            // ignored, so the blinking keeps going.
            try {
                Thread.sleep (800);
                switchLEDs();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {}
        }
    }

    private void switchLEDs() {
        if (m_first) {
            m_image1.setImage (LELEDs.GetLED (LELEDs.GRAY));
            m_image2.setImage (LELEDs.GetLED (LELEDs.GREEN));
            m_first = false;
        } else {
            m_image1.setImage (LELEDs.GetLED (LELEDs.GREEN));
            m_image2.setImage (LELEDs.GetLED (LELEDs.GRAY));
            m_first = true;
        }

        invalidate();
        validate();
    }
}
