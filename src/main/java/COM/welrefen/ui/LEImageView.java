/*
 * Draws one image on a canvas at an anchor position and sizes itself to the image. Loading is
 * tracked in m_loaded: prepareImage starts it, imageUpdate sets the flag and repaints once all
 * bits have arrived, and update draws nothing until then. setImage and setAnchor repaint only when
 * the image is already loaded, leaving the first paint to imageUpdate otherwise.
 */
package COM.welrefen.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * LEImageView displays an image and anchors it to the specific edges of
 * the canvas.
 */

public class LEImageView
    extends Canvas
    implements ImageObserver
{
    /**
     * Anchor codes read by update; a value with no case there, NORTHWEST included, leaves both
     * offsets at 0 and draws at the top-left corner.
     */
    public static final int WEST      = 0;
    public static final int NORTHWEST = WEST + 1;	// 1
    public static final int NORTH     = NORTHWEST + 1;	// 2
    public static final int NORTHEAST = NORTH + 1;	// 3
    public static final int EAST      = NORTHEAST + 1;	// 4
    public static final int SOUTHEAST = EAST + 1;	// 5
    public static final int SOUTH     = SOUTHEAST + 1;	// 6
    public static final int SOUTHWEST = SOUTH + 1;	// 7
    public static final int CENTER    = SOUTHWEST + 1;	// 8

    /** The image to view */
    Image   m_image;
    /** Indicates if the image is loaded */
    boolean m_loaded;
    /** The anchor point on the canvas */
    int     m_anchor;

    /**
     * Creates the image view with the image to display and an optional
     * anchor point.
     */
    public LEImageView( Image img, int anchor ) {
	// prepareImage returns true only when the image is already fully prepared; otherwise this view
	// receives imageUpdate callbacks as loading goes on.
	m_loaded = prepareImage( img, this );
	m_image = img;
	m_anchor = anchor;
    }

    public LEImageView( Image img ) {
	this( img, WEST );
    }

    public LEImageView( String file, int anchor ) {
	m_anchor = anchor;
	Toolkit tk = Toolkit.getDefaultToolkit();
	m_image = tk.getImage(file);
	m_loaded = prepareImage( m_image, this );
    }

    public LEImageView( String file ) {
	this( file, WEST );
    }

    /**
     * Sets a new image to the view.
     */
    
    public void setImage( Image img ) {
	m_loaded = prepareImage( img, this );
	m_image = img;
	if ( m_loaded ) repaint();
    }

    /**
     * Sets the anchor point of the image.
     */

    public void setAnchor( int anchor ) {
	m_anchor = anchor;
	if ( m_loaded ) repaint();
    }
	
    public Dimension getPreferredSize() {
	return getMinimumSize();
    }
	
    /**
     * The size follows the image's own width and height, or is 0 by 0 with no image.
     */
    public Dimension getMinimumSize() {
	int w=0;
	int h=0;
	if ( m_image != null ) {
	    w = m_image.getWidth( this );
	    h = m_image.getHeight( this );
	}
	return new Dimension( w, h );
    }

    public void paint( Graphics gc ) {
	update( gc );
    }

    public void update( Graphics gc ) {

	if ( ! m_loaded ) return;

	Dimension dim = getSize();
	int w = m_image.getWidth( this );
	int h = m_image.getHeight( this );
	int x=0, y=0;

	// For a 100 by 60 canvas and a 40 by 20 image, CENTER gives x = 30, y = 20, and SOUTHEAST
	// gives x = 60, y = 40.
	switch( m_anchor ) {
	  case CENTER:
	    x = ( dim.width - w ) / 2;
	    y = ( dim.height - h ) / 2;
	    break;
	  case WEST:
	    y = ( dim.height - h ) / 2;
	    break;
	  case NORTH:
	    x = ( dim.width - w ) / 2;
	    break;
	  case NORTHEAST:
	    x = dim.width - w;
	    break;
	  case EAST:
	    x = dim.width - w;
	    y = ( dim.height - h ) / 2;
	    break;
	  case SOUTHEAST:
	    x = dim.width - w;
	    y = dim.height - h;
	    break;
	  case SOUTH:
	    x = ( dim.width - w ) / 2;
	    y = dim.height - h;
	    break;
	  case SOUTHWEST:
	    y = dim.height - h;
	    break;
	}
	gc.drawImage( m_image, x, y, this );
    }

    public synchronized boolean imageUpdate( Image img, int infoflags,
					     int x, int y,
					     int width, int height ) {
	// Returning false once ALLBITS is seen stops further callbacks; returning true keeps them
	// coming while the image loads.
	if ( ( infoflags & ImageObserver.ALLBITS ) != 0 ) {
	    m_loaded = true;
	    repaint();
	    return false;
	}
	return true;
    }

}
