/*
 * The user's settings file (key=value lines, java.util.Properties format): read when
 * the file is set, written by SaveProperties.
 */
package COM.welrefen.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class LEProperties
{
	static String		s_file;
	static Properties	s_props = new Properties();

	/** sets the file and loads it; a missing file gives no properties */
	public static void SetPropertyFile(String path)
	{
		s_file = path;
		s_props = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			s_props.load(in);
		}
		catch (FileNotFoundException e) {
			// first run: no settings yet
		}
		catch (IOException e) {
			LEDebug.getLog().logln(20, e);
		}
	}

	public static String GetProperty(String key)
	{
		return s_props.getProperty(key);
	}

	public static void SetProperty(String key, String value)
	{
		s_props.setProperty(key, value);
	}

	public static void SaveProperties() throws IOException
	{
		try (OutputStream out = new FileOutputStream(s_file)) {
			s_props.store(out, LEAppInfo.getAppTitle());
		}
	}
}
