/*
 * Images shipped with the program, loaded from the classpath folder COM/welrefen/images/.
 */
package COM.welrefen.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class LEResource
{
	/** never null: for an image that is not found an empty one (width and height -1) */
	public static Image GetImage(String name)
	{
		URL url = LEResource.class.getResource("/COM/welrefen/images/" + name);
		if (url == null) {
			LEDebug.getLog().logln(20, "No image " + name);
			return Toolkit.getDefaultToolkit().createImage(new byte[0]);
		}
		return Toolkit.getDefaultToolkit().getImage(url);
	}
}
