/*
 * Supplies small LED indicator images by integer color code, held in four static arrays, one per
 * shape. Initialize builds each array that is still null, and GetLED then picks an array by the
 * range the code falls in and an index by subtracting that range's offset. GetLED reads the arrays
 * without checking them, so Initialize has to run first.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEResource;

import java.awt.Image;
import java.awt.Toolkit;

public class LELEDs
{
    /**
     * Pixel size of one LED image.
     */
    public static int LED_WIDTH = 7;
    public static int LED_HEIGHT = 7;

    /**
     * Codes 0 to 5 pick round LEDs, 10 to 15 square ones, 20 to 22 oval ones and 30 to 31 the VSQ
     * ones; within each range the order matches the order its builder fills the array.
     */
    public static int BLACK = 0;
    public static int BLUE = 1;
    public static int GRAY = 2;
    public static int GREEN = 3;
    public static int RED = 4;
    public static int YELLOW = 5;
    
    public static int SQBLACK = 10;
    public static int SQBLUE = 11;
    public static int SQGRAY = 12;
    public static int SQGREEN = 13;
    public static int SQRED = 14;
    public static int SQYELLOW = 15;

    public static int OVAL_GRAY = 20;
    public static int OVAL_GREEN = 21;
    public static int OVAL_YELLOW = 22;

    public static int VSQ_GRAY = 30;
    public static int VSQ_YELLOW = 31;

    /**
     * Subtracted from a code to get its index in the array of its shape.
     */
    static int SQ_OFFSET = SQBLACK;
    static int OVAL_OFFSET = OVAL_GRAY;
    static int VSQ_OFFSET = VSQ_GRAY;

    static Image[] s_ovalLEDs = null;
    static Image[] s_smallLEDs = null;
    static Image[] s_sqLEDs = null;
    static Image[] s_vsqLEDs = null;

    /**
     * Each builder fetches its images through LEResource and starts loading them at their own
     * size, width and height -1, with no observer, and returns before loading finishes, so an
     * image may still be incomplete when first drawn.
     */
    static Image[] MakeSmallLEDs() {
	Image[] images = new Image[6];
	Toolkit tk = Toolkit.getDefaultToolkit();
	images[0] = LEResource.GetImage( "led-black.gif" );
	images[1] = LEResource.GetImage( "led-blue.gif" );
	images[2] = LEResource.GetImage( "led-gray.gif" );
	images[3] = LEResource.GetImage( "led-green.gif" );
	images[4] = LEResource.GetImage( "led-red.gif" );
	images[5] = LEResource.GetImage( "led-yellow.gif" );
	// Start loading all of the images
	tk.prepareImage( images[0], -1, -1, null );
	tk.prepareImage( images[1], -1, -1, null );
	tk.prepareImage( images[2], -1, -1, null );
	tk.prepareImage( images[3], -1, -1, null );
	tk.prepareImage( images[4], -1, -1, null );
	tk.prepareImage( images[5], -1, -1, null );
	return images;
    }

    static Image[] MakeSquareLEDs() {
	Image[] images = new Image[6];
	Toolkit tk = Toolkit.getDefaultToolkit();
	images[0] = LEResource.GetImage( "sq-led-black.gif" );
	images[1] = LEResource.GetImage( "sq-led-blue.gif" );
	images[2] = LEResource.GetImage( "sq-led-gray.gif" );
	images[3] = LEResource.GetImage( "sq-led-green.gif" );
	images[4] = LEResource.GetImage( "sq-led-red.gif" );
	images[5] = LEResource.GetImage( "sq-led-yellow.gif" );
	// Start loading all of the images
	tk.prepareImage( images[0], -1, -1, null );
	tk.prepareImage( images[1], -1, -1, null );
	tk.prepareImage( images[2], -1, -1, null );
	tk.prepareImage( images[3], -1, -1, null );
	tk.prepareImage( images[4], -1, -1, null );
	tk.prepareImage( images[5], -1, -1, null );
	return images;
    }

    static Image[] MakeOvalLEDs() {
	Image[] images = new Image[3];
	Toolkit tk = Toolkit.getDefaultToolkit();
	images[0] = LEResource.GetImage( "led-oval-gray.gif" );
	images[1] = LEResource.GetImage( "led-oval-green.gif" );
	images[2] = LEResource.GetImage( "led-oval-yellow.gif" );
	// Start loading all of the images
	tk.prepareImage( images[0], -1, -1, null );
	tk.prepareImage( images[1], -1, -1, null );
	tk.prepareImage( images[2], -1, -1, null );
	return images;
    }

    static Image[] MakeVSquareLEDs() {
	Image[] images = new Image[2];
	Toolkit tk = Toolkit.getDefaultToolkit();
	images[0] = LEResource.GetImage( "led-vsq-gray.gif" );
	images[1] = LEResource.GetImage( "led-vsq-yellow.gif" );
	// Start loading all of the images
	tk.prepareImage( images[0], -1, -1, null );
	tk.prepareImage( images[1], -1, -1, null );
	return images;
    }

    public static void Initialize() {

	// Arrays already built are kept rather than reloaded, so repeated calls do no extra work.
	if ( s_smallLEDs == null ) {
	    s_smallLEDs = MakeSmallLEDs();
	}
	if ( s_sqLEDs == null ) {
	    s_sqLEDs = MakeSquareLEDs();
	}
	if ( s_ovalLEDs == null ) {
	    s_ovalLEDs = MakeOvalLEDs();
	}
	if ( s_vsqLEDs == null ) {
	    s_vsqLEDs = MakeVSquareLEDs();

	}
    }

    public static Image GetLED( int color ) {
	// Ranges are tried in turn: SQRED is 14, inside 10 to 15, and maps to index 14 - 10 = 4, the
	// square red image. A code outside every range, such as 6 or 16, gives null.
	if ( color >= BLACK && color <= YELLOW ) {
	    return s_smallLEDs[color];
	} else if ( color >= SQBLACK && color <= SQYELLOW ) {
	    return s_sqLEDs[color - SQ_OFFSET];
	} else if ( color >= OVAL_GRAY && color <= OVAL_YELLOW ) {
	    return s_ovalLEDs[color - OVAL_OFFSET];
	} else if ( color >= VSQ_GRAY && color <= VSQ_YELLOW ) {
	    return s_vsqLEDs[color - VSQ_OFFSET];
	} else {
	    return null;
	}
    }
}
