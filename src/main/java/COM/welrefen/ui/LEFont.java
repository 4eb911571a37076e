/*
 * Holds the application's default font in static state and derives bold and fixed-width variants
 * from it on demand. Each derived font is built on its first request after a default is set, then
 * cached. A later setDefaultFont does not rebuild them. Until a default is set, every getter
 * returns null.
 */
package COM.welrefen.ui;

import java.awt.Font;

/**
 *  This class is used to maintain the application's
 *  default font.
 */

public class LEFont {

	static Font m_font = null;
	static Font m_boldFont = null;
	static Font m_fixedFont = null;

	/**
	 *  This is called to set the default font to use for the application.
	 */

	public static void setDefaultFont(Font font) {
		m_font = font;
	}

	/**
	 *  This is called to retrieve the application's default font.
	 */

	public static Font getFont() {
		return m_font;
	}

	/**
	 *  This is called to retrieve the application's default bold font.
	 *  The bold font is not created until this method is first called.
	 */

	public static Font getBoldFont() {
		// The bold font uses the same family and size as the default; for example, a 12-point
		// default gives a 12-point bold font.
		if (m_boldFont == null && m_font != null)
			m_boldFont = new Font(m_font.getFamily(),
								  Font.BOLD, m_font.getSize());

		return m_boldFont;
	}

	/**
	 *  This is called to retrieve the application's default fixed font.
	 *  The fixed font is not created until this method is first called.
	 */

	public static Font getFixedFont() {
		if (m_fixedFont == null && m_font != null)
			m_fixedFont = new Font("Courier", Font.PLAIN, m_font.getSize());

		return m_fixedFont;
	}
}
