package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class LETree extends Panel implements MouseListener, AdjustmentListener {

	LETreeGraphicsInfo m_info;
	LETreeLAF m_selLAF;
	LETreeLAF m_unselLAF;

	LETreeItem m_selected;
	Vector m_items;
	Vector m_listeners;

	int m_rows;

	Dimension m_imgDim;
	int m_width;
	int m_height;
	Image m_offScreen;
	boolean m_redraw;
	int m_x;
	int m_y;

	Scrollbar m_vert;
	Scrollbar m_horz;

    public LETree() {
		// A mouse listener...
		addMouseListener(this);
		// Our scrollbars...
		m_vert = new Scrollbar(Scrollbar.VERTICAL);
		m_vert.addAdjustmentListener(this);
		m_horz = new Scrollbar(Scrollbar.HORIZONTAL);
		m_horz.addAdjustmentListener(this);
		// Make sure the scrollbars don't show up.
		m_vert.setVisible(false);
		m_vert.setEnabled(false);
		m_horz.setVisible(false);
		m_horz.setEnabled(false);
		// Add them...
		add(m_vert);
		add(m_horz);
		// Internal stuff...
		m_info = new LETreeGraphicsInfo();
		m_info.setImageObserver(this);
		m_items = new Vector();
		m_listeners = new Vector();
		m_imgDim = new Dimension();
		// Create the look and feel...
		m_selLAF = new LETreeEtchedLAF(m_info);
		m_unselLAF = new LETreeFlatLAF(m_info);
		// Border resides in LAF, if you can believe that..
		m_info.setMaxBorder(Math.max(m_selLAF.getBorder(),
			m_unselLAF.getBorder()));
    }

	public void addNotify() {
		super.addNotify();
		// We need Graphics to get the right size..
		Graphics gc = getGraphics();
		m_info.setGraphics(gc);
		m_info.setGraphics(null);
		gc.dispose();
	}

	public void setDefaultImages(Image colImage, Image expImage) {
		m_info.setDefaultImages(colImage, expImage);
	}

	public void addTree(LETreeItem root) {
		m_items.addElement(root);
		// The return from setPosition is the current need rows...
		m_rows = root.setPosition(m_rows, 0);
		// Force tree width to be re-calced...
		m_width = -1;
	}

	public void recalcTree() {
		m_rows = 0;
		int len = m_items.size();
		int i;
		for(i=0; i < len; i++) {
			LETreeItem item = (LETreeItem)m_items.elementAt(i);
			m_rows = item.setPosition(m_rows, 0);
		}
		// Force tree width to be re-calced...
		m_width = -1;
		// Don't use draw here,
		// or a redraw may occur before the tree is recalced...
		repaint();
	}

	public void addListener(LETreeListener listener) {
		m_listeners.addElement(listener);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_selLAF.setEnabled(enabled);
		m_unselLAF.setEnabled(enabled);
		// Scrollbars only follow the state while shown...
		if (m_vert.isVisible())
			m_vert.setEnabled(enabled);
		if (m_horz.isVisible())
			m_horz.setEnabled(enabled);
		m_redraw = true;
		repaint();
	}

    public void update(Graphics gc) {
		try {
			if (m_width == -1) {
				m_width = determineWidth(m_items, gc);
				m_height = m_rows*(m_info.m_rowHeight+m_info.m_rowOffset) +
					m_info.m_maxBorder;
			}
	    	if (m_offScreen == null ||
				m_width != m_imgDim.width || m_height != m_imgDim.height) {
					m_imgDim.width = m_width;
					m_imgDim.height = m_height;
					if (m_offScreen != null)
						m_offScreen.flush();
					m_offScreen = createImage(m_width, m_height);
					prepareImage(m_offScreen, this);
					// We set this here, in case no AWTEvent is fired ever...
					manageScrollbars();
					// We need a redraw...
					m_redraw = true;
			}
			if (m_redraw) {
				synchronized(this) {
					Graphics ogc = m_offScreen.getGraphics();
					ogc.setColor(getBackground());
					ogc.setFont(gc.getFont());
					ogc.fillRect(0, 0, m_width, m_height);
					m_info.setGraphics(ogc);
					drawTree(m_unselLAF);
					if (m_selected != null)
						drawPath(m_selLAF, m_selected, null);
					m_redraw = false;
					ogc.dispose(); // SUPER IMPORTANT!
					m_info.setGraphics(null);
				}
			}
			gc.drawImage(m_offScreen, m_x, m_y, this);
			// Clear any horz SB drawing artifacts...
			if (m_horz.isEnabled() && m_vert.isEnabled()) {
				Rectangle hRect = m_horz.getBounds();
				Rectangle vRect = m_vert.getBounds();
				gc.clearRect(vRect.x, hRect.y,
					vRect.width, hRect.height);
			}
			// Clear any unused area...
			Dimension win = getSize();
			int extra = win.width - (m_width + m_x);
			if (extra > 0) {
				gc.clearRect(
					win.width-extra, 0, extra, win.height);
			}
			extra = win.height - (m_height + m_y);
			if (extra > 0) {
				gc.clearRect(
					0, win.height-extra, win.width, extra);
			}
		}
		catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
	}

	public void paint(Graphics gc) {
		update(gc);
	}

	public Dimension getPreferredSize() {
		return new Dimension(150, 400);
	}

	// ADJUSTMENT LISTENER...

	public void adjustmentValueChanged(AdjustmentEvent event) {
		m_x = -m_horz.getValue();
		m_y = -m_vert.getValue();
		repaint();
	}

	// MOUSE LISTENER...

    public void mouseClicked(MouseEvent event) {
	}

    public void mouseEntered(MouseEvent event) {
	}

    public void mouseExited(MouseEvent event) {
	}

    public void mousePressed(MouseEvent event) {
		if (event.isConsumed() || !isEnabled())
			return;
		int x = event.getX();
		int y = event.getY();
		Graphics gc = getGraphics();
		LETreeItem item = getItemAt(x, y, gc);
		gc.dispose();
		// A select...
		if (item != null && item != m_selected)
			select(item, true);
		// An ACTION!
		if (item != null && event.getClickCount() > 1) {
			// I guess we treat double click as a toggle...
			if (item.m_children != null) {
				item.m_collapsed = !item.m_collapsed;
				recalcTree();
			}
			notifyListeners(LETreeEvent.ITEM_ACTION, item);
		}
	}

    public void mouseReleased(MouseEvent event) {
	}

	// WINDOWING...

	// We override this to account for scrollbars...

	public synchronized void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		doLayout();
	}

	public void setSize(int w, int h) {
		super.setSize(w, h);
		doLayout();
	}

	public void setSize(Dimension d) {
		super.setSize(d);
		doLayout();
	}

	public synchronized void doLayout() {
		// Don't allow scrollbar mgmt before the tree width is known!
		if (m_width > -1)
			manageScrollbars();
	}

	// DRAWING...

	public void drawTree(LETreeLAF laf) {
		int len = m_items.size();
		int i;
		for(i=0; i < len; i++) {
			LETreeItem item = (LETreeItem)m_items.elementAt(i);
			drawItem(laf, item);
		}
	}

	// THIS IS RECURSIVE!

	public void drawItem(LETreeLAF laf, LETreeItem item) {
		laf.drawItem(item);
		// Two ways out, or three...
		if (item.m_collapsed || item.m_children==null) return;
		LETreeItem last = item;
		int numChildren = item.m_children.size();
		int i;
		for(i=0; i < numChildren; i++) {
			LETreeItem child = (LETreeItem)item.m_children.elementAt(i);
			// Recurse...
			drawItem(laf, child);
			// Last connections, next to last are different...
			if (i == numChildren-1)
				laf.drawConnection(LETreeLAF.L_CONNECT,last.m_row,child);
			else
				laf.drawConnection(LETreeLAF.T_CONNECT,last.m_row,child);
			last = child;
		}
	}

	// We use this for selections...
	// THIS IS RECURSIVE!

	public void drawPath(LETreeLAF laf, LETreeItem item, LETreeItem child) {
		laf.drawItem(item);
		if (child != null)
			laf.drawConnection(LETreeLAF.L_CONNECT, item.m_row, child);
		if (item.m_parent != null)
			drawPath(laf, item.m_parent, item);
	}

	// UTILITY...

	public LETreeItem getItemAt(int x, int y, Graphics gc) {
		// Translate based on our x and y bounds...
		x -= m_x;
		y -= m_y;
		// Determine which row, if any...
		int row = (y - m_info.m_maxBorder)/(m_info.m_rowHeight+
			m_info.m_rowOffset);
		// Use it..
		LETreeItem item = getItemRow(m_items, row);
		// Check for horizontal hit...
		if (item != null) {
			int left = item.m_column * m_info.m_colOffset;
			int right = getItemWidth(item, gc);
			// Kill item if not in range... pretty simple check...
			if (x < left || x > right)
				item = null;
		}
		return item;
	}

	// THIS IS RECUSIVE!

	public LETreeItem getItemRow(Vector items, int row) {
		LETreeItem item = null;
		LETreeItem found = null;
		// We have to check ALL of the rows...
		// I supposed that a binary search would be better,
		// but I'm lazy, and we're not talking that many rows...
		int len = items.size();
		int i;
		for(i=0; i < len; i++) {
			item = (LETreeItem)items.elementAt(i);
			// The easy match...
			if (item.m_row == row)
				found = item;
			else // Try to find the child w/ this row...
				if (!item.m_collapsed) {
					if (item.m_children != null)
						found = getItemRow(item.m_children, row);
			}
			// Or we get out...
			if (found != null)
				break;
		}
		return found;
	}

	public LETreeItem getSelectedItem() {
		return m_selected;
	}

	public Vector getRoots() {
		return m_items;
	}

	public void select(LETreeItem item, boolean notify) {
		// Notify unselect listerens if necessary..
		if (notify && m_selected != null)
			notifyListeners(LETreeEvent.ITEM_UNSELECT, m_selected);
		// This happens first, so it can affect the upcoming row calc...
		boolean recalc = false;
		LETreeItem ancestor = item.m_parent;
		while (ancestor != null) {
			if (ancestor.m_collapsed) {
				ancestor.m_collapsed = false;
				recalc = true;
			}
			ancestor = ancestor.m_parent;
		}
		// This must happen after the above loop,
		// so that the rows are properly calculated...
		// Don't use drawPath here,
		// drawPath does not ensure that the entire tree is drawn,
		// and since we did a recalc, we MUST draw the whole tree...
		m_selected = item;
		recalcTree();
		m_redraw = true;
		repaint();
		// Notify select listerens if necessary...
		if (notify && m_selected != null)
			notifyListeners(LETreeEvent.ITEM_SELECT, m_selected);
	}

	// UTILITY...

	int getItemWidth(LETreeItem item, Graphics gc) {
		int width =
			item.m_column * m_info.m_colOffset + // tree
			2 * m_info.m_maxBorder + // border
			2 * m_info.m_cellInset + // inset
			m_info.m_maxImageWidth + // image width
			m_info.m_imageBuffer + // image buffer
			gc.getFontMetrics().stringWidth(item.m_label); // string
		return width;
	}

	void notifyListeners(int id, LETreeItem item) {
		LETreeEvent event = new LETreeEvent(id, item);
		int len = m_listeners.size();
		int i;
		for(i=0; i < len; i++) {
			LETreeListener listener =
				(LETreeListener)m_listeners.elementAt(i);
			if (listener != null)
				listener.onLETreeEvent(event);
		}
	}

    // Widest item among all visible rows...
	// THIS IS RECURSIVE!

    int determineWidth(Vector items, Graphics gc) {
		int maxW = 0; int itemW;
		int len = items.size();
        int i;
        for(i=0; i < len; i++) {
			LETreeItem item = (LETreeItem)items.elementAt(i);
			itemW = getItemWidth(item, gc);
			maxW = (itemW > maxW)? itemW: maxW;
			if (!item.m_collapsed && item.m_children != null)
				itemW = determineWidth(item.m_children, gc);
			maxW = (itemW > maxW)? itemW: maxW;
        }
        return maxW;
	}

	// Scroll bars...

	void manageScrollbars() {
		Dimension vertD = m_vert.getPreferredSize();
		Dimension horzD = m_horz.getPreferredSize();
		Dimension dim = getSize();
		int horzDiff = m_width - dim.width;
		int vertDiff = m_height - dim.height;
		// Both
		if (horzDiff > 0 && vertDiff > 0) {
			manageVSB(true,						// show
				dim.height - horzD.height,		// visible
				m_height,						// max
				dim.width-vertD.width,			// x
				0,								// y
				vertD.width,					// width
				dim.height-horzD.height);		// height
			manageHSB(true,						// show
				dim.width - vertD.width,		// visible
				m_width,						// max
				0,								// x
				dim.height-horzD.height,		// y
				dim.width-vertD.width,			// width
				horzD.height);					// height
		}
		// Horz, and vert because of the horz bar
		else if (horzDiff > 0 && vertDiff + horzD.height > 0) {
			manageVSB(true,						// show
				dim.height - horzD.height,		// visible
				m_height,						// max
				dim.width-vertD.width,			// x
				0,								// y
				vertD.width,					// width
				dim.height-horzD.height);		// height
			manageHSB(true,						// show
				dim.width - vertD.width,		// visible
				m_width,						// max
				0,								// x
				dim.height-horzD.height,		// y
				dim.width-vertD.width,			// width
				horzD.height);					// height
		}
		// Vert, and horz because of the vert bar
		else if (vertDiff > 0 && horzDiff + vertD.width > 0) {
			manageVSB(true,						// show
				dim.height - horzD.height,		// visible
				m_height,						// max
				dim.width-vertD.width,			// x
				0,								// y
				vertD.width,					// width
				dim.height-horzD.height);		// height
			manageHSB(true,						// show
				dim.width - vertD.width,		// visible
				m_width,						// max
				0,								// x
				dim.height-horzD.height,		// y
				dim.width-vertD.width,			// width
				horzD.height);					// height
		}
		// Horz, really no vert...
		else if (horzDiff > 0) {
			manageVSB(false, 0, 0, 0, 0, 0, 0);
			manageHSB(true,							// show
				dim.width,							// visible
				m_width,							// max
				0,									// x
				dim.height - horzD.height,			// y
				dim.width,							// width
				horzD.height);						// height
		}
		// Vert, really no horz...
		else if (vertDiff > 0) {
			manageVSB(true,								// show
				dim.height,								// visible
				m_height,								// max
				dim.width - vertD.width,				// x
				0,										// y
				vertD.width,							// width
				dim.height);							// height
			manageHSB(false, 0, 0, 0, 0, 0, 0);
		}
		// Neither...
		else {
        	manageVSB(false, 0, 0, 0, 0, 0, 0);
        	manageHSB(false, 0, 0, 0, 0, 0, 0);
		}
	}

	void manageVSB(boolean show, int visible, int max, int x, int y, int w,
		int h) {
			if (show) {
				int old = 0;
				if (m_vert.isEnabled())
					old = m_vert.getValue();
				old = (old > max - visible)? max - visible: old;
				m_y = -old;
				m_vert.setBounds(x, y, w, h);
				m_vert.setValues(old, visible, 0, max);
				m_vert.setUnitIncrement(
					m_info.m_rowHeight + m_info.m_rowOffset);
				m_vert.setBlockIncrement(h);
				m_vert.setVisible(true);
				if (isEnabled()) m_vert.setEnabled(true);
				else m_vert.setEnabled(false);
		}
		else {
			m_vert.setVisible(false);
			m_vert.setEnabled(false);
			m_y = 0;
		}
	}

	void manageHSB(boolean show, int visible, int max, int x, int y, int w,
		int h) {
			if (show) {
				int old = 0;
				if (m_horz.isEnabled())
					old = m_horz.getValue();
				old = (old > max - visible)? max - visible: old;
				m_x = -old;
				m_horz.setBounds(x, y, w, h);
				m_horz.setValues(old, visible, 0, max);
				m_horz.setUnitIncrement(m_info.m_colOffset);
				m_horz.setBlockIncrement(w);
				m_horz.setVisible(true);
				if (isEnabled()) m_horz.setEnabled(true);
				else m_horz.setEnabled(false);
		}
		else {
			m_horz.setVisible(false);
			m_horz.setEnabled(false);
			m_x = 0;
		}
	}

    public synchronized boolean imageUpdate(Image img, int infoflags, int x,
    int y, int w, int h) {
		if ((infoflags & ImageObserver.ALLBITS) != 0) {
			m_redraw = true;
			repaint();
			return false;
		}
		else
			return true;
	}
}
