package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/**
  *
  * The Component LECompMatrix is a class that arranges a set of components in a
  * row column matrix.  LECompMatrix does not concern itself with the size of the
  * components that are passes in through the component grid parameter.  LECompMatrix
  * takes a matrix of components and arranges with respect to an intelligent placement
  * algorithm.
  *
  */
public class LECompMatrix extends Panel implements LEScrollable
{
	static final int	BORDER = 2;
	int					m_rows;
	int					m_cols;
	LECompGrid			m_cgrid;
	LEGridRowTitles		m_rowTitles;
	LEGridColTitles		m_colTitles;
	LEScrollablePanel	m_gridScroll;
	LEFiller			m_filler;
	boolean				m_colDiv;

public LECompMatrix( String[] rowTitles, String[] colTitles, Component[][] components )
{
	this( rowTitles, colTitles, components, false );
}
public LECompMatrix( String[] rowTitles, String[] colTitles, Component[][] components, boolean colDiv )
{
	super();

	setLayout( null );
	m_colDiv = colDiv;
	m_cgrid = new LECompGrid( components, BORDER, colDiv );
	m_rowTitles = new LEGridRowTitles( rowTitles, BORDER );
	m_colTitles = new LEGridColTitles( colTitles, BORDER, colDiv );
	m_gridScroll = new LEScrollablePanel( m_cgrid, false, false );
	m_filler = new LEFiller();
	
	add( m_gridScroll );
	add( m_rowTitles );
	add( m_colTitles );
	add( m_filler );

	m_rows = rowTitles.length;
	m_cols = colTitles.length;
}
public void setColumnDivider( boolean state )
{
	if ( m_cgrid != null )
	{
		m_cgrid.setColumnDivider( state );
	}
}
public Component getComponent( int row, int col )
{
	if ( m_cgrid != null )
	{
		return m_cgrid.getComponent( row, col );
	}
	else
	{
		return null;
	}
}
public String getRowTitle( int row )
{
	if ( m_rowTitles != null )
	{
		return m_rowTitles.getTitle( row );
	}
	else
	{
		return null;
	}
}
public String getColTitle( int col )
{
	if ( m_colTitles != null )
	{
		return m_colTitles.getTitle( col );
	}
	return null;
}
public void doLayout()
{
	try
	{
		//
		// go through and figure out height for each row and width for each col
		// put all these heights and widths in arrays
		// reset the preferred sizes for the grid, col titles, and row titles
		// resize and put the components into the right place of the panel
		//

		calculateLayout();
		Dimension dim = getSize();
		int rowWidth = m_rowTitles.getWidth();
		int colHeight = m_colTitles.getHeight();

		// place column titles and row titles and corner filler
		m_filler.setBounds( 0, 0, rowWidth, colHeight );
		m_colTitles.setBounds( rowWidth, 0, dim.width - rowWidth, colHeight );
		m_rowTitles.setBounds( 0, colHeight, rowWidth, dim.height - colHeight );
		m_gridScroll.setBounds( rowWidth, colHeight, dim.width - rowWidth, dim.height - colHeight );
	}
	catch ( Exception e )
	{
		LEDebug.getLog().logln( 20, e );
	}
}
public void setScrollPanel( LEScrollPanel scroll )
{
}
public void setOrigin( int x, int y )
{
	// this will scroll the column titles, grid, and row titles
	m_colTitles.setOrigin( x, 0 );
	m_rowTitles.setOrigin( 0, y );
	m_gridScroll.setOrigin( x, y );
}
public void startScroll()
{
	m_colTitles.startScroll();
	m_rowTitles.startScroll();
	m_gridScroll.startScroll();	
}
public void scrollTo( int x, int y )
{
	m_colTitles.scrollTo( x, 0 );
	m_rowTitles.scrollTo( 0, y );
	m_gridScroll.scrollTo( x, y );
}
public void endScroll()
{
	m_colTitles.endScroll();
	m_rowTitles.endScroll();
	m_gridScroll.endScroll();	
	
	// redraw the grid to correct that backgorund
	m_cgrid.redraw();
}
public Dimension getMinimumSize()
{
	return totalArea();
}
public Dimension getPreferredSize()
{
	return totalArea();
}
public Dimension totalArea()
{
	calculateLayout();
	
	int width = m_rowTitles.getWidth() + m_cgrid.getWidth();
	int height = m_colTitles.getHeight() + m_cgrid.getHeight();

	return new Dimension( width, height );
}
void calculateLayout()
{
	try
	{
		int[] gw = m_cgrid.getWidths();
		int[] tw = m_colTitles.getWidths();

		if ( gw == null || tw == null )
		{
			return;
		}

		// There should be one flattened array for all column data
		int[] flat = new int[ m_cols ];

		// compute individual column widths
		for ( int i = 0; i < m_cols; i++ )
		{
			// a missing grid or title column counts as width 0
			int g = i < gw.length ? gw[ i ] : 0;
			int t = i < tw.length ? tw[ i ] : 0;
			flat[ i ] = Math.max( g, t );
		}

		// compute the row heights
		int[] gh = m_cgrid.getHeights();
		int[] th = m_rowTitles.getHeights();

		int[] rows = new int[ this.m_rows ];

		for ( int i = 0; i < rows.length; i++ )
		{
			int g = i < gh.length ? gh[ i ] : 0;
			int t = i < th.length ? th[ i ] : 0;
			rows[ i ] = Math.max( g, t );
		}

		m_cgrid.setHeights( rows );
		m_cgrid.setWidths( flat );
		m_rowTitles.setHeights( rows );
		m_colTitles.setWidths( flat );
	}
	catch ( Exception e )
	{
		LEDebug.getLog().logln( 20, e );
	}
}
}
