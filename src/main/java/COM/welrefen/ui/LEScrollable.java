/*
 * Content that an LEScrollPanel scrolls: it reports its total area and draws
 * itself from the origin the panel gives it.
 */
package COM.welrefen.ui;

import java.awt.Dimension;

public interface LEScrollable
{
	void setScrollPanel(LEScrollPanel panel);
	void setOrigin(int x, int y);
	void startScroll();
	void scrollTo(int x, int y);
	void endScroll();
	Dimension totalArea();
}
