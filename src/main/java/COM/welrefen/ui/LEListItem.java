/*
 * A cell of an LEMultiList that draws, measures and compares itself.
 */
package COM.welrefen.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;

public interface LEListItem
{
	void draw(Graphics g, FontMetrics fm, int x, int y, int w, int h, int just);
	int getHeight(Graphics g, FontMetrics fm);
	int getWidth(Graphics g, FontMetrics fm);
	int compareTo(LEListItem other);
}
