/*
 * Edits a dotted four-part address in four numeric text fields separated by dot labels. setAddress
 * splits a string through LEOctets into the fields, getAddress rebuilds a dotted string from them,
 * and the panel listens to its own fields so that typing a dot moves to the next one.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEOctets;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class LEIPPanel
    extends Panel
    implements
	KeyListener
{
    public static final String DOT = ".";
    public static final int MIN = 0;
    public static final int MAX = 255;
    public static final String NO_ADDRESS = "0.0.0.0";

    LETextField m_tfs[] = new LETextField[4];

    public LEIPPanel() {
	super( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
	// Dot labels go only before fields 1 to 3, giving field, dot, field, dot, field, dot, field.
	for(int i=0;i<4;i++) {
	    if ( i > 0 ) add( new Label( DOT, Label.CENTER ) );
	    add( m_tfs[i] = new LETextField(3) );
	    m_tfs[i].setNumeric( true );
	    m_tfs[i].setBounds( MIN, MAX );
	    m_tfs[i].addKeyListener( this );
	}
    }

    public LEIPPanel( String ipaddress ) {
	this();
	setAddress( ipaddress );
    }

    public void setAddress( String ipaddress ) {
	// An empty string clears all four fields; otherwise at most the first four octets are written,
	// and a field past the octet count keeps its old text.
	if ( ipaddress.length() > 0 ) {
	    LEOctets octets = new LEOctets( ipaddress );
	    short[] octs = octets.getOctets();
	    int len = Math.min( octs.length, 4 );
	    for( int i=0;i<len;i++ ) {
		m_tfs[i].setText( Integer.toString(octs[i]) );
	    }
	} else {
	    for( int i=0;i<4;i++ ) {
		m_tfs[i].setText("");
	    }
	}
    }

    public String getAddress() {
	StringBuffer buf = new StringBuffer();
	String val;
	int addr;
	int numblank = 0;
	// Blanks are counted first because only when all four are blank is the empty string returned.
	for( int i=0;i<4;i++ ) {
	    val = m_tfs[i].getText();
	    if ( val.length() == 0 ) numblank++;
	}
	// Allow empty ipaddress if all boxes are blank
	if ( numblank != 4 ) {
	    for( int i=0;i<4;i++ ) {
		if ( i > 0 ) buf.append( DOT );
		val = m_tfs[i].getText();
		if ( val.length() == 0 ) {
		    val = Integer.toString( 0 );
		} else {
		    try {
			addr = Integer.parseInt( val );
			/* Clamp to the valid octet range; an
			 * unparsable number is shown as 0.
			 */
			addr = Math.min( addr, MAX );
			addr = Math.max( addr, MIN );
			val = Integer.toString( addr );
		    } catch( NumberFormatException e ) {
			LEDebug.getLog().logln( 20, e );
			val = Integer.toString( 0 );
		    }

		}
		buf.append( val );
	    }
	}
	return buf.toString();
    }

    /* Interface Panel */

    public void setEnabled( boolean enable ) {
	for(int i=0;i<4;i++) {
	    m_tfs[i].setEnabled( enable );
	}
    }

    /* Interface KeyListener */

    public void keyPressed( KeyEvent event ) {
	char keyval = event.getKeyChar();
	// A dot moves the focus to the next field
	if ( keyval == '.' ) {
	    LETextField src = (LETextField)event.getSource();
	    // Only fields 0 to 2 pass focus on; a dot typed in the last field moves nothing.
	    for(int i=0;i<3;i++) {
		if ( src == m_tfs[i] ) {
		    m_tfs[i+1].requestFocus();
		}
	    }
	    return;
	}
    }

    public void keyReleased( KeyEvent event ) {}
    public void keyTyped( KeyEvent event ) {}
    }
