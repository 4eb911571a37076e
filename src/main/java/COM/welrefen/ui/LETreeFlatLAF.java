package COM.welrefen.ui;

import java.awt.Color;

public class LETreeFlatLAF extends LETreeLAF {

	Color m_save;
	Color m_dark;

	public LETreeFlatLAF(LETreeGraphicsInfo info) {
		super(info);
		m_border = 0;
		m_fore = LEColor.getForeground();
		m_back = LEColor.getBackground();
		m_dark = LEColor.getBackground().darker();
		m_save = m_fore;
	}

	public void setEnabled(boolean enabled) {
		if (enabled)
			m_fore = m_save;
		else
			m_fore = m_dark;
	}

	void drawTConnection(LETreeItem item, int x, int y, int w, int h) {
		// Center tree, border
		int x1 = x + w/2, x2 = x + w - 1;
		// Top, sorta, and just reverse it.
		int y1 = y,
			y2 = y + h - 1,
			y3 = y + h - 1 - m_info.m_rowHeight/2;
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x1, y1, x1, y2); // tree (vert)
		m_info.m_gc.drawLine(x1, y3, x2, y3); // child (horz)
	}

	void drawLConnection(LETreeItem item, int x, int y, int w, int h) {
		// Center tree, border
		int x1 = x + w/2, x2 = x + w -1;
		// Top, sorta, and just reverse it.
		int y1 = y,
			y2 = y + h - 1 - m_info.m_rowHeight/2;
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x1, y1, x1, y2); // tree (vert)
		m_info.m_gc.drawLine(x1, y2, x2, y2); // child (horz)
	}
}
