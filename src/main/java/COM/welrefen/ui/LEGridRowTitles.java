/*
 * Draws row titles stacked vertically into an offscreen image, each centered vertically in its
 * row, with a double gray line down the right edge. calculateLayout gives every row the same
 * height: bold font height plus twice the border plus 2. It sets m_width to the widest title plus
 * that same pad. setHeights replaces the row heights and recomputes the total m_height. Like the
 * column version, calculateLayout needs a Graphics and leaves m_heights null until the component
 * is displayable.
 */
package COM.welrefen.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LEGridRowTitles extends LEGridTitles {

	int[] m_heights;		// Stores the height of each row.

	/**
	 *  Creates the row titles.
	 * @param titles An array of titles for each row.  You can leave
	 *               any of the strings null.
	 * @param border The number of pixels of margin around each title.
	 */

	public LEGridRowTitles(String[] titles, int border) {
		super(titles, border);
	}

	/**
	 *  Returns the height of each row.
	 */

	public int[] getHeights() {
		// Can still return null if calculateLayout finds no Graphics yet.
		if (m_heights == null)
			calculateLayout();

		return m_heights;
	}

	/**
	 *  Set the height of each row.
	 */

	public void setHeights(int[] heights) {
		m_heights = heights;
		// The buffer is drawn anew for the new rows.
		m_buf = null;

		// Total height is the plain sum of the row heights; rows have no dividers.
		m_height = 0;

		for (int i = 0; i < m_heights.length; i++)
			m_height += m_heights[i];
	}

	/**
	 *  This method draws the row titles into the offscreen buffer.
	 */

	void drawTitles() {
		Dimension dim = getSize();

		int width = Math.max(m_width, dim.width);
		int height = Math.max(m_height, dim.height);

		// Unlike the column titles, the buffer is created once and reused on later calls.
		if (m_buf == null)
			m_buf = createImage(width, height);

		Graphics gc = m_buf.getGraphics();

		gc.setColor(getBackground());
		gc.fillRect(0, 0, width, height);

		gc.setColor(getForeground());
		gc.setFont(getFont());

		FontMetrics fm = gc.getFontMetrics();
		int fontHeight = fm.getHeight();

		int x = m_border;
		int y = 0;

		// Center each title vertically.

		for (int i = 0; i < m_titles.length; i++) {
			if (m_titles[i] != null) {

				// For example, a row 30 high with font height 16 and ascent 13 gives pad 7+13 = 20
				// as the baseline offset.
				int pad = (m_heights[i] - fontHeight)/2 + fm.getAscent();
				gc.drawString(m_titles[i], x, y+pad);
			
			}

			y += m_heights[i];
		}

		gc.setColor(Color.gray);
		// The double gray line on the right edge separates the titles from the grid cells.
		gc.drawLine(width - 2, 0, width - 2, height - 1);
		gc.drawLine(width - 1, 0, width - 1, height - 1);

		gc.dispose();
	}

	void calculateLayout() {
		Graphics gc = getGraphics();

		if (gc == null) {
			return;
		}
		gc.dispose();

		// Force usage of the bold font.

		Font f = getFont();
		// Setting the component font itself to bold means drawTitles draws in the same font that
		// was measured.
		setFont(new Font(f.getFamily(),
							 Font.BOLD, f.getSize()));
		gc = getGraphics();

		FontMetrics fm = gc.getFontMetrics();

		// The extra 2 pixels leave room for the right-edge double line.
		int pad = 2 * m_border + 2;
		m_height = fm.getHeight() + pad;
		m_heights = new int[m_titles.length];

		m_width = pad;

		for (int i = 0; i < m_titles.length; i++) {
			m_heights[i] = m_height;

			if (m_titles[i] != null) {
				// For example, a border of 3 gives pad 8, so titles 50 and 70 wide make m_width
				// 78.
				m_width = Math.max(m_width, fm.stringWidth(m_titles[i])+pad);
			}
		}
		gc.dispose();
	}
}
