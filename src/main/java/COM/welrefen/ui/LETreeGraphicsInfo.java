/*
 * Holds the spacing and font metrics that LETree and its painters share, along with the current
 * graphics context; row height and baseline offset are refreshed whenever a non-null context is
 * set.
 */
package COM.welrefen.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class LETreeGraphicsInfo {

	public int m_rowHeight;
	public int m_rowOffset;
	public int m_colOffset = 20;
	public int m_maxBorder;
	public int m_maxImageWidth = 12;
	public int m_maxImageHeight = 12;
	public int m_imageBuffer = 2;
	public int m_cellInset = 2;

	public Graphics m_gc;
	public FontMetrics m_fm;
	public int m_fontAdj;

	public Image m_expImage;
	public Image m_colImage;
	public ImageObserver m_observer;

	public void setImageObserver(ImageObserver observer) {
		m_observer = observer;
	}

	public void setMaxBorder(int maxBorder) {
		m_maxBorder = maxBorder;
		// A border of 3 gives a row offset of 7: border room above and below each row, plus one
		// pixel.
		m_rowOffset = 2*m_maxBorder + 1;
	}

	public void setDefaultImages(Image colImage, Image expImage) {
		m_colImage = colImage;
		m_expImage = expImage;
	}

	public void setGraphics(Graphics gc) {
		m_gc = gc;
		if (m_gc != null) {
			m_fm = m_gc.getFontMetrics();
			// A font height of 15 with leading 2 gives a row height of 13; a shorter font is
			// raised to the 12-pixel image height, and half the difference is added to the ascent.
			int height = m_fm.getHeight() - m_fm.getLeading();
			height = Math.max(height, m_maxImageHeight);
			m_rowHeight = height;
			int extra = m_rowHeight - (m_fm.getHeight() - m_fm.getLeading());
			m_fontAdj = m_fm.getAscent();
			if (extra > 0)
				m_fontAdj += extra/2;
		}

	}
}
