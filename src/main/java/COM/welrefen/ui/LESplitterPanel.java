/*
 * Positions child components itself in a grid of columns, each holding a vertical stack of rows,
 * and lets the user drag the gaps between them to resize. Callers add columns with addColumn and
 * then rows with addComponent, which always targets the newest column. doLayout turns each
 * column's and row's pixel, percent or unspecified size into bounds. Mouse moves hit-test the gaps
 * through checkResizeBars and checkRowBars, which arm the shared m_bar; a press starts a drag, and
 * the release writes a new pixel size back into the column or row and lays out again.
 */
package COM.welrefen.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 *	Due to layout limitations in the Java AWT, this panel can be used to
 *	create GUI's that can be layed out in a column and row configurations
 *	of nearly any dimension.
 *
 *	components are layed out in columns.  A column occupies a specified
 *	percentage or pixel value width of the parent container.  Within each
 *	column components are layed out in rows.  Rows can also be set to
 *	fixed pixel or percentage heights.
 *
 *	Components are displayed in the order they are addeded.  The panel
 *	adjusts the components to occupy the available space by moving and
 *	resizing them when the doLayout() method is called.
 *
 */
public class LESplitterPanel extends Panel implements MouseListener, MouseMotionListener
    {
            // Static Members
		public static final int		SIZE_UNSPECIFIED	= 0;
	
	/**
	 * A percent of zero means no percentage is set; a column or row with neither pixels nor
	 * percent set shares whatever space is left over.
	 */
	static final double			PERCENT_UNSPECIFIED	= 0.0;
	
	// distance pixels between rows and columecs
	static final int			BORDER	= 5;
	
            // Members
	Vector			m_cols		= new Vector();		// vector of LESPColumns.
	/**
	 * The one splitter bar the hit tests set, the drag moves and the release reads; a nonzero
	 * m_orient means it is armed, with 2 set for a gap between columns and 1 for a gap between
	 * rows.
	 */
	LESPBar			m_bar		= new LESPBar();
	/**
	 * True from a press on an armed bar until the release; m_inside records whether the pointer is
	 * in the panel during that drag, and mouseDragged moves the bar only while it is.
	 */
	boolean			m_dragging;
	boolean			m_inside;
	/**
	 * Holds whether the previous mouse move was over a bar, so m_bar.reset() runs only on the move
	 * that leaves every bar.
	 */
	boolean			m_over;
	Frame			m_frame;
	
    public LESplitterPanel()
        {
        // With a null layout only doLayout sets child bounds.
        setLayout(null);
		addMouseListener(this);
		addMouseMotionListener(this);
        }

	public void		addNotify()
		{
		super.addNotify();
		// Lays out as soon as the peer exists, so children have bounds before they are first
		// shown.
		doLayout();
		}
		
	/**
		Use this to add a column of fixed pixel width and no fixed height.
		
		@param decimal pixel width of column.
	 */
	public void		addColumn(int pixels__)
		{
		LESPColumn	column	= new LESPColumn(pixels__);
		
		m_cols.addElement(column);
		}
		
	/**
		Use this to add a column of percent width and no fixed height.
		
		@param percentage width of column.
	 */
	public void		addColumn(double percent__)
		{
		LESPColumn	column	= new LESPColumn(percent__);
		
		m_cols.addElement(column);
		}
		
	/**
		Row components are always added to the last column.
	 */
	public void		addComponent(Component comp__, int pixels__)
		{
		LESPColumn	column;
		
		// getLastColumn creates a column with no size set when none exists, so rows can be added
		// without calling addColumn first.
		column = getLastColumn();
		column.addRow(comp__, pixels__);
		add(comp__);			// Add the component to the panel.
		}
		
	/**
		addComponent() rows are always added to the last column.
	 */
	public void		addComponent(Component comp__, double percent__)
		{
		LESPColumn	column;
		
		column = getLastColumn();
		column.addRow(comp__, percent__);
		add(comp__);			// Add the component to the panel.
		}

	// mouse listener
	public void		mouseClicked(MouseEvent event__)
		{
		;
		}
		
	public void		mouseEntered(MouseEvent event__)
		{
		if  (m_dragging)
			{
			m_inside	= true;
			repaint();
			}
		}
		
	public void		mouseExited(MouseEvent event__)
		{
		if  (m_dragging)
			{
			m_inside	= false;
			repaint();
			}
		}
		
	public void		mousePressed(MouseEvent event__)
		{
		// A drag starts only if an earlier mouse move left m_bar armed over a gap.
		if  (m_bar.m_orient != LESPBar.NONE)
			{
			event__.consume();
			m_dragging	= true;
			m_inside	= true;
			repaint();
			}
		}
		
	public void		mouseReleased(MouseEvent event__)
		{
		if  (m_dragging)
			{
			event__.consume();
			m_dragging	= false;
			
			// layout new bar sizes
			if  (m_bar.m_row == null)	// col bar
				{
				// m_edge is the column's right edge, so the drop x becomes a new fixed width: a
				// column at x 5 with width 100 has edge 105, and a release at x 150 gives 100 +
				// 150 - 105 - 1 = 144. Pixels are checked before percent, so a dragged percent
				// column stays at a fixed pixel width from then on.
				m_bar.m_col.m_pixels	= m_bar.m_col.m_width + event__.getX() - m_bar.m_edge - 1;
				
				// A release left of the column clamps to 0, which equals SIZE_UNSPECIFIED, so the
				// column falls back to its percent or to a share of the leftover space.
				if  (m_bar.m_col.m_pixels < 0)
					m_bar.m_col.m_pixels	= 0;
				}
			else						// row bar
				{
				// Same rule for rows, using y and the row's bottom edge.
				m_bar.m_row.m_pixels	= m_bar.m_row.m_height + event__.getY() - m_bar.m_edge - 1;
				
				if  (m_bar.m_row.m_pixels < 0)
					m_bar.m_row.m_pixels	= 0;
				}
				
			doLayout();
			repaint();
			}
		}
	
	// motion listeners
	public void		mouseDragged(MouseEvent event__)
		{
		if  ((m_dragging)&&(m_inside))
			{
			event__.consume();
		
			if  (m_bar.move(event__.getX(), event__.getY()))
				repaint();
			}
		}
		
	public synchronized void		mouseMoved(MouseEvent event__)
		{
		if  (m_dragging)
			event__.consume();
		else
			{
			boolean		over	= checkResizeBars(m_cols, event__.getX(),
										event__.getY());
		
			if  ((over)&&(!m_over))
				{
				m_over	= true;
				}
			else if  ((!over)&&(m_over))
				{
				// A move from one bar straight onto another keeps m_over true; in that case the
				// hit test has already set m_bar to the new bar.
				m_over	= false;
				m_bar.reset();
				}
			}
		}
	
	public void		paint(Graphics gc__)
		{
		// The bar is drawn only while armed and m_inside is set; the second argument is false
		// during a drag and true otherwise.
		if  ((m_bar.m_orient != LESPBar.NONE)&&(m_inside))
			if  (m_dragging)
				m_bar.paint(gc__, false);
			else
				m_bar.paint(gc__, true);
		}
				
	/**
		Lays out the components in their columns and rows.
	 */
	public synchronized void		doLayout()
		{
		Dimension	dim	= getSize();
		int			x;
		int			y;
		int			w;
		int			h;
		LESPColumn			col;
		LESPRow				row;
		int			numCols;
		int			i;
		int			numRows;
		int			j;
		
        // get width
		numCols	= m_cols.size();
		// The width left for columns after a BORDER gap before, between and after them: 3 columns
		// in a 400-pixel panel leave 400 - 4 * 5 = 380.
		w		= dim.width - (numCols + 1) * BORDER;

		getColumnWidths(numCols, w);
		x	= BORDER;
		
		for (i=0; i<numCols; i++)
			{
			y	= BORDER;
			col	= (LESPColumn) m_cols.elementAt(i);
			numRows	= col.m_rows.size();
			// Each column works out its own row heights from the full panel height, so columns may
			// hold different numbers of rows.
			h	= dim.height - (numRows + 1) * BORDER;
		
			getRowHeights(col, numRows, h);
			
			for (j=0; j<numRows; j++)
				{
				row	= (LESPRow) col.m_rows.elementAt(j);
				row.m_comp.setBounds(x, y, col.m_width, row.m_height);
				y	+= BORDER + row.m_height;
				
				// LayoutInvalidate action
				row.m_comp.invalidate();
				row.m_comp.validate();
				}
				
			x	+= BORDER + col.m_width;
			}
			
		repaint();
		}

	LESPColumn		getLastColumn()
		{
		LESPColumn	column;
		
		if  (m_cols.size() == 0)
			{
			column	= new LESPColumn(SIZE_UNSPECIFIED);
			m_cols.addElement(column);
			}
		else
			{
			column	= (LESPColumn) m_cols.lastElement();
			}
			
		return column;
		}

	/**
	 * A pixel width wins over a percent, a percent is taken of the whole width__, and a column
	 * with neither starts at 0. The remainder is split evenly among those columns, and any pixels
	 * still left go to the last column. With 380 pixels, 100 px, 50 % and one unspecified column
	 * give 100, 190 and 90; two unspecified columns sharing 91 get 45 each and the last column
	 * gains 1. If the fixed sizes exceed width__, avail goes negative and the unspecified columns
	 * stay at 0.
	 */
	void		getColumnWidths(int numCols__, int width__)
		{
		int			avail			= width__;
		int			unspecified_cnt	= 0;
		LESPColumn		column;
		int			i;
		
		for (i=0; i<numCols__; i++)
			{
			column	= (LESPColumn) m_cols.elementAt(i);
			
			if  (column.m_pixels != SIZE_UNSPECIFIED)
				column.m_width	= column.m_pixels;
			else if  (column.m_percent != PERCENT_UNSPECIFIED)
				column.m_width	= (int) (width__ * column.m_percent / 100.0);
			else
					{
				unspecified_cnt++;
				column.m_width	= 0;
					}
				
			avail	-= column.m_width;
			}
			
		// settle remaining columns
		if  ((avail > 0)&&(unspecified_cnt > 0))
			{
			width__	= avail;
			
			for (i=0; i<numCols__; i++)
				{
				column	= (LESPColumn) m_cols.elementAt(i);
				
				// A width of 0 marks the columns that share space; a percent column whose width
				// rounds down to 0 also matches here and takes a share.
				if  (column.m_width == 0)
					{
					column.m_width	= width__ / unspecified_cnt;
					avail	-= column.m_width;
					}
				}
			}
			
		// give last column extra space
		if  ((avail > 0)&&(numCols__ > 0))
			{
			column		= (LESPColumn) m_cols.lastElement();
			column.m_width	+= avail;
			}
		}
		
	/**
	 * Applies the same precedence, even split and last-row remainder to one column's rows, using
	 * the column height height__.
	 */
	void		getRowHeights(LESPColumn col__, int numRows__,
						int height__)
		{
		int[]		height_array	= new int[numRows__];
		int			avail			= height__;
		int			unspecified_cnt	= 0;
		LESPRow		row;
		int			i;
		
		for (i=0; i<numRows__; i++)
			{
			row		= (LESPRow) col__.m_rows.elementAt(i);
			
			if  (row.m_pixels != SIZE_UNSPECIFIED)
				row.m_height	= row.m_pixels;
			else if  (row.m_percent != PERCENT_UNSPECIFIED)
				row.m_height	= (int) (height__ * row.m_percent / 100.0);
			else
					{
				unspecified_cnt++;
				row.m_height	= 0;
					}
				
			avail	-= row.m_height;
			}
			
		// settle remaining rows
		if  ((avail > 0)&&(unspecified_cnt > 0))
			{
			height__	= avail;
			
			for (i=0; i<numRows__; i++)
				{
				row		= (LESPRow) col__.m_rows.elementAt(i);
				
				if  (row.m_height == 0)
					{
					row.m_height	= height__ / unspecified_cnt;
					avail	-= row.m_height;
					}
				}
			
			if  (avail > 0)
				height_array[numRows__ - 1] += avail;
			}
			
		// give the last row extra space
		if  ((avail > 0)&&(numRows__ > 0))
			{
			row				= (LESPRow) col__.m_rows.lastElement();
			row.m_height	+= avail;
			}
		}
		
	/**
	 * Scans columns left to right. If x lies strictly inside a column, the row-gap test decides.
	 * If x lies strictly inside the BORDER gap after any column but the last, a vertical bar is
	 * armed. The loop stops once x falls left of the current column's start.
	 */
	boolean	checkResizeBars(Vector cols__, int x__, int y__)
		{
		int		min_x	= BORDER;
		int		max_x;
		int		i;
		LESPColumn	col;
		int		numCols	= cols__.size();
		
		// check cols bars
		for (i=0; (i<numCols)&&(x__ >= min_x); i++)
			{
			col		= (LESPColumn) m_cols.elementAt(i);
			max_x	= min_x + col.m_width;
			
			// check col contents bar
			if  ((x__ > min_x)&&(x__ < max_x))
				return checkRowBars(col, min_x, x__, y__);
			
			// check break bars
			if  (i != numCols - 1)
				{
				min_x	= max_x;
				max_x	+= BORDER;
				
				if  ((x__ > min_x)&&(x__ < max_x))
					{
					// vertical bar between two columns
					m_bar.set(col, null, min_x, LESPBar.VERTICAL, (min_x + max_x) / 2, 0,
							getSize().height);
					return true;
					}
				}
				
			min_x	= max_x;
			}
			
		return false;
		}
		
	/**
	 * Tests only the gaps between consecutive rows. The gap after a row spans the BORDER pixels
	 * below it, exclusive at both ends: with a first row 100 high, y values from 106 to 109 hit.
	 * The horizontal bar extends one BORDER past each side of the column.
	 */
	boolean	checkRowBars(LESPColumn col__, int col_x__, int x__, int y__)
		{
		int		min_y	= BORDER;
		int		max_y;
		int		numRows	= col__.m_rows.size();
		LESPRow		row;
		int		i;
		
		for (i=1; i<numRows; i++)
			{
			row		= (LESPRow) col__.m_rows.elementAt(i - 1);
			min_y	+= row.m_height;
			max_y	= min_y + BORDER;
				
			// check row cell bars
			if  ((y__ > min_y)&&(y__ < max_y))
				{
				// horizontal bar between two rows
				m_bar.set(col__, row, min_y, LESPBar.HORIZONTAL, col_x__ - BORDER, (min_y + max_y) / 2,
							col__.m_width + BORDER + BORDER);
				return true;
				}
			
			min_y	= max_y;
			}
			
		return false;
		}

    }	// class LESplitterPanel
