/*
 * Draws one string centered in large bold type and cycles its color through blue, red and white
 * once per second. addNotify picks the font and starts a background thread. That thread's run loop
 * advances m_index and requests a repaint; paint wraps the index back to 0 after 2 and draws with
 * that color. update is overridden so each repaint draws over the old text without clearing. stop
 * halts the thread, and so does removeNotify.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 *  Text that flashes between blue, red and white.
 */

public class LEFlashingText extends Canvas implements Runnable {

	/**
	 * Shared by all instances and filled on the first addNotify.
	 */
	static Color[] s_colors = null;

	String m_text;
	Font m_font;
	Thread m_thread;
	/**
	 * Incremented without limit by the thread; paint folds it back into the range 0 to 2.
	 */
	int m_index;

	public LEFlashingText(String text) {
		m_text = text;
	}

	/**
	 *  This is an override called when the canvas is created.
	 */

	public void addNotify() {
		super.addNotify();

		Font font = getFont();
		String name = font.getName();

		// The font takes the family name of the canvas's current font, bold at 48 points, so
		// addNotify must run before paint has a font.
		m_font = new Font(name, Font.BOLD, 48);

		if (s_colors == null) {
			s_colors = new Color[3];
			s_colors[0] = Color.blue;
			s_colors[1] = Color.red;
			s_colors[2] = Color.white;
		}

		// Each addNotify starts a new thread.
		m_thread = new Thread(this);
		m_thread.start();
	}

	/**
	 *  This stops the thread that keeps the text flashing.
	 */

	public void stop() {
		if (m_thread != null) {
			// Does nothing if addNotify never ran.
			m_thread.interrupt();
		}
	}

	/**
	 *  The thread that addNotify started ends with the peer.
	 */

	public void removeNotify() {
		stop();
		super.removeNotify();
	}

	/**
	 *  This prevents the screen from clearing.
	 */

    public void update(Graphics gc) {
		// Skipping the background clear avoids flicker; text in the new color is drawn over the
		// same pixels.
		paint(gc);
    }

	/**
	 *  This is an override that will draw the text in the canvas.
	 */

	public void paint(Graphics gc) {
		if (m_text == null)
			return;

		// For example, an index of 3 after the fourth tick wraps to 0, which is blue again.
		if (m_index > 2)
			m_index = 0;

		gc.setColor(s_colors[m_index % 3]);
		gc.setFont(m_font);

		FontMetrics fm = gc.getFontMetrics();
		int width = fm.stringWidth(m_text);
		int height = fm.getHeight();
		Dimension dim = getSize();

		// For example, with a canvas of 300x100, text 200 wide, font height 56 and ascent 45, x is
		// 50 and y is (100-56)/2+45 = 67.
		int x = (dim.width - width)/2;
		int y = (dim.height - height)/2 + fm.getAscent();

		gc.drawString(m_text, x, y);
	}

	/**
	 *  This method is the actual implementation of the blinking text.
	 *  It advances the color and requests a repaint, which calls the
	 *  update() method so that the screen is not cleared.
	 *  It sleeps after each iteration for 1 second.
	 */

	public void run() {
		while (true) {
			try {
				m_index++;
				repaint();
				// An interrupt during sleep (stop) ends the loop; any other exception is logged at
				// level 20, and the loop keeps running.
				Thread.currentThread().sleep(1000);
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				LEDebug.getLog().logln(20, e);
			}
		}
	}
}
