/*
 * Shows a path as a row of labels joined by short horizontal lines, the last label in bold, above
 * a filled rule along the bottom. A mouse press on any label but the last sends a SELECT_PATH
 * event carrying that item to each registered LEPathListener. getMinimumSize, paint and
 * mousePressed all lay out the labels with the same spacing, so their widths have to stay in step.
 */
package COM.welrefen.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class LEPathBar extends Canvas implements MouseListener {

    static final int SPACE = 2; /* Space around the bottom line */
    static final int LINE = 10; /* Line pixel length
			  * between components */
    static final int BUF = 3; /* Space between components and line */

    LEPathItem[] m_path;
    int m_thickness = 2;       	/* Line thickness */
    int m_border = 2;       	/* Border around the contents */
    /**
     * Bold form of the font, built the first time sizing or painting needs it and then kept, so a
     * later font change does not rebuild it.
     */
    Font m_bold;
    /**
     * Set by setEnabled; while true the bar paints in a darker background color and ignores
     * presses.
     */
    boolean m_disabled;
    Vector m_listeners = new Vector();

    /* Constructors */

    public LEPathBar()
    {
	addMouseListener( this );
    }

    public LEPathBar( LEPathItem[] path )
    {
	this();
	m_path = path;
    }

    public LEPathBar( int border )
    {
	this();
	m_border = border;
    }

    public LEPathBar( LEPathItem[] path, int border )
    {
	this();
	m_path = path;
	m_border = border;
    }

    /* Bar specific methods */

    public void setPath( LEPathItem[] path ) {
	m_path = path;
	repaint();
    }

    public void setEnabled( boolean enable ) {
	if ( enable == true ) {
	    super.setEnabled( enable );
	    m_disabled = false;
	    repaint();
	} else {
	    // Disable
	    super.setEnabled( enable );
	    m_disabled = true;
	    repaint();
	}
    }

    /* Interface Canvas */

    public synchronized Dimension getMinimumSize() {
	/* Compute minimum size */
	int height = m_thickness + SPACE + m_border;
	// With a 2-pixel border, one plain label 6 pixels wide and a bold last label 7 pixels wide,
	// width is 4 + 7 + 6 + 10 + 2 * 3 = 33. Height is rule, gap and border, plus the bold height
	// and another gap when there are labels.
	int width = 2 * m_border;

	if ( m_path != null && m_path.length > 0 ) {

	    Font font = getFont();
	    FontMetrics fm = null;
	    FontMetrics bold = null;

	    int fontHeight = 0;

	    // Without a font no text widths are known, so only the borders and the rule are counted.
	    if ( font != null ) {
		if ( m_bold == null )
		    m_bold = new Font( font.getName(),
				       Font.BOLD,
				       font.getSize() );
		fm = getFontMetrics( font );
		bold = getFontMetrics( m_bold );
		fontHeight = bold.getHeight();

		width = width + bold.stringWidth(m_path[m_path.length - 1].getLabel());
		for( int i=0;i<m_path.length-1;i++ ) {
		    width = width + fm.stringWidth(m_path[i].getLabel())+LINE+2*BUF;
		}
	    }
	    height += fontHeight + SPACE;
	}
	return new Dimension( width, height );
    }

    public Dimension getPreferredSize() {
	return getMinimumSize();
    }

    public void paint( Graphics gc ) {

	Dimension dim = getSize();

	Font font = gc.getFont();
	if ( m_bold == null )
	    m_bold = new Font( font.getName(), Font.BOLD, font.getSize() );
	FontMetrics fm = gc.getFontMetrics();
	FontMetrics bold = gc.getFontMetrics( m_bold );
	int y = bold.getAscent() + m_border;

	// disable
	if ( m_disabled ) gc.setColor( getBackground().darker() );

	if ( m_path != null && m_path.length > 0 ) {

	    int x = m_border;
	    // Connector lines sit half the bold text height below the top border.
	    int ly = bold.getHeight()/2 + m_border;

	    // Draw all but last
	    for(int i=0;i<m_path.length-1;i++) {
		
		gc.drawString( m_path[i].getLabel(), x, y );
		x = x + fm.stringWidth(m_path[i].getLabel());

		if ( m_path.length > 1 ) {
		    x += BUF;
		    gc.drawLine( x, ly, x + LINE, ly );
		    x += LINE + BUF;
		}
	    }

	    // Last
	    gc.setFont( m_bold );
	    gc.drawString( m_path[m_path.length-1].getLabel(), x, y );
	    gc.setFont( font );
	}

	// The rule sits just above a bottom gap of SPACE pixels and spans the width inside the
	// borders.
	if ( m_thickness > 0 )
	    gc.fillRect( m_border, dim.height - m_thickness - SPACE,
			 dim.width - 2 * m_border, m_thickness );

    }

    /* Interface MouseListener */

    public void mouseClicked( MouseEvent evt ) {}
    public void mouseEntered( MouseEvent evt ) {}
    public void mouseExited( MouseEvent evt ) {}
    public void mousePressed( MouseEvent evt ) {
	if ( m_disabled ) return;
	// With fewer than two items nothing can be selected, since the last label never is.
	if ( m_path == null || m_path.length < 2 ) return;
	Dimension dim = getSize();
	int x = evt.getX();
	int y = evt.getY();
	// Ignore clicks on or below the bottom line
	if ( y >= dim.height - m_thickness - SPACE ) {
	    return;
	}
	FontMetrics fm = getFontMetrics( getFont() );
	int x1 = m_border;
	// Same walk as paint with the plain font: a press before a label's right edge selects it, and
	// a press in the gap and connector after it selects nothing.
	for(int i=0;i<m_path.length-1;i++) {
	    x1 += fm.stringWidth(m_path[i].getLabel());
	    if ( x < x1 ) {
		notifyListeners( new LEPathEvent( LEPathEvent.SELECT_PATH, m_path[i] ));
		return;
	    } else {
		x1 += BUF + LINE + BUF;
		if ( x < x1 ) {
		    return;
		}
	    }
	}
    }
    public void mouseReleased( MouseEvent evt ) {}

    public void addListener( LEPathListener listener)
    {
	m_listeners.addElement( listener );
    }

    public void deleteListener( LEPathListener listener )
    {
	m_listeners.removeElement( listener );
    }

    /**
     * Listeners are called in the order they were added, directly from mousePressed.
     */
    synchronized void notifyListeners( LEPathEvent event )
    {
	int len = m_listeners.size();
	for( int i=0;i<len;i++ ) {
	    LEPathListener listener = (LEPathListener)m_listeners.elementAt( i );
	    if ( listener != null )
		listener.onLEPathEvent( event );
	}
    }
  
}
