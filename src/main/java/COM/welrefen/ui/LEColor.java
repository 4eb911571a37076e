/*
 * Holds the application's shared UI colors as static fields that getters fill with a default on
 * first read, lets command-line flags override the selection colors, and converts colors to and
 * from property strings. A property string is either a fixed color name from a pair of lookup
 * tables or an "r.g.b" spec of decimal components. GetColorProperty tries the name first and the
 * spec second; SetColorProperty writes a name when one is known and a spec otherwise. The name
 * tables are built on first lookup.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEProperties;

import java.awt.Color;
import java.util.Hashtable;

public class LEColor
{
	public static	final String		SELECT_BACKGROUND_FLAG = "-sb";
	public static	final String		SELECT_FOREGROUND_FLAG = "-sf";

	public static final String BLACK = "Black";
    public static final String BLUE = "Blue";
    public static final String CYAN = "Cyan";
    public static final String DARK_GRAY = "Dark Gray" ;
    public static final String GRAY = "Gray";
    public static final String GREEN = "Green";
    public static final String LIGHT_GRAY = "Light Gray";
    public static final String MAGENTA = "Magenta";
    public static final String ORANGE = "Orange";
    public static final String PINK = "Pink";
    public static final String RED = "Red";
    public static final String WHITE = "White";
    public static final String YELLOW = "Yellow";

	static Color m_shadowDark;
	static Color m_shadowLight;
	static Color m_background;
	static Color m_textBackground;
	static Color m_foreground;
	static Color m_selectBackground;
	static Color m_selectForeground;
	static Color m_selectShadowDark;
	static Color m_selectShadowLight;

	static Hashtable	s_colorToName = null;
	static Hashtable	s_nameToColor = null;

	// cyan, magenta, yellow and key are from 0 to 100, rgb is an array of int
	public static void convertCMYK2RGB(double c, double m, double y,double black,int []rgb)
	{
		    // Each channel is 2.55 times the percentage left after the key and the scaled ink; for
		    // example c=50 with black=20 gives 100-((80*0.5)+20)=40, and 40*2.55 yields 102 after
		    // the int cast truncates.
		    rgb[0] = (int)((100.0 - ((100.0 - black)* (c/100.0) + black))*2.55);
		    rgb[1] = (int)((100.0 - ((100.0 - black)* (m/100.0) + black))*2.55);
		    rgb[2] = (int)((100.0 - ((100.0 - black)* (y/100.0) + black))*2.55);
	}


	public static Color getForeground()
	{
		if ( m_foreground == null )
			m_foreground = Color.black;

		return m_foreground;
	}

	public static Color getBackground()
	{
		if ( m_background == null )
			m_background = Color.lightGray;

		return m_background;
	}

	public static Color getShadowDark()
	{
		if ( m_shadowDark == null )
			m_shadowDark = Color.black;

		return m_shadowDark;
	}

	public static Color getShadowLight()
	{
		if ( m_shadowLight == null )
			m_shadowLight = getBackground().brighter();

		return m_shadowLight;
	}

	public static Color getSelectBackground()
	{
		if ( m_selectBackground == null )
			m_selectBackground = new Color( 0, 92, 209 );

		return m_selectBackground;
	}

	public static Color getSelectForeground()
	{
		if ( m_selectForeground == null )
			m_selectForeground = Color.white;

		return m_selectForeground;
	}

	public static Color getSelectShadowDark()
	{
		if ( m_selectShadowDark == null )
			m_selectShadowDark = Color.black;

		return m_selectShadowDark;
	}

	public static Color getSelectShadowLight()
	{
		if ( m_selectShadowLight == null )
			m_selectShadowLight = new Color( 186, 239, 254 );

		return m_selectShadowLight;
	}

	public static Color getTextBackground()
	{
		if ( m_textBackground == null )
			m_textBackground = Color.white;

		return m_textBackground;
	}

	public static void setForeground( Color value )
	{
		m_foreground = value;
	}

	public static void setSelectBackground( Color value )
	{
		m_selectBackground = value;
		// Replaces both selection shadow colors, two brighten steps up and two darken steps down
		// from the new value, so any earlier shadow values are lost; value must be non-null.
		m_selectShadowLight = value.brighter().brighter();
		m_selectShadowDark = value.darker().darker();
	}

	public static void setSelectForeground( Color value )
	{
		m_selectForeground = value;
	}

	public static void CheckColorFlags()
	{
		// select background flag
		String spec = LEAppInfo.getFlag( SELECT_BACKGROUND_FLAG );

		if ( spec != null )
		{
			// A malformed spec yields null, in which case the flag is ignored and the current
			// selection color stays.
			Color color = GetColorForSpec( spec );

			if ( color != null )
				setSelectBackground( color );
		}

		// select foreground flag
		spec = LEAppInfo.getFlag( SELECT_FOREGROUND_FLAG );

		if ( spec != null )
		{
			Color color = GetColorForSpec( spec );

			if ( color != null )
				setSelectForeground( color );
		}
	}

	/**
	 * Parses "r.g.b", for example "0.92.209" into Color(0,92,209). A missing dot returns null at
	 * once; a non-numeric part, a component outside 0 to 255, or a null spec throws inside the
	 * try, which logs the exception and returns null.
	 */
	public static Color GetColorForSpec( String spec )
	{
		//
		//	Parse the color specifier into it's components.
		//
		Color	color = null;

		try
		{
			//
			//	Red:
			//
			int		start = 0;
			int		end = spec.indexOf( '.' );

			if ( end == -1 )
				return null;

			String	value = spec.substring( start, end );
			int		r = Integer.parseInt( value );

			//
			//	Green.
			//
			start = end + 1;
			end = spec.indexOf( '.', start );

			if ( end == -1 )
				return null;

			value = spec.substring( start, end );

			int		g = Integer.parseInt( value );

			//
			//	Blue:
			//
			start = end + 1;
			value = spec.substring( start );

			int		b = Integer.parseInt( value );

			color = new Color( r, g, b );
		}
		catch ( Exception ex )
		{
			LEDebug.getLog().logln( 20, ex );
		}

		return color;
	}//end GetColorForSpec()

	public static String GetSpecForColor( Color color )
	{
		// Eleven characters fit the longest spec, "255.255.255".
		StringBuffer	buffer = new StringBuffer( 11 );

		buffer.append( color.getRed() );
		buffer.append( '.' );
		buffer.append( color.getGreen() );
		buffer.append( '.' );
		buffer.append( color.getBlue() );

		return buffer.toString();
	}

	public static Color GetColorForName( String colorName )
	{
		// Both tables are filled together, so testing either one shows whether initialization has
		// run.
		if ( s_nameToColor == null )
			InitializeColorTables();

		return ( Color ) s_nameToColor.get( colorName );
	}

	public static String GetNameForColor( Color color )
	{
		if ( s_colorToName == null )
			InitializeColorTables();

		// Lookup relies on Color equality, which compares the packed RGB and alpha value, so new
		// Color(255,0,0) is found as Red while the same red with lower alpha is not.
		return ( String ) s_colorToName.get( color );
	}

	public static Color GetColorProperty(String inPropertyName )
	{
		Color	color = null;

		//
		//	Get the property value.
		//
		String	colorName = LEProperties.GetProperty(

									inPropertyName	 ) ;

		// An empty property value is treated like an absent one and gives null.
		if ( colorName != null && colorName.length() > 0 )
		{
			//
			//	The property represents a color, let's figure out what color.
			//
			color = LEColor.GetColorForName( colorName );

			// Names are tried before specs because a name contains no dots and would only fail the
			// spec parser.
			if ( color == null )
				color = LEColor.GetColorForSpec( colorName );
		}

		return color;
	}//end GetColorProperty()

	public static void SetColorProperty(String inPropertyName,
		Color inColor ) {

		//
		//	Attempt to get a name for the color.
		//
		String	name = LEColor.GetNameForColor(inColor);

		// Named colors are stored by name and all others as a spec, and GetColorProperty reads
		// either form back.
		if ( name == null )
			name = LEColor.GetSpecForColor(inColor);

		LEProperties.SetProperty(inPropertyName,name);
	}//end SetColorProperty()

	static void InitializeColorTables()
	{
		// Each of the thirteen colors is entered in both directions so that name and color lookups
		// stay symmetric.
		s_colorToName = new Hashtable();
		s_nameToColor = new Hashtable();

		s_colorToName.put( Color.black, BLACK );
		s_colorToName.put( Color.blue, BLUE );
		s_colorToName.put( Color.cyan, CYAN );
		s_colorToName.put( Color.darkGray, DARK_GRAY );
		s_colorToName.put( Color.gray, GRAY );
		s_colorToName.put( Color.green, GREEN );
		s_colorToName.put( Color.lightGray, LIGHT_GRAY );
		s_colorToName.put( Color.magenta, MAGENTA );
		s_colorToName.put( Color.orange, ORANGE );
		s_colorToName.put( Color.pink, PINK );
		s_colorToName.put( Color.red, RED );
		s_colorToName.put( Color.white, WHITE );
		s_colorToName.put( Color.yellow, YELLOW );

		s_nameToColor.put( BLACK, Color.black );
		s_nameToColor.put( BLUE , Color.blue );
		s_nameToColor.put( CYAN , Color.cyan );
		s_nameToColor.put( DARK_GRAY , Color.darkGray );
		s_nameToColor.put( GRAY , Color.gray );
		s_nameToColor.put( GREEN , Color.green );
		s_nameToColor.put( LIGHT_GRAY , Color.lightGray );
		s_nameToColor.put( MAGENTA , Color.magenta );
		s_nameToColor.put( ORANGE , Color.orange );
		s_nameToColor.put( PINK , Color.pink );
		s_nameToColor.put( RED , Color.red );
		s_nameToColor.put( WHITE , Color.white );
		s_nameToColor.put( YELLOW , Color.yellow );

	}//end InitializeColorTables()
}//end LEColor
