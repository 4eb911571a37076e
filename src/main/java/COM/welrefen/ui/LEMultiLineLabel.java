/*
 * Draws text over several lines inside a canvas, breaking at whitespace and at newlines and
 * aligning each line left, centered or right within the border. paint and determineSize walk the
 * text with the same width rules, so the size reported for layout matches the lines drawn.
 * determineSize decides once, on its first useful call, whether the size is derived from an
 * available width or an available height, and stores the result in m_width and m_height.
 */
package COM.welrefen.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LEMultiLineLabel
    extends Canvas
{
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    static final int WIDTH = 1;
    static final int HEIGHT = 2;

    String m_label;
    int m_just;

    /**
     * Start as the minimums given by the setters, then are replaced by the size determineSize
     * computes.
     */
    int m_width;
    int m_height;
    /**
     * Zero until first sized, then WIDTH or HEIGHT for the rest of this label's life.
     */
    int m_sideBased;

    int m_border;

    public LEMultiLineLabel( String label, int justification ) {
	m_label = label;
	m_just = justification;
    }

    public LEMultiLineLabel( String label ) {
	this( label, LEFT );
    }

    public void setMinWidth( int width ) {
	m_width = width;
    }

    public void setMinHeight( int height ) {
	m_height = height;
    }

    public void setText( String label ) {
	m_label = label;
	repaint();
    }

    public void setBorder( int border ) {
	m_border = border;
    }

    /* Interface Canvas */

    public Dimension getPreferredSize() {
	return getMinimumSize();
    }

    public Dimension getMinimumSize() {
	determineSize();
	return new Dimension( m_width, m_height );
    }

    public void setSize( int w, int h ) {
	super.setSize( w, h );
	repaint();
    }

    public void setSize( Dimension dim ) {
	super.setSize( dim );
	repaint();
    }

    public void setBounds( int x, int y, int w, int h ) {
	super.setBounds( x, y, w, h );
	repaint();
    }

    public void update( Graphics gc ) {
	paint( gc );
    }

    public void paint( Graphics gc ) {
	if ( gc == null ) return;
	Dimension dim = getSize();
	gc.setColor( getBackground() );
	gc.fillRect( 0, 0, dim.width, dim.height );
	gc.setColor( getForeground() );
	int width = dim.width - 2 * m_border;
	FontMetrics fm = gc.getFontMetrics();
	int y = fm.getLeading() + fm.getAscent();
	int x = m_border;
	int len = m_label.length();
	int accum, curLen;
	char cur;
	accum = 0; curLen = 0;
	String sub;
	// start is where the current line begins and end the index of the last whitespace seen; curLen
	// is the width of words already on the line, and accum the width of the word being read,
	// including the whitespace before it.
	int start = 0, end = -1;
	int index = 0;
	while ( index < len ) {
	    cur = m_label.charAt( index++ );
	    if ( Character.isWhitespace( cur ) ) {
		end = index - 1;
		curLen += accum;
		accum = 0;
	    }
	    /* Ends a line */
	    if ( cur == '\n' ) {
		// end is the newline's own index, so the line stops just before it and the next line
		// starts right after it.
		sub = m_label.substring( start, end );
		drawString( gc, sub, width,
			    curLen, x, y, m_just );
		curLen = 0;
		y += fm.getHeight() + fm.getLeading();
		start = end + 1;
		continue;
	    }
	    accum += fm.charWidth( cur );
	    // On overflow the line up to the last whitespace is drawn, and the word still held in
	    // accum starts the next line.
	    if ( curLen + accum > width ) {
		if ( start > end ) {
		    // Word longer than the line: stop breaking
		    index = len;
		    continue;
		}
		sub = m_label.substring( start, end );
		drawString( gc, sub, width,
			    curLen, x, y, m_just );
		curLen = 0;
		y += fm.getHeight() + fm.getLeading();
		start = end + 1;
	    }
	}
	// The rest of the text, including a word too long for any line, is drawn as the final line.
	sub = m_label.substring( start, len );
	drawString( gc, sub, width,
		    curLen + accum, x, y, m_just );
    }

    void drawString( Graphics gc, String str,
		     int width,
		     int strWidth,
		     int x, int y, int just ) {
	switch( just ) {
	  case LEFT:
	    break;
	  case RIGHT:
	    // With a 100-pixel width and a 60-pixel line, RIGHT moves x by 40 and CENTER by 20.
	    x += width - strWidth;
	    break;
	  case CENTER:
	    x += ( width - strWidth ) / 2;
	    break;
	}
	gc.drawString( str, x, y );
    }

    void determineSize() {
	Dimension dim = getSize();
	int dim_width = dim.width - 2 * m_border;
	int width = Math.max( dim_width, m_width );
	int height = Math.max( dim.height, m_height );
	// With neither a width nor a height there is nothing to size against, so the stored values
	// stay as they are.
	if ( width == 0 && height == 0 ) return;
	if ( m_sideBased == 0 ) {
	    // First determination
	    if ( width == 0 ) {
		m_sideBased = HEIGHT;
	    } else {
		m_sideBased = WIDTH;
	    }
	}
	m_width = 0;
	m_height = 0;
	if ( m_label == null ) return;
	// Font metrics need a displayable component; without them the size is left at 0 by 0.
	Graphics gc = getGraphics();
	if ( gc == null ) return;
	FontMetrics fm = gc.getFontMetrics();
	if ( fm == null ) return;
	int lineHeight = fm.getHeight() + fm.getLeading();

	int len = m_label.length();
	// Height starts at the leading and gains one line height per newline, per wrap and for the
	// last line.
	m_height = fm.getLeading();

	if ( m_sideBased == WIDTH && width > 0 ) {
	    // First determine width and next height
	    int accum = 0, curLen = 0;
	    char cur = '.';
	    int index = 0;
	    while ( index < len ) {
		cur = m_label.charAt( index++ );
		if ( Character.isWhitespace( cur ) ) {
		    curLen += accum;
		    accum = 0;
		}
		if ( cur == '\n' ) {
		    curLen = 0;
		    m_height += lineHeight;
		    continue;
		}
		accum += fm.charWidth( cur );
		// Only a line that already holds a word breaks; a longer word stays on its line.
		if ( curLen > 0 && curLen + accum > width ) {
		    curLen = 0;
		    m_height += lineHeight;
		}
	    }
	    m_width = width;
	    // Account for last line
	    m_height += lineHeight;
	} else if ( m_sideBased == HEIGHT && height > 0 ) {
	    // First determine height and next width
	    int numLines = height / lineHeight;
	    // Height wasn't even enough for one line
	    if ( numLines == 0 ) {
		numLines++;
	    }
	    // With height 60 and 15-pixel lines there are 4 lines; 100 characters then give 25 per
	    // line, and a max advance of 12 gives a width of 12 * 25 * 2 / 3 = 200.
	    int charsLine = len / numLines;

	    // 2/3 rule
	    /* This rule adjusts the line width to about 2/3 of
	     * the widest possible line so that the text will most likely fit.
	     * Some risk of text not fitting all in.
	     */
	    m_width = fm.getMaxAdvance() * charsLine * 2 / 3;
	    m_height = height;
	}
    }
}
