package COM.welrefen.ui;

import COM.welrefen.util.LECompare;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEVector;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * MultiList is a ui component that allows you to show a big grid of
 * tabular data and have column and row titles associated with the data.
 * Its colors come from LEColor and its fonts from the normal AWT
 * font functions.  It currently allows you to do:
 *<ul>
 *<li>Horizontal and Vertical titles with any number of cell groupings
 *for column and row titles.  Titles can also take part in the
 *same row and column layout with the rest of the scrolling data
 *<li>Graphical Column resizing
 *<li>LEListItem interface for custom drawn cells
 *<li>Grid mode
 *<li>Sorting with sort and sort reversal
 *<li>Secondary sort on the previously sorted column
 *<li>Interface to scroll panel
 *<li>Shift Click, Ctrl Click Selection
 *</ul>
 */
public class LEMultiList extends Canvas
	implements MouseListener, MouseMotionListener, LECompare,
			   LEScrollable {

	public static final int BORDER = 1;	     // column border
	public static final int LEFT   = 0;
	public static final int CENTER = 1;
	public static final int RIGHT  = 2;

	static final int        HORZ_BUF = 4;	 // horizontal spacing in cells
	static final int        VERT_BUF = 2;	 // vertical spacing in cells

	int m_cols, m_numTitleCols, m_numTitleRows;
	int m_titleHeight, m_titleWidth;
	int m_totalWidth, m_totalHeight;
	int m_minDisplayRows;

	Object[][] m_colTitles;				         //title rows x cols
	int[]  m_colTitleJusts;				         //cols
	int[]  m_rowTitleJusts;				         //cols
	int[]  m_colJusts;					         //cols
	int[]  m_widths;					         //cols
	int[]  m_heights;					         //title rows + data rows
	int[]  m_fixed;						         //cols
	LEVector        m_rows;				         //rows
	boolean  m_disabled;
	boolean[]  m_sortable;				         //cols
	LECompare[]  m_sortObj;			             //cols

	int m_sortCol = -1;		                     //last col sorted (none yet)
	int m_lastSort;  		                     //col sorted before that
	boolean m_rev = false;				         //reverse sort order

	Font m_bold, m_font;				         //custom fonts

	Image  m_cellDB, m_colTitleDB;				 //img cacheing for cells
	Image  m_rowTitleDB;                         //for scrolling
	Image  m_cornerDB;                           //"corner" cacheing of labels
	Color  m_fore, m_back;
	Color  m_titleBack;
	Color  m_selFore, m_selBack;

	boolean m_changed;  // layout must be recalculated
	boolean m_redraw;   // contents must be redrawn
	boolean m_grid;	    // draw grid lines
	boolean m_done;

	LEScrollPanel m_scrollPanel;

	// used in scrolling
	int m_x, m_y;

	int m_mouse;
	int m_height;		// of resizing squiggle
	int m_resizeCol;	// column to resize
	Graphics m_gc;

	boolean m_inside;					            //for mouse dragging fun

	LEVector        m_select = new LEVector(); //indexes of the selected rows
	boolean         m_multiSelect = true;		 //do multi selection processing

	LEVector        m_listeners = new LEVector();

	/**
	 * You must call initialize after you instantiate from a nullary.
	 * Other methods will throw null pointer exceptions otherwise
	 */ 
	public LEMultiList() {
		addMouseListener(this);
		addMouseMotionListener(this);
		setBackground(Color.white);
		m_back = Color.white;		       
		m_fore = LEColor.getForeground();
		m_titleBack = LEColor.getBackground();
		m_selFore = LEColor.getSelectForeground();
		m_selBack = LEColor.getSelectBackground();
	}

	public LEMultiList(int numTitleRows, int numTitleColumns,
			           int numDataColumns) {
		this();
		initialize(numTitleRows, numTitleColumns, numDataColumns);
	}

	public void initialize(int numTitleRows, int numTitleColumns,
			               int numDataColumns) {
		m_cols = numTitleColumns + numDataColumns;
		m_numTitleCols = numTitleColumns;
		m_numTitleRows = numTitleRows;
		m_colTitles = new Object[m_numTitleRows][m_cols];
		m_colTitleJusts = new int[m_cols];
		m_colJusts = new int[m_cols];
		m_fixed = new int[m_cols];
		m_sortable = new boolean[m_cols];
		m_widths = new int[m_cols];
		m_changed = true;
	}
	
	/** 
	 * Updates the total sizes once the peer exists.
	 */	
     public void addNotify() {
		super.addNotify();
		totalArea();
    }

    public void cleanUp() {
		m_done = true;
		
		if ( m_cellDB != null )
			m_cellDB.flush();
		if ( m_colTitleDB != null )
			m_colTitleDB.flush();
		if ( m_rowTitleDB != null )
			m_rowTitleDB.flush();
		if ( m_cornerDB != null )
			m_cornerDB.flush();
			
		if ( m_rows != null )
			m_rows.removeAllElements();
		m_rows = null;
		
		m_colTitles = null;
		m_colTitleJusts = null;
		m_colJusts = null;
		m_fixed = null;
		m_sortable = null;
		m_widths = null;
	}
	
	/**
	* get minimum size
	*/
	public Dimension getMinimumSize() {
		return totalArea();
	}
	
	/**
	* get preferred size
	*/
	public Dimension getPreferredSize() {
		return totalArea();
	}
	
	/**
	* set enabled state of this list
	*/
	public void setEnabled(boolean enabled) {
		if ( enabled  ) {
			m_disabled = false;
			redraw();
			super.setEnabled(enabled);
		} else {
			super.setEnabled(enabled);
			m_disabled = true;
			redraw();
		}
	}
	
	
	/**
	* access to colTitle
	*/
	public void setTitles(int titleRow, Object titles[]) {
		if ( titleRow < m_numTitleRows ) {
			m_colTitles[titleRow] = titles;
			m_changed = true;
		}
	}
	
	
	/**
	* set single OR multi selection
	*
	* if set to true, shift and control clicks can select
	* several rows
	*/
	public void setMultipleSelect(boolean multi) {
		m_multiSelect = multi;
	}
	
	/** 
	* set min display rows
	*/
	public void setMinDisplayRows(int min) {
		m_minDisplayRows = min;
	}
	
	/** 
	 * add a new data row with optional associated object.
	 * The other elements in the row should be (title columns + data columns)
	 * @see LEMultiList#setRowObject
	 * @see LEMultiList#getRowObject
	 */
	public synchronized void addRow(Object row[]) {
		Object objs[] = new Object[m_cols+1];
		int len = Math.min(m_cols+1, row.length);
		for ( int i = 0; i < len; i++ )
			objs[i] = row[i];
		
		if ( m_rows == null ) m_rows = new LEVector();
		m_rows.addElement(objs);
		m_heights = null;
		m_changed = true;
	}
	
	
	

	/** 
	 * Set to display as a grid
	 */
	public void showGrid(boolean show) {
		m_grid = show;
		m_changed = true;
	}
	
	/** if you don't set this, it will be dynamic to fit the frame it is in
	 * set width of specified column.  Use 0 for value if its size is to be dynamic
	 */
	public void setColumnWidth(int col, int pixels) {
		if ( col < m_cols ) {
			m_fixed[col] = pixels;
			m_changed = true;
		}
	}

	/** 
	 * set cell justification. Vaild Values are LEFT, CENTER, RIGHT
	 */
	public void setCellJustification(int col, int justification) {
		if ( col < m_cols ) {
			m_colJusts[col] = justification;
			m_changed = true;
		}
	}

	/**
	 * set cell title justification. Valid values are LEFT, CENTER, RIGHT
	 */
	public void setTitleJustification(int col, int justification) {
		if ( col < m_cols ) {
			m_colTitleJusts[col] = justification;
			m_changed = true;
		}
	}
	/**
	 * Set a row object. 
	 */
	public void setRowObject(int row, Object obj ) {
		if ( m_rows == null || row >= m_rows.size() )
			return;
		
		Object rowObjs[] = (Object[])m_rows.elementAt(row);
		rowObjs[m_cols] = obj;
	}

	/** 
	 * get the row object. 
	 */
	public Object getRowObject(int row ) {
		return getCellItem(row, m_cols);
	}

	/** 
	 * get number of columns
	 */
	public int getNumColumns() {
		return m_cols;
	}

	/** 
	 * get number of rows
	 */
	public int getNumRows() {
		if ( m_rows == null ) return 0;
		return m_rows.size();
	}

	/** get a given cell in a table */
	public Object getCellItem(int row, int col) {
		if ( m_rows == null || row >= m_rows.size())
			return null;
		if ( col > m_cols ) return null;
		
		Object rowObjs[] = (Object[])m_rows.elementAt(row);
		return rowObjs[col];
	}

	/** set a given cell in a table */
	public synchronized void setCellItem(int row, int col, Object val) {
		if ( m_rows == null ) return;
		if ( row >= m_rows.size()) return;
		if ( col >= m_cols ) return; // beyond the data columns
		drawCell(row,col,val);  
	}

	/** delete all rows */
	public void deleteAllRows() {
		int len = m_select.size();
		int num = getNumRows();
		for ( int i = num-1; i > 0; i-- )
			deleteRow(i,false);
		deleteRow(0,true);

		if ( len>m_select.size() )
			notifyListeners(new LEMLEvent(LEMLEvent.SELECT_CHANGED));
	}
	
	/** 
	 * delete rows corresponding to the index numbers passed in the
	 * array
	 */
	 public void deleteRows(int indexes[]) {
		if ( indexes.length > 0 ) {	
			int len = m_select.size();
			for ( int i = indexes.length-1; i > 0; i-- )
				deleteRow(indexes[i],false);
			deleteRow(indexes[0],true);
			if ( len>m_select.size() )
				notifyListeners(new LEMLEvent(LEMLEvent.SELECT_CHANGED));
		}
	 }
			
	

	/** delete a specified row from the list */
	public void deleteRow(int row) {
		int len = m_select.size();
		deleteRow(row,true);
		if ( len>m_select.size() )
			notifyListeners(new LEMLEvent(LEMLEvent.SELECT_CHANGED));
	}

	/** is a given row selected */
	public boolean isRowSelected(int row) {
		Integer val = new Integer(row);
		if ( m_select.contains(val) )
			return true;
		return false;
	}

	/** get the number of selected rows */
	public int getSelectSize() {
		return m_select.size();
	}
	
	/**
	 * yield an array of the indexes of the selected rows
	 * in numeric order.
	 */ 
	public int[] getSelectedRows() {
		LEVector sorted = new LEVector();
		sorted.addVector(m_select);
		sorted.quickSort(this);
		int len = sorted.size();
		int rows[] = new int[len];
			for ( int i = 0; i < len; i++ )
				rows[i] = ((Integer)sorted.elementAt(i)).intValue();
		return rows;
	}


	/** set rows by number */
	public void selectRows(int rows[]) {
			clearSelect(true);
			int max = getNumRows();
			for ( int i = 0; i < rows.length; i++ )
				if ( rows[i] < max )
					select(rows[i],true);
			notifyListeners(new LEMLEvent(LEMLEvent.SELECT_CHANGED));
			redraw();
	}
	/** set the identifier/comparer for sorting a given column
	 */
	public void setSortObject(int column, LECompare obj) {
		if ( column < m_cols ) {
			if ( m_sortObj == null )
				m_sortObj = new LECompare[m_cols];
			m_sortObj[column] = obj;
		}
	}

	/** add a list listener */
	public void addListener(LEMLListener listener) {
		m_listeners.addElementUnique(listener);
	}

	/** delete a list listener */
	public void deleteListener(LEMLListener listener) {
		m_listeners.removeElement(listener);
	}

	/** set a specfied column as being sortable or not */
	public void setSortable(int column, boolean sortable) {
		if ( column < m_cols ) {
			m_sortable[column] = sortable;
		}
	}

	/** sort a given column */
	public void sort(int column) {
		if ( m_rows == null || column >= m_cols ) return;
			
		notifyListeners(new LEMLEvent(LEMLEvent.SORT_START));
		int len = m_select.size();

		Object selectedRows[][] = new Object[len][];

		for ( int i = 0; i < len; i++ ) 
			selectedRows[i] = (Object[])m_rows.elementAt(((Integer)m_select.elementAt(i)).intValue());

		if ( column == m_sortCol ) {
			m_rev = !m_rev;
			m_rows.quickSort(this, m_rev);
			secondarySort(m_lastSort, m_rev);
		} else {
			if ( m_sortCol >= 0 ) m_lastSort = m_sortCol;
			m_sortCol = column;
			m_rows.quickSort(this, m_rev);
			secondarySort(m_lastSort, m_rev);
		}

		m_select.removeAllElements();

		Object row[];
		int i, j, rows = m_rows.size();

		// must re-build the select vector
		for ( i = 0; i < rows; i++ ) {
			row = (Object[])m_rows.elementAt(i);
			for ( j = 0; j < len; j++ ) { 
				if ( selectedRows[j] == row )
					m_select.addElement(new Integer(i));
			}
		}
		
		redraw(); 
		notifyListeners(new LEMLEvent(LEMLEvent.SORT_DONE));

	}

	// sorts each run of equal primary values by the secondary column
	public void secondarySort(int secondary, boolean rev) {
		int primary = m_sortCol;
		m_sortCol = secondary;
		int start = 0, i;
		Object item, last;

		last = getCellItem(0,primary);
		for ( i = 1; i < m_rows.size(); i++ ) {
			item = getCellItem(i,primary);	
			if ( last != item ) {
				if ( item != null && !item.equals(last) ) {
					if ( (i-start) > 1) {
						m_rows.quickSort(this, start, i-1, rev);
					}
					start = i;
				}
			}	
			last = item;				
		}

		if ( i-start > 1 ) 
			m_rows.quickSort(this, start, i-1, rev);

		m_sortCol = primary;
	}


	/** compare two row items to see which one should go in the list first
	 *	if its a listItem, it returns its own comparison
	 *	if its a string, it return the string comparison
	 *	if its a number, it compares the numeric values
	 *	if its anything else, it tosString() that thing for a comparison
	 */
	public int compare(Object a, Object b) 
	{
		if ( a instanceof Integer )
			return compare((Number)a, (Number)b);

		Object row_a[], row_b[];
		row_a = (Object[])a;
		row_b = (Object[])b;
		Object obj_a = row_a[m_sortCol];
		Object obj_b = row_b[m_sortCol];

		if ( obj_a == null && obj_b == null ) 
			return 0;
		if ( obj_a == null ) 
			return -1;
		if ( obj_b == null ) 
			return 1;

		if ( m_sortObj != null && m_sortObj[m_sortCol] != null )
			return m_sortObj[m_sortCol].compare(obj_a, obj_b);

		if ( obj_a instanceof LEListItem )
			return ((LEListItem)obj_a).compareTo((LEListItem)obj_b);
		if ( obj_a instanceof String ) {
			return ((String)obj_a).compareTo((String)obj_b);
		}
		if ( obj_a instanceof Number )
			return compare((Number)obj_a, (Number)obj_b);
		return obj_a.toString().compareTo(obj_b.toString());
	}

	// facilitates integer and float comparisions.
	public int compare(Number num_a, Number num_b)
	{
		if ( num_a instanceof Long ) {
			long a = num_a.longValue();
			long b = num_b.longValue();
			if ( a < b ) return -1;
			if ( a > b ) return 1;
			return 0;
		} else {
			double a = num_a.doubleValue();
			double b = num_b.doubleValue();
			if ( a < b ) return -1;
			if ( a > b ) return 1;
			return 0;
		}
	}

	/** override update method to do very little besides call paint()
	*/
	public void update(Graphics gc) {
		if ( !m_done )
			paint(gc);
	}

	/** request redraw of grid when no resizing if needed, otherwise it's a
	 * layoutGrid
	 */
	public void redraw() {
		if ( m_done ) return;
		m_redraw = true;
		repaint();
	}

	/**
	 * request complete relayout 
	 */
	public void layoutGrid() {
		if ( m_done ) return;
		m_changed = true;
		repaint();
	}


	/** override Canvas.paint method to do redraw and layout as necessary */
	public void paint(Graphics gc) {
		if ( m_done ) return;
		Dimension dim;

		try {
			dim = getSize();

			synchronized( this ) {
				if ( m_changed ) {
					m_redraw = true;

					calculateLayout(gc, false);

					if ( m_scrollPanel != null )
						m_scrollPanel.updateScrollbars(m_totalWidth,m_totalHeight);

					m_changed = false;
	
					if ( m_cellDB != null )
						m_cellDB.flush();
					if ( m_colTitleDB != null )
						m_colTitleDB.flush();
					if ( m_rowTitleDB != null )
						m_rowTitleDB.flush();
					if ( m_cornerDB != null )
						m_cornerDB.flush();
	
					int cellWidth = m_totalWidth - m_titleWidth;
					int cellHeight = m_totalHeight - m_titleHeight;

					if ( cellWidth > 0 && cellHeight > 0 )
						m_cellDB = createImage(cellWidth,cellHeight);
					else
						m_cellDB = null;

					if ( m_titleWidth > 0 )
						m_rowTitleDB = createImage(m_titleWidth, m_totalHeight - m_titleHeight);					
					else
						m_rowTitleDB = null;
					if ( m_titleHeight > 0 )
						m_colTitleDB = createImage(m_totalWidth - m_titleWidth, m_titleHeight);
					else
						m_colTitleDB = null;
					if ( m_titleHeight > 0 && m_titleWidth > 0 )
						m_cornerDB = createImage(m_titleWidth,m_titleHeight);
					else
						m_cornerDB = null;
				}

				if ( m_redraw )
					drawMultiList();

				if ( dim.height > m_totalHeight )
					gc.clearRect(0, m_totalHeight, dim.width, dim.height - m_totalHeight);

				// draw the double buffered images at the scroll offsets
				if ( m_colTitleDB != null )
						gc.drawImage(m_colTitleDB,m_titleWidth + m_x , 0, this);
					
				if (  m_cornerDB != null )
					gc.drawImage(m_cornerDB, 0, 0, this);

				gc.clipRect(0,  m_titleHeight, dim.width, dim.height-m_titleHeight);

				if (  m_rowTitleDB != null )
					gc.drawImage(m_rowTitleDB, 0, m_titleHeight+m_y, this);
				else
					gc.clearRect(0, m_titleHeight, m_titleWidth, dim.height-m_titleHeight);

				gc.clipRect(m_titleWidth, m_titleHeight, dim.width-m_titleWidth, dim.height - m_titleHeight);

				if ( m_cellDB != null )
					gc.drawImage(m_cellDB, m_titleWidth+m_x, m_titleHeight + m_y, this);

				if ( m_gc != null && m_inside )
					m_gc.drawLine(m_mouse,0,m_mouse,m_height); 

			}
				
		} catch ( Exception e ) {
			LEDebug.getLog().logln(20,e);
			m_changed = true;
			repaint(1000L);
		}
	}


	/** 
	 * Override Canvas.setBounds method to mark for recalculation and recache
	 */  
	public void setBounds(int x, int y, int w, int h) {
		if ( m_done ) return;
		Rectangle rect = getBounds();
		if ( rect.x != x || rect.y != y || rect.width != w || rect.height != h ) {
			super.setBounds(x,y,w,h);
			m_changed = true;
		}
	}

	/** 
	 * Override Canvas.setSize method to mark for recalculation
	 */
	public void setSize(int w, int h) {
		if ( m_done ) return;
		super.setSize(w,h);
		m_changed = true;
	}

	/**
	 * Override Canvas.setSize method to mark for recalculation 
	 */
	public void setSize(Dimension d) {
		if ( m_done ) return;
		super.setSize(d);
		m_changed = true;
	}

	// MouseListener implementation
	public void mouseClicked(MouseEvent evt) {
	}

	public void mouseEntered( MouseEvent evt ) {
		if ( m_done ) return;
		if ( !m_disabled ) {
			try {
				if ( m_gc != null ) {
					m_inside = true;
					m_mouse = evt.getX();
					m_gc.drawLine(m_mouse,0,m_mouse,m_height); 
				}
			} catch ( Exception e ) { LEDebug.getLog().logln(20,e); }
		}
	}

	public void mouseExited( MouseEvent evt ) {
		if ( m_done ) return;
		if ( !m_disabled ) {
		   	try {
				if ( m_gc != null ) {
					m_inside = false;
					m_gc.drawLine(m_mouse,0,m_mouse,m_height); 
				}
			} catch ( Exception e ) { LEDebug.getLog().logln(20,e); }
		}
	}

	public void mousePressed( MouseEvent evt ) {
		if ( m_disabled ) return;
		if ( m_done ) return;
		try {
			int x = evt.getX();
			int y = evt.getY();

			if ( y >= m_titleHeight ) {
				if ( m_rows != null ) {
					int row = getRow(y);
					if ( row < 0 || row >= m_rows.size() ) 
						return;

					// do double click processing
					if ( evt.getClickCount() % 2 == 0 ) {
						notifyListeners(new LEMLEvent(LEMLEvent.ACTION));
						return;
					}

					// do shift processing
					if ( m_multiSelect && evt.isShiftDown() ) {
						int len = m_select.size();
						if ( len > 0 ) {
							int sels[] = new int[len];
							for ( int i = 0; i < len; i++ )
								sels[i] = ((Integer)m_select.elementAt(i)).intValue();
							int start = Math.min(row, sels[0]);
							int end = Math.max(row, sels[0]);
							if ( start < end ) {
								for ( int i = 1; i < len; i++ ) {
									if ( sels[i] < start || sels[i] > end )
										unselect(sels[i],true);
								}
								for ( int i = start; i <= end; i++ ) {
									if ( !this.isRowSelected(i) )
										this.select(i,true);
								}
							}
						} else {
							select(row, true);
						}
					//	do control processing
					} else if ( evt.isControlDown() ) {
						if ( isRowSelected(row) ) 
							unselect(row,true);
						else
							if ( m_multiSelect)
								select(row,true);
					} else { // single selection
						clearSelect(true);
						select(row,true);
					}
					notifyListeners(new LEMLEvent(LEMLEvent.SELECT_CHANGED));
					redraw();
				}
			} else {
				m_mouse = shouldResize(x);
				if ( m_mouse > 0 ) {
					m_gc = this.getGraphics();
					m_gc.setXORMode(Color.white);
					m_height = this.getSize().height-1;
					m_height = m_totalHeight-1;
					m_inside = true;
				} else if ( y < m_titleHeight ) {
					int col = getColumn(x);
					if ( m_sortable[col] )
						sort(col);
				}
			}
		} catch ( Exception e ) { LEDebug.getLog().logln(20,e); }		
	}

	public void mouseReleased ( MouseEvent evt ) {
		if ( m_done ) return;
		if ( !m_disabled ) {
			try {
				if ( m_gc != null ) {
					if ( m_inside ) {
						m_gc.drawLine(m_mouse,0,m_mouse,m_height);
						resizeColumn(evt.getX());
					}
					m_gc.dispose();
					m_gc = null;
				}
			} catch ( Exception e ) { LEDebug.getLog().logln(20,e); }			
		}
	}

	// MouseMotionListener implementation
	public void mouseDragged( MouseEvent evt ) {
		if ( m_done ) return;
		if ( !m_disabled ) {
			try {
				if ( m_inside && m_gc != null ) {
					m_gc.drawLine(m_mouse,0,m_mouse,m_height); //erase
					m_mouse = evt.getX();
					m_gc.drawLine(m_mouse,0,m_mouse,m_height); //draw
				}
			} catch ( Exception e ) { LEDebug.getLog().logln(20,e); }			
		}
	}

	public void mouseMoved( MouseEvent evt ) {
	}

	/** set the reference to the scrollpanel holding this list (if any) */
	public void setScrollPanel(LEScrollPanel panel) {
		m_scrollPanel = panel;
	}
	/** set the scroll origin */
	public void setOrigin(int x, int y) {
		m_x = x;
		m_y = y;
	}
	/**
	 * scroll to a given x and y origin
	 */
	public void scrollTo(int x, int y) {
		m_x = x ;
		m_y = y ;
		repaint();
	}
	/** called when a sequence of scroll requests starts;
	 *  nothing is cached here
	 */
	public void startScroll() {
	}


	/** called when a sequence of scroll requests is done;
	 *  nothing is cached here
	 */
	public void endScroll() {
	}

	/** return the total area in pixels need to display the contents */
	synchronized public Dimension totalArea() {
		Graphics gc;
		Dimension dim;
		if ( (gc = getGraphics()) != null  ) {
			if ( m_totalWidth == 0 || m_totalHeight == 0 ) {
				calculateLayout( gc, true );
				dim = new Dimension(m_totalWidth, m_totalHeight);
				calculateLayout( gc, false );
				gc.dispose();
			} else {
				dim = new Dimension(m_totalWidth, m_totalHeight);
				gc.dispose();
			}
		} else {
			dim = new Dimension(m_totalWidth, m_totalHeight);
		}

		return dim;
	}

	public void notifyListeners(LEMLEvent  event) {
		int len = m_listeners.size();
		for ( int i = 0; i < len; i++ ) {
			LEMLListener listener = (LEMLListener)m_listeners.elementAt(i);
			listener.onLEMLEvent(event);
		}
	}


	void drawMultiList() {
		if ( m_done ) return;
		Dimension dim = getSize();
		if ( dim.height > m_totalHeight ) {
			Graphics gc = getGraphics();
			if ( gc != null ) {
				gc.setColor(m_back);
				gc.fillRect(0, dim.height, dim.width, dim.height - m_totalHeight);
				gc.dispose();
			}
		}

		if ( m_rows != null ) {
			Graphics gc;
			if ( m_cellDB != null ) {
				gc = m_cellDB.getGraphics();
				drawData(gc);
				if ( m_grid ) drawGrid(gc);
				gc.dispose();
			}

			if ( m_titleWidth > 0 && m_rowTitleDB != null ) {	
					gc = m_rowTitleDB.getGraphics();
					drawRowTitles(gc);
					gc.dispose();
			} else m_rowTitleDB = null;
		}

		if ( m_titleHeight > 0 && m_colTitleDB != null ) {
			Graphics gc = m_colTitleDB.getGraphics();
			drawColTitles(gc);
			gc.dispose();
		}

		if ( m_titleHeight > 0 && m_titleWidth > 0 && m_cornerDB != null) {
			Graphics gc = m_cornerDB.getGraphics();
			drawCorner(gc);
			gc.dispose();
		}
		m_redraw = false;
	}

	void drawGrid(Graphics gc) {
		int i, j;
		int cur_x, cur_y, width = 0, height = 0;
		for ( i = m_numTitleCols; i < m_cols; i++ )
			width += m_widths[i]+1;
		width ++; //smidgion of padding

		gc.setColor(m_titleBack);
		cur_x = cur_y = 0;
		for ( j = m_numTitleRows; j < m_heights.length; j++ ) {
			gc.drawLine(cur_x, cur_y, width, cur_y);
			cur_y = cur_y + m_heights[j] + 1;
			height += m_heights[j]+1;
		}

		gc.drawLine(cur_x, cur_y, width, cur_y);

		cur_x = cur_y = 0;

		for ( i = m_numTitleCols; i < m_cols; i++ ) {
			gc.drawLine(cur_x, cur_y, cur_x, height);
			cur_x = cur_x + m_widths[i] + 1;
		}
		gc.drawLine(cur_x, cur_y, cur_x, height);
	}

	void drawData(Graphics gc) {
		FontMetrics fm = gc.getFontMetrics(m_font);
		gc.setFont(m_font);
		int i, j;
		int cur_x = 1, cur_y = 1;
		Object row[];
		Color fore;
		Color back;
		int rows = m_rows.size() + m_numTitleRows;

		for ( j = m_numTitleRows; j < rows; j++ ) {
			row = (Object[])m_rows.elementAt(j-m_numTitleRows);

			if (isRowSelected(j-m_numTitleRows)) {
				back = m_selBack;
				fore = m_selFore;
			} else {
				back = m_back;
				if ( m_disabled )
					fore = m_back.darker();
				else
					fore = m_fore;
			}

			for ( i = m_numTitleCols; i < m_cols; i++ ) {
				gc.setColor(back);
				gc.fillRect(cur_x - 1, cur_y, m_widths[i] + 1, m_heights[j] );
				gc.setColor(fore);
				drawItem(row[i], gc, fm, cur_x+HORZ_BUF, cur_y+VERT_BUF, m_widths[i]-HORZ_BUF*2, m_heights[j]-VERT_BUF*2, m_colJusts[i]);
				cur_x = cur_x + m_widths[i] + 1; //cur_x + width of the current cell + the border 
			}

			cur_x = 1;
			cur_y = cur_y + m_heights[j] + 1; //current row top + row height + the line
		}
	}

	void drawColTitles(Graphics gc)  {
		getSize();
		FontMetrics fm = gc.getFontMetrics(m_bold);
		Color fore = ( m_disabled ) ? m_titleBack.darker() : m_fore;
		gc.setFont(m_bold);
		gc.setColor(m_titleBack);
		gc.fillRect(0   , 0, m_totalWidth-m_titleWidth, m_titleHeight);
		int i, j;
		int x = 1, y = 1;
		for ( i = m_numTitleCols; i < m_cols; i++ ) {
			gc.setColor(m_titleBack);
			gc.fill3DRect(x, y, m_widths[i], m_titleHeight-2, true);
			gc.setColor(fore);
			for ( j = 0; j < m_numTitleRows; j++ ) {
				drawItem(m_colTitles[j][i], gc, fm, x+HORZ_BUF, y+VERT_BUF, m_widths[i]-HORZ_BUF*2, m_heights[j]-VERT_BUF*2, m_colTitleJusts[i]);
				y = y + m_heights[j] + 1;
			}
			
			x = x + m_widths[i] + 1;
			y = 1;
		}
	}

	void drawRowTitles(Graphics gc) {
		getSize();
		FontMetrics fm = gc.getFontMetrics(m_bold);
		Color fore = ( m_disabled ) ? m_titleBack.darker() : m_fore;
		gc.setColor(m_titleBack);
		gc.fillRect(0, 0, m_titleWidth, m_totalHeight-m_titleHeight);
		gc.setFont(m_bold);
		int i, j;
		int x = 1, y = 1;
		int width = m_titleWidth-2;
		int rows = m_rows.size();
		Object row[];
		for ( i = 0; i < rows; i++ ) {
			row = (Object[])m_rows.elementAt(i);
			gc.setColor(m_titleBack);
			gc.fill3DRect(x,y,width,m_heights[i+m_numTitleRows],true);
			gc.setColor(fore);
			for ( j = 0; j < m_numTitleCols; j++ ) {
				drawItem(row[j], gc, fm, x+HORZ_BUF, y+VERT_BUF, m_widths[j]-HORZ_BUF*2, m_heights[i+m_numTitleRows]-VERT_BUF*2, m_colJusts[j]);
				x = x + m_widths[j] + 1;
			}
			x = 1;
			y = y + m_heights[i+m_numTitleRows]  + 1;
		}
	}

	void drawCorner(Graphics gc) {
		FontMetrics fm = gc.getFontMetrics(m_bold);
		gc.setColor(m_titleBack);
		gc.fillRect(0, 0, m_titleWidth, m_titleHeight);
		gc.fill3DRect(1, 1, m_titleWidth-2, m_titleHeight-2, true);
		Color fore = ( m_disabled ) ? m_titleBack.darker() : m_fore;
		gc.setColor(fore);
		gc.setFont(m_bold);
		int i, j;
		int x = 1, y = 1;
		for ( i = 0; i < m_numTitleRows; i++ ) {
			for ( j = 0; j < m_numTitleCols; j++ ) {
				drawItem(m_colTitles[i][j], gc, fm, x+HORZ_BUF, y+VERT_BUF, m_widths[j]-HORZ_BUF*2, m_heights[i]-VERT_BUF*2, m_colJusts[j]);
				x = x + m_widths[j] + 1;
			}
			x = 1;
			y = y + m_heights[i] + 1;
		}
	}
	
	/** do the drawing of items dependent on what kind those items are */
	void drawItem(Object item, Graphics gc, FontMetrics fm, int x, int y, int w, int h, int just) {
		if (  item instanceof LEListItem ) {
			((LEListItem)item).draw(gc, fm, x, y, w, h, just);
		} else if ( item instanceof String ) {
			drawString((String)item, gc, fm, x, y, w, h, just);	
		} else if ( item != null ) {
			drawString(item.toString(), gc, fm, x, y, w, h, just);
		}
	}


	// no clipping is done
	void drawString(String str, Graphics gc, FontMetrics fm, int x, int y, int width, int height, int justification) {
		if ( str == null ) return;
		int c_x;

		y += (height - fm.getHeight()) / 2 + fm.getAscent() ;

		switch (  justification ) {
			case CENTER:
				c_x = Math.max(x, x + (width - fm.stringWidth(str)) / 2);
				gc.drawString(str, c_x, y);
				break;
			case RIGHT:
				int r_x;
				r_x = Math.max(x, x + width - fm.stringWidth(str));
				gc.drawString(str, r_x, y); 
				break;
			default: // LEFT
				gc.drawString(str, x, y);
				break;
		}
	}



	/** allow cells value to chanage but with limits */
	void drawCell(int row, int col, Object item) {
		m_rows.size();
		Object rowObjs[] = (Object[])m_rows.elementAt(row);
		rowObjs[col] = item;
		
		if ( m_changed || m_cellDB == null ) return;
		FontMetrics fm;
		Graphics gc;
		int i;
		int x = 1, start = (col<m_numTitleCols) ? 0 : m_numTitleCols;
		for ( i = start; i < col; i++ )
			x = x + m_widths[i] + 1;
		int width = m_widths[i];  

		int y = 1; 
			row = row + m_numTitleRows;
		for ( i = m_numTitleRows; i < row; i++ )
			y = y + m_heights[i] + 1;
		int height = m_heights[i]; 
				// we've now got our bounds
		Color fore;

		if ( col < m_numTitleCols ) {
			gc = m_rowTitleDB.getGraphics();
			fm = gc.getFontMetrics(m_bold);
			gc.setColor(m_titleBack);
			gc.setFont(m_bold);
			fore = m_fore;
		} else {
			gc = m_cellDB.getGraphics();
			fm = gc.getFontMetrics(m_font);
			if (isRowSelected(row-m_numTitleRows)) {
				gc.setColor(m_selBack);
				fore = m_selFore;
			} else {
				gc.setColor(m_back);
				fore = m_fore;
			}
			gc.setFont(m_font);
		}


		// an item that no longer fits forces a relayout
		if (getItemHeight(item, gc, fm) > height || getItemWidth(item, gc, fm) > width) {
			m_changed = true;
		} else {
			gc.fillRect(x + HORZ_BUF, y + VERT_BUF, width - HORZ_BUF*2, height - VERT_BUF*2);
			gc.setColor(fore);
			drawItem(item, gc, fm, x+HORZ_BUF, y+VERT_BUF, width - HORZ_BUF*2, height - VERT_BUF*2, m_colJusts[col]);
		}
		
		gc.dispose();							

		repaint();
	}

	
	/** clear the whole selection */
	void clearSelect(boolean notify) {
		int len = m_select.size();
		for ( int i = 0; i < len; i++ )
			unselect((Integer)m_select.elementAt(0),notify);
	}
	/**
	 * unselect the item corresponding to a given index no repaint is done.
	 */
	void unselect(int row, boolean notify) {
		m_select.removeElement(new Integer(row));
		if ( notify )
			notifyListeners(new LEMLEvent(LEMLEvent.UNSELECT,row));
	}
	/**
	 * create a new integer selection object indicating
	 * an index of row to be marked as selected 
	 * and add it to the LEVector or m_select
	 * no repaint is done.
	 */
	void select(int row, boolean notify) {
		m_select.addElement(new Integer(row));
		if ( notify )
			notifyListeners(new LEMLEvent(LEMLEvent.SELECT,row));
	}

	/**
	 * Calculate the column widths, row heights and total sizes of this list.
	 * If minimum is false, the spare width is spread over the non fixed columns.
     */
	void calculateLayout(Graphics gc, boolean minimum) {
		if ( m_done ) return;

		try {
			// see if we haven't set any fonts yet.
			if ( m_font == null ) {
				// set the fonts
				m_font = gc.getFont();
				m_bold = new Font(m_font.getName(), Font.BOLD, m_font.getSize());
			}
	
			FontMetrics fm;
			int i, j;
			Object row_objs[];
			int len;
	
			int titleHeight = 0;

			// Not gonna happen if there is no title or list.
			if ( (m_numTitleRows > 0) || (m_rows != null) ) {	
	
				FontMetrics bold_fm = gc.getFontMetrics(m_bold);
				fm = gc.getFontMetrics();
	
				int numFixed = 0;
				int numDataRows;
				numDataRows = (m_rows == null) ? 0 : m_rows.size();
	
				if ( m_heights == null )
					m_heights = new int[m_numTitleRows+numDataRows];
	
				if ( m_numTitleRows > 0 ) {
					for ( i = 0; i < m_numTitleRows; i++ ) {
						m_heights[i] = 0;
						for ( j = 0; j < m_cols; j++ ) {
							if ( i == 0 )  m_widths[j] = 0;
							// set the buffered widths of the title
							if ( m_fixed[j] > 0 && m_widths[j] == 0 ) {
								m_widths[j] = m_fixed[j];
								numFixed++;
							} else if ( m_fixed[j] == 0 ) {
								m_widths[j] = Math.max(m_widths[j],getItemWidth(m_colTitles[i][j], gc, bold_fm) + HORZ_BUF*2);
							}
							// set the buffered heights of the title
							m_heights[i] = Math.max(m_heights[i],getItemHeight(m_colTitles[i][j], gc, bold_fm)+VERT_BUF*2);
						}
						//set the buffered total Title height
						titleHeight = titleHeight + m_heights[i]+1;
					}
					titleHeight++; //buffer ends
				}
	
				m_titleHeight = titleHeight;		
	
				int numRows = 0;
				if ( m_rows != null ) {
					len = numRows = m_rows.size();
	
					FontMetrics tmp_fm = (m_numTitleCols > 0) ? bold_fm : fm;
					for ( i = 0; i < len; i++ ){
						row_objs = (Object[])m_rows.elementAt(i);
						for ( j = 0; j < m_cols; j++ ) {
									tmp_fm = (j < m_numTitleCols ) ? bold_fm : fm;
									if ( m_fixed[j] > 0 && m_widths[j] == 0 ) {
										if ( m_widths[j] == 0 ){
												m_widths[j] = m_fixed[j];  
												numFixed++;
										}
									} else if ( m_fixed[j] == 0 ) {
												//widest cell value plus buffer
												m_widths[j] = Math.max(m_widths[j],getItemWidth(row_objs[j], gc, tmp_fm)+HORZ_BUF*2);
									}
								//tallest cell value plus buffer
									m_heights[i+m_numTitleRows] = Math.max(m_heights[i+m_numTitleRows],getItemHeight(row_objs[j], gc, tmp_fm)+VERT_BUF*2);
						}
					}
				}

			// okay the height's all set high, and the widths also set to the largest one 
	
			for ( i = 0; i < m_numTitleCols; i++ )
				if ( m_fixed[i] == 0 ) numFixed++;
	
			if ( !minimum ) {
				// now get squeeze
					Dimension dim = getSize();
					
					int total = dim.width - (m_cols + 1); //frame width - one border per column
					
					if ( m_numTitleCols > 0 ) total--;
					for ( i = 0; i < m_cols; i++ ) 
						total -= m_widths[i];  
	
					if ( total > 0 && (m_cols - numFixed) > 0) {
						int lastCol = 0, dist = total / (m_cols - numFixed);
						for ( i = m_numTitleCols; i < m_cols; i++ ) {
							if ( m_fixed[i] == 0 ) {
								lastCol = i;
								// add the distance to the nonfixed widths
								m_widths[i] = m_widths[i] + dist;
								total -= dist;
							}
						}
						
						if ( total > 0 ) 
							m_widths[lastCol] += total;
	
					}
						
				}
				
				m_titleWidth = 0;
				if ( m_numTitleCols > 0 ) {
					for ( i = 0; i < m_numTitleCols; i++ ) 
						m_titleWidth = m_titleWidth + m_widths[i] + 1;
					m_titleWidth++;
				}
	
				m_totalWidth = 1;
				for ( i = 0; i < m_cols; i++ ) 
					m_totalWidth = m_totalWidth + m_widths[i] + 1; 
					if ( m_numTitleCols > 0 )
						m_totalWidth++;
	
				m_totalHeight = 1;
	
				for ( i = 0; i < m_heights.length; i++ ) 
					m_totalHeight = m_totalHeight + m_heights[i] + 1;
	
				if ( m_numTitleRows > 0 )
					m_totalHeight++;
	
				if ( numRows < m_minDisplayRows ) {
					m_totalHeight += (m_minDisplayRows - numRows) * (fm.getHeight()+VERT_BUF*2);
				}
			}
		} catch ( Exception e ) {
			LEDebug.getLog().logln(20,e);
		}
	}
	/**
	 * figure out how tall a certain data item is.
	 * doesn't do jusftification since you can just move the coords from
	 * in drawString()
	 */
	int getItemHeight(Object item, Graphics gc, FontMetrics fm) {
		if ( item == null )
			return 0;
		if ( item instanceof LEListItem ) {
			return ((LEListItem)item).getHeight(gc,fm); 
		} else if( item instanceof Image ) {
			return ((Image)item).getHeight(null);
		} else {
			// drawn as text
			return fm.getHeight();
		}
	}

	/**
	 * figure out how wide a given data item is
	 */
	int getItemWidth(Object item, Graphics gc, FontMetrics fm) {
		if ( item == null ) return 0;
		if ( item instanceof LEListItem ) {
			return ((LEListItem)item).getWidth( gc, fm ) ;
		} else if ( item instanceof Image ) {
			return ((Image)item).getWidth(null);
		} else if ( item instanceof String ) {
			return fm.stringWidth((String)item);
		}
		return fm.stringWidth(item.toString()) ;
	}

	/** 
	 * can a certain column boundary be resized 
	 * when mouse is clicked on a certain area
	 */
	int shouldResize(int x) {
		if ( x < m_titleWidth)
			return 0;
		int i, trans = x - m_x , acc = 1, diff;
			for ( i = 1; i < m_cols; i++ ) {
				acc = acc + m_widths[i - 1] + 1;
				diff = trans - acc; 
				if ( diff < -2) 
					return 0;
				if (  diff <= 2 ) {
					m_resizeCol = i - 1;
					return acc + m_x;
				}
			}
		return 0;
	}

	/**	return the column corresponding to the param passed in. */
	int getColumn(int x) {
		int i, col = 0, width = 1;
		// only the data columns are scrolled
		if ( x >= m_titleWidth )
			x -= m_x;
		for ( i = 0; i < m_cols; i++ ){
			col = i;
			width = width + m_widths[i] + 1;
			if ( x < width ) break;
		}
		return col;
	}

	/** return the row index corresponding to y value */

	int getRow(int y) {					                         
		int row = -1;
		if ( m_rows != null ) {
			y -= m_y;

			if ( y < m_totalHeight ) {
				int i, height = m_titleHeight;
				for ( i = m_numTitleRows; i < m_heights.length; i++ ) {
					row++;
					height = height + m_heights[i] + 1;
					if ( y < height ) break;
				}
			}
		}
		return row;
	}

	/** resize a certain column */
	void resizeColumn(int x) {
		int trans = x - m_x, acc = 1;
			for ( int i = 0; i <= m_resizeCol; i++ )
				acc = acc + m_widths[i] + 1; //right edge of the resized column
		m_fixed[m_resizeCol] = Math.max(m_widths[m_resizeCol] + trans - acc, 2);
		layoutGrid();
	}
	/**
	 * delete a certain row and shift the selection indexes after it.
	 * a relayout is only requested if redraw is true
	 */
	void deleteRow(int row, boolean redraw) {
		if ( m_rows == null ) return;
		int numRows = m_rows.size();
		if ( row >= numRows ) return;	
		// get rid of row and remove entry from selection object.
		if ( isRowSelected(row) )
			unselect(row,true);
		m_rows.removeElementAt(row);
		if ( m_rows.size() == 0 ) {
			m_titleWidth = 0;

			m_rows = null;
		}
		int len = m_select.size();
		for ( int i = 0; i < len; i++ ) {
			int rowNum = ((Integer)m_select.elementAt(i)).intValue();
			if ( rowNum > row ) {
				m_select.removeElementAt(i);
				m_select.insertElementAt(new Integer(rowNum-1),i);
			}
		}
		if ( m_heights == null || m_heights.length == 0 ) return;
		int tmp[] = new int[m_heights.length-1];
		int index = row + m_numTitleRows;
		for ( int i = 0; i < index; i++ )
			tmp[i] = m_heights[i];
		for ( int i = index+1; i < m_heights.length; i++ )
			tmp[i-1] = m_heights[i];
		m_heights = tmp;

		if ( redraw )
			layoutGrid();
	}

}
