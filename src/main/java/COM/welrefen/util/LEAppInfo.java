/*
 * Application-wide facts: the command-line flags ("-flag value", or "-flag" alone
 * which reads back as ""), the application name and version, and the user's
 * directories.
 */
package COM.welrefen.util;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

public class LEAppInfo
{
	static Hashtable	s_flags = new Hashtable();
	static String		s_appName = "";
	static String		s_appVersion = "";
	static boolean		s_isApplet;

	public static void setFlag(String flag, String value)
	{
		s_flags.put(flag, value);
	}

	/** adds the flags in args to those already set; a following word that is not a flag (a number may be negative) is the value */
	public static void setFlags(String[] args)
	{
		for (int i = 0; i < args.length; i++) {
			if (!IsFlag(args[i]))
				continue;
			String flag = args[i];
			String value = "";
			if (i + 1 < args.length && !IsFlag(args[i + 1]))
				value = args[++i];
			setFlag(flag, value);
		}
	}

	static boolean IsFlag(String arg)
	{
		return arg.length() > 1 && arg.charAt(0) == '-' && !Character.isDigit(arg.charAt(1));
	}

	public static String getFlag(String flag)
	{
		return (String)s_flags.get(flag);
	}

	public static boolean DemoMode()
	{
		return getFlag("-d") != null;
	}

	public static void setAppName(String name)
	{
		s_appName = name;
	}

	public static String getAppName()
	{
		return s_appName;
	}

	public static void setAppVersion(String version)
	{
		s_appVersion = version;
	}

	public static String getAppTitle()
	{
		return s_appName + " " + s_appVersion;
	}

	/** the time the program's classes (jar or class folder) were built */
	public static String GetBuildDate()
	{
		try {
			File f = new File(LEAppInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(f.lastModified()));
		}
		catch (Exception e) {
			return "unknown";
		}
	}

	public static void setIsApplet(boolean applet)
	{
		s_isApplet = applet;
	}

	public static boolean isUnix()
	{
		return File.separatorChar == '/';
	}

	/** the per-user directory of this application, ~/.<appname>; created when missing */
	public static String getUserAppDir()
	{
		File dir = new File(System.getProperty("user.home"), "." + s_appName);
		dir.mkdirs();
		return dir.getPath();
	}

	public static String getUserAppDirPath(String file)
	{
		return createFullPath(getUserAppDir(), file);
	}

	public static String getUserDirPath(String file)
	{
		return createFullPath(System.getProperty("user.home"), file);
	}

	public static String createFullPath(String dir, String file)
	{
		return new File(dir, file).getPath();
	}
}
