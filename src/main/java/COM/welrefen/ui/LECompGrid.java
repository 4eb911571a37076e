package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
  *
  * This component displays a grid of components.  Each component is placed on the
  * grid automatically either according to it's preferred size or according to other
  * settings.
  *
  */
public class LECompGrid extends Panel
{
	/** Hold the width information for each column */
	int[]					m_widths;
	/** Hold the height information for each row */
	int[]					m_heights;
	/** The component matrix */
	Component[][]			m_comps;
	/** Flag indicating whether the columns should be divided with a divider					. */
	boolean					m_colDiv;
	/** Flag indicating whether there should be a divider at the bottom					. */
	boolean					m_bottomDiv;
	/** The width of the border around the components */
	int						m_border;
	/** The total width of the grid */
	int						m_totalWidth;
	/** The total height of the grid */
	int						m_totalHeight;

	public LECompGrid( Component[][] components, int border, boolean colDivider )
	{
		super();

		setLayout( null );
		m_comps = components;
		m_border = border;
		m_colDiv = colDivider;

		int rows = m_comps.length;
		int cols = ( rows > 0 ) ? m_comps[ 0 ].length : 0;

		for ( int i = 0; i < rows; i++ )
		{
			for ( int j = 0; j < cols; j++ )
			{
				// there may be components that are null....
				// don't try to add them in cause that would suck
				if ( m_comps[ i ][ j ] != null )
				{
					add( m_comps[ i ][ j ] );
				}
			}
		}
		
	}

public LECompGrid( Component[][] components, int border )
{
	this( components, border, false );
}
public void setColumnDivider( boolean state )
{
	m_colDiv = state;
}
public void setBottomDivider( boolean state )
{
	m_bottomDiv = state;
}
/**
 *
 * Answer the total height of the grid.  This is the sum total of the heights on
 * the rows plus any border values.
 *
 * @return - the height
 */
public int getHeight()
{
	return m_totalHeight;
}
/**
 *
 * Answer the total width of the grid.  This is the sum total of the widths of the
 * columns plus any column divider sizes.
 *
 * @return - the width
 */
public int getWidth()
{
	return m_totalWidth;
}
/**
 *
 * Answer an array of heights that correspond to the computed row heights.
 *
 * @return int[] - an array of row heights
 */
public int[] getHeights()
{
	if ( m_heights == null )
	{
		calculateLayout();
	}

	return m_heights;
}
/**
 *
 * Answer an array of widths that correspond to the computed column widths.
 *
 * @return int[] - an array of column widths
 */
public int[] getWidths()
{
	if ( m_widths == null )
	{
		calculateLayout();
	}

	return m_widths;
}
/**
 *
 * Answer the number of rows in the grid
 *
 * @return int - the number of rows
 */
public int getRows()
{
	return m_comps.length;
}
/**
 *
 * Answer the number of columns in the grid
 *
 * @return int - the number of columns
 */
public int getColumns()
{
	if ( m_comps.length == 0 )
	{
		return 0;
	}

	return m_comps[ 0 ].length;
}
/**
 *
 * Answer the component in the grid specified by the row and column location.
 *
 * @return Component - the component at the specified row and column
 */
public Component getComponent( int row, int col )
{
	if ( m_comps != null && m_comps.length > 0 )
	{
		if ( row < m_comps.length && col < m_comps[ 0 ].length )
		{
			return m_comps[ row ][ col ];
		}
	}
	
	return null;
}
/**
 *
 * Set the height of the rows using an input array
 *
 */
public void setHeights( int[] heights )
{
	m_heights = heights;

	m_totalHeight = 0;

	for ( int i = 0; i < m_heights.length; i++ )
	{
		m_totalHeight += m_heights[ i ];
	}
}
/**
 *
 * Set the width of the columns using an input array
 *
 */
public void setWidths( int[] widths )
{
	m_widths = widths;
	m_totalWidth = 0;

	for ( int i = 0; i < m_widths.length; i++ )
	{
		m_totalWidth += m_widths[ i ];
	}
	
	if ( m_colDiv == true )
	{
		m_totalWidth += 2 * m_widths.length;
	}
}
public Dimension getMinimumSize()
{
	if ( m_heights == null )
	{
		calculateLayout();
	}

	return new Dimension( m_totalWidth, m_totalHeight );
}
public Dimension getPreferredSize()
{
	return getMinimumSize();
}
public void redraw()
{
	doLayout();
}
public synchronized void doLayout()
{
	try
	{
		if ( m_heights == null )
		{
			calculateLayout();
		}

		// Place each component in it's right location and re-size each component
		// to it's preferred size - or as much as we can give it if there isn't
		// enough room
		int start = 0;
		int top = 0;
		int borders = 2 * m_border;

		for ( int i = 0; i < m_heights.length; i++ )
		{
			start = 0;

			for ( int j = 0; j < m_widths.length; j++ )
			{
				// there are some nodes that never get used
				if ( m_comps[ i ][ j ] != null )
				{
					// allocate only as much space as desired - divide the extra
					// space evenly
					Dimension preferred = m_comps[ i ][ j ].getPreferredSize();
					int h = Math.min( preferred.height, m_heights[ i ] );
					int w = Math.min( preferred.width, m_widths[ j ] - borders );
					
					// replace each component at the location top[row, col]
					m_comps[ i ][ j ].setBounds( start + m_border, top + ( ( m_heights[ i ] - h ) / 2 ), w, h );
	
				}

				start += m_widths[ j ];

				// bump up the colum start index by the column divider size
				if ( m_colDiv == true )
				{
					start += 2;
				}
			}

			top += m_heights[ i ];
		}
	}
	catch ( Exception e )
	{
		LEDebug.getLog().logln( 20, e );
	}
}
public void paint( Graphics gc )
{
	super.paint( gc );

	// if there is a column divide then draw the dividing lines
	if ( m_widths != null && m_colDiv == true )
	{
		int len = m_widths.length;
		int start = 0;

		gc.setColor( Color.gray );

		for ( int i = 0; i < len; i++ )
		{
			start += m_widths[ i ];

			gc.drawLine( start, 0, start, m_totalHeight + 1 );
			start++;

			gc.drawLine( start, 0, start, m_totalHeight + 1 );
			start++;
		}
	}

	// do we need the bottom border?
	if ( m_bottomDiv )
	{
		gc.setColor( Color.gray );
		gc.drawLine( 0, m_totalHeight - 2, m_totalWidth, m_totalHeight - 2 );
		gc.drawLine( 0, m_totalHeight - 1, m_totalWidth, m_totalHeight - 1 );
	}
}
void calculateLayout()
{
	try
	{
		// Go through each row and compute the heighest component of that row
		// and create a row of heights - use the border size to extend the height
		// if it needs extra padding in the row
		m_totalHeight = 0;
		m_heights = new int[ m_comps.length ];

		int len = m_comps.length > 0 ? m_comps[ 0 ].length : 0;
		m_widths = new int[ len ];

		// two border widths
		int borders = 2 * m_border;

		for ( int i = 0; i < m_heights.length; i++ )
		{
			m_heights[ i ] = 0;

			// for all of the columns in the grid
			for ( int j = 0; j < m_widths.length; j++ )
			{
				// set the column widths to zero for the first iteration
				if ( i == 0 )
				{
					m_widths[ j ] = 0;
				}

				// some matrixes may not have all of the components - they may be
				// null - check for this possibility
				if ( m_comps[ i ][ j ] != null )
				{
					// compute some resonable preferred size for the component
					Dimension preferred = m_comps[ i ][ j ].getPreferredSize();

					// the extra border will offset the side of the components
					// and add a little cushion between rows and columns
					m_widths[ j ] = Math.max( m_widths[ j ], preferred.width + borders );
					m_heights[ i ] = Math.max( m_heights[ i ], preferred.height + borders );
				}
			}
		
			m_totalHeight += m_heights[ i ];
		}

		// if there is a bottom bar then add to the height of the entire panel
		// but the bottom bar is two pixels wide
		if ( m_bottomDiv )
		{
			m_totalHeight += 2;
		}

		m_totalWidth = 0;
		
		for ( int i = 0; i < m_widths.length; i++ )
		{
			m_totalWidth += m_widths[ i ];
		}

		// account for columns that have divider bars between them
		if ( m_colDiv == true )
		{
			m_totalWidth += 2 * m_widths.length;
		}
	}
	catch ( Exception e )
	{
		LEDebug.getLog().logln( 20, e );
	}
}
}
