/*
 * Paints an item box and its tree connectors in an etched style, each connector line being a
 * background-coloured line flanked by a dark and a light line. LETree uses it for the selected
 * item and its path to the root.
 */
package COM.welrefen.ui;

import java.awt.Color;

public class LETreeEtchedLAF extends LETreeLAF {

	Color m_light;
	Color m_dark;

	public LETreeEtchedLAF(LETreeGraphicsInfo info) {
		super(info);
		// A border of 3 is larger than the flat style's 0, so LETree's shared maximum border comes
		// from here, giving a row offset of 7.
		m_border = 3;
		m_fore = LEColor.getSelectForeground();
		m_back = LEColor.getSelectBackground();
		m_light = LEColor.getSelectShadowLight();
		m_dark = LEColor.getSelectShadowDark();
	}

	/**
	 * Fills with whatever colour the graphics context holds on entry, then draws a dark outer top
	 * and left edge with a dark inner bottom and right edge, and light lines in the opposite
	 * places.
	 */
	void drawItemBackground(LETreeItem item, int x, int y, int w, int h) {
		// Fill it in...
		int x2 = x+w-1, y2 = y+h-1;
		m_info.m_gc.fillRect(x, y, w, h);
		// Dark...
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x, y, x2, y); // top
		m_info.m_gc.drawLine(x, y, x, y2); // left
		m_info.m_gc.drawLine(x+3, y2-2, x2-2, y2-2); // bottom
		m_info.m_gc.drawLine(x2-2, y+3, x2-2, y2-2); // right
		// Light...
		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(x+1, y2, x2, y2); // bottom
		m_info.m_gc.drawLine(x2, y+1, x2, y2); // right
		m_info.m_gc.drawLine(x+2, y+2, x2-2, y+2); // top
		m_info.m_gc.drawLine(x+2, y+2, x+2, y2-2); // left
	}

	/**
	 * With x=0, w=20 and border 3, the vertical line runs at x=10 and the branch stops at x=17,
	 * short of the child's border.
	 */
	void drawLConnection(LETreeItem item, int x, int y, int w, int h) {
		// Center tree, border
		int x1 = x + w/2, x2 = x + w - m_border;
		// Top, sorta, and just reverse it.
		int y1 = y + m_border -1,
			y2 = y + h - 1 - m_info.m_rowHeight/2;
		drawLineV(x1, y1, y2);
		drawLineH(x1, x2, y2);
		// And a little L joint...
		drawLJoint(x1, y2);
	}

	/**
	 * The vertical line runs to the row's bottom edge, unlike the L form, so it reaches on toward
	 * later siblings.
	 */
	void drawTConnection(LETreeItem item, int x, int y, int w, int h) {
		// Center tree, border
		int x1 = x + w/2, x2 = x + w - m_border;
		// Top, sorta, and just reverse it.
		int y1 = y + m_border -1,
			y2 = y + h -1,
			y3 = y + h - 1 - m_info.m_rowHeight/2;
		drawLineV(x1, y1, y2);
		drawLineH(x1, x2, y3);
		// And a little T joint...
		drawTJoint(x1, y3);
	}

	void drawLineV(int x, int y1, int y2) {
		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(x, y1, x, y2);
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x-1, y1, x-1, y2);
		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(x+1, y1, x+1, y2);
	}

	void drawLineH(int x1, int x2, int y) {
		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(x1, y, x2, y);
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x1, y-1, x2, y-1);
		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(x1, y+1, x2, y+1);
	}

	/**
	 * Repaints the pixels where the two lines overlap, because the later line's shading overwrote
	 * the earlier one's.
	 */
	void drawLJoint(int x, int y) {
		// Orig
		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(x, y-1, x, y);
		m_info.m_gc.drawLine(x+1, y, x+1, y);
		// Dark
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x-1, y-1, x-1, y+1);
		// Light
		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(x, y+1, x+1, y+1);
		m_info.m_gc.drawLine(x+1, y-1, x+1, y-1);
	}

	void drawTJoint(int x, int y) {
		// Dark
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x-1, y-1, x-1, y+1);
		// Orig
		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(x, y-1, x, y+1);
		m_info.m_gc.drawLine(x+1, y, x+1, y);
		// Light
		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(x+1, y-1, x+1, y-1);
		m_info.m_gc.drawLine(x+1, y+1, x+1, y+1);
	}
}
