/*
 * Draws a row of column titles into an offscreen image, using the m_titles, m_border, m_width,
 * m_height and m_buf fields of LEGridTitles. Column widths come from calculateLayout, which
 * measures each title in bold, or from setWidths, which also sets the total width m_width.
 * drawTitles centers each title in its column, optionally draws double gray dividers, and finishes
 * with a double gray line along the bottom. calculateLayout needs a Graphics, so it leaves
 * m_widths null until the component is displayable.
 */
package COM.welrefen.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LEGridColTitles extends LEGridTitles {

	int[] m_widths;			// Stores the width of each column.
	boolean m_colDiv;

	/**
	 *  Creates the column titles.
	 * @param titles An array of titles for each column.  You can leave
	 *               any of the strings null.
	 * @param border The number of pixels of margin around each title.
	 * @param colDiv A flag to turn on column delimiters.
	 */

	public LEGridColTitles(String[] titles, int border, boolean colDiv) {
		super(titles, border);

		m_colDiv = colDiv;
	}

	/**
	 *  Returns the width of each column.
	 */

	public int[] getWidths() {
		// Can still return null if calculateLayout finds no Graphics yet.
		if (m_widths == null)
			calculateLayout();

		return m_widths;
	}

	/**
	 *  Set the width of each column.
	 */

	public void setWidths(int[] widths) {
		m_widths = widths;
		// The buffer is drawn anew for the new widths.
		m_buf = null;

		m_width = 0;
		// Total width is the sum of the columns plus 2 pixels per divider. For example, {40, 60}
		// with dividers gives 104.
		for (int i = 0; i < m_widths.length; i++)
			m_width += m_widths[i];

		if (m_colDiv)
			m_width += 2 * m_widths.length;
	}

	/**
	 *  This method draws the column titles into the offscreen buffer.
	 */

	void drawTitles() {
		Dimension dim = getSize();

		// The buffer is at least as large as the component, so spare area is filled with the
		// background color.
		int width = Math.max(m_width, dim.width);
		int height = Math.max(m_height, dim.height);

		// A new image is created on every call.
		m_buf = createImage(width, height);
		Graphics gc = m_buf.getGraphics();

		gc.setColor(getBackground());
		gc.fillRect(0, 0, width, height);

		gc.setColor(getForeground());
		gc.setFont(getFont());

		FontMetrics fm = gc.getFontMetrics();

		int x = 0;
		int y = m_border + fm.getAscent();

		for (int i = 0; i < m_titles.length; i++) {
			if (m_titles[i] != null) {

				// Centers the text in its column. A column of 60 with text 40 wide gives pad 10; a
				// title wider than its column gives a negative pad.
				int pad = (m_widths[i] - fm.stringWidth(m_titles[i]))/2;
				gc.drawString(m_titles[i], x+pad, y);

			}

			x += m_widths[i];

			if (m_colDiv) {
				gc.setColor(Color.gray);
				// Dividers are 2 pixels wide and cover only the lower half of the title area; x
				// advances past them so the next column starts after the divider.
				gc.drawLine(x, height/2, x, height);
				x++;
				gc.drawLine(x, height/2, x, height);
				x++;

				gc.setColor(Color.black);
			}

		}

		gc.setColor(Color.gray);
		// A double gray line along the bottom edge separates the titles from the grid below.
		gc.drawLine(0, height - 2, width - 1, height - 2);
		gc.drawLine(0, height - 1, width - 1, height - 1);

		gc.dispose();
	}

	void calculateLayout() {
		Graphics gc = getGraphics();

		// Before the component has a peer there is nothing to measure with, so widths stay unset.
		if (gc == null) {

			return;

		}

		gc.dispose();

		// Force usage of the bold font.

		Font f = getFont();
		// Setting the component font itself to bold means drawTitles, which reads getFont, draws
		// in the same font the widths were measured with.
		setFont(new Font(f.getFamily(), Font.BOLD, f.getSize()));

		gc = getGraphics();

		FontMetrics fm = gc.getFontMetrics();

		int pad = 2 * m_border;
		// Height is the font height plus the border on both sides plus 2 for the bottom double
		// line.
		m_height = fm.getHeight() + pad + 2;

		m_widths = new int[m_titles.length];

		for (int i = 0; i < m_titles.length; i++) {

			// An empty column still gets 2 times m_border of width.
			m_widths[i] = pad;

			if (m_titles[i] != null)

				m_widths[i] += fm.stringWidth(m_titles[i]);

		}
		gc.dispose();
	}
}
