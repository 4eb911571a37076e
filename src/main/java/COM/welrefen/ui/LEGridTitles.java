package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

// Displays column titles for a grid.

public abstract class LEGridTitles extends Canvas implements LEScrollable
{
    // Members
    String[] m_titles;                                // column titles
    int m_height = -1;                                // bar height
    int m_border;                                     // border size
    int m_width = -1;                                 // bar width
    Image m_buf;                                      // bar buffer
    int m_x, m_y;                                     // scroll offset
	
    // Create LEGridTitles with a set of titles and a border
	
    public LEGridTitles( String[] titles, int border )
    {
	m_titles = titles;
	m_border = border;
    }
	
    // Return bar height
	
    public int getHeight()
    {
	if ( m_height == -1 ) calculateLayout();
	return m_height;
    }
	
    // Return bar width
	
    public int getWidth()
    {
	if ( m_width == -1 ) calculateLayout();
	return m_width;
    }
	
    // Return the column title for the given column
	
    public String getTitle( int index )
    {
	if ( m_titles != null && index < m_titles.length )
	    return m_titles[index];
	return null;
    }
	
    // Return bar size
	
    public Dimension getMinimumSize()
    {
	return new Dimension( m_width, m_height );
    }
	
    // Return bar size
	
    public Dimension getPreferredSize()
    {
	return getMinimumSize();
    }
	
    // Update display
	
    public void paint( Graphics gc )
    {
	update( gc );
    }
	
    // Update display
	
    public void update( Graphics g )
    {
	try {
	    if ( m_buf == null ) drawTitles();
	    g.drawImage( m_buf, m_x, m_y, null );
	} catch( Exception e ) {
	    LEDebug.getLog().logln( 20, e );
	}
    }

    // Convenience method
    public void setScrollPanel( LEScrollPanel panel ) {}

    // Set origin when about to scroll
	
    public void setOrigin( int x, int y )
    {
	m_x = x; m_y = y;
    }
	
    // About to start scrolling
	
    public void startScroll() {}
	
    // Scroll to given position
	
    public void scrollTo( int x, int y )
    {
	m_x = x; m_y = y;
	repaint();
    }
	
    // Done scrolling
	
    public void endScroll() {}
	
    // Convenience method
	
    public Dimension totalArea()
    {
	return new Dimension( m_width, m_height );
    }

    abstract void drawTitles();
    abstract void calculateLayout();
}
