package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/**
  *
  * The Component LECompMatrix2 is a class that arranges a set of components in a
  * row column matrix.  LECompMatrix2 does not concern itself with the size of the
  * components that are passes in through the component grid parameter.  LECompMatrix2
  * takes a matrix of components and arranges with respect to an intelligent placement
  * algorithm.
  *
  */
public class LECompMatrix2 extends Panel implements LEScrollable
{
	static final int	BORDER = 2;
	int					m_rows;
	int					m_cols;
	LECompGrid			m_cgrid;
	LECompGrid			m_rowTitles;
	LECompGrid			m_colTitles;
	LEScrollablePanel	m_gridScroll;
	LEScrollablePanel	m_ctScroll;
	LEScrollablePanel	m_rtScroll;
	LEFiller			m_filler;
	boolean				m_colDiv;

public LECompMatrix2( Component[][] rowTitleComps, Component[][] colTitleComps, Component[][] components )
{
	this( rowTitleComps, colTitleComps, components, false );
}
public LECompMatrix2( Component[][] rowTitleComps, Component[][] colTitleComps, Component[][] components, boolean colDiv )
{
	super();

	setLayout( null );
	m_colDiv = colDiv;
	m_cgrid = new LECompGrid( components, BORDER, colDiv );
	m_rowTitles = new LECompGrid( rowTitleComps, BORDER, colDiv );
	m_colTitles = new LECompGrid( colTitleComps, BORDER, colDiv );
	// give the bottom of the col titles a border line - since the col
	// titles are tight to the component grid
	m_colTitles.setBottomDivider( true );

	m_gridScroll = new LEScrollablePanel( m_cgrid, false, false );
	m_ctScroll = new LEScrollablePanel( m_colTitles, false, false );
	m_rtScroll = new LEScrollablePanel( m_rowTitles, false, false );
	m_filler = new LEFiller();
	
	add( m_gridScroll );
	add( m_rtScroll );
	add( m_ctScroll );
	add( m_filler );

	m_rows = rowTitleComps.length;
	m_cols = colTitleComps[ 0 ].length;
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
public Component getRowTitle( int row, int col )
{
	if ( m_rowTitles != null )
	{
		return m_rowTitles.getComponent( row, col );
	}
	else
	{
		return null;
	}
}
public Component getColTitle( int row, int col )
{
	if ( m_colTitles != null )
	{
		return m_colTitles.getComponent( row, col );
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
		m_ctScroll.setBounds( rowWidth, 0, dim.width - rowWidth, colHeight );
		m_rtScroll.setBounds( 0, colHeight, rowWidth, dim.height - colHeight );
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
	m_ctScroll.setOrigin( x, 0 );
	m_rtScroll.setOrigin( 0, y );
	m_gridScroll.setOrigin( x, y );
}
public void startScroll()
{
	m_ctScroll.startScroll();
	m_rtScroll.startScroll();
	m_gridScroll.startScroll();	
}
public void scrollTo( int x, int y )
{
	m_ctScroll.scrollTo( x, 0 );
	m_rtScroll.scrollTo( 0, y );
	m_gridScroll.scrollTo( x, y );
}
public void endScroll()
{
	m_ctScroll.endScroll();
	m_rtScroll.endScroll();
	m_gridScroll.endScroll();	
	
	// redraw the grid to correct that backgorund
	m_cgrid.redraw();
	m_colTitles.redraw();
	m_rowTitles.redraw();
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
