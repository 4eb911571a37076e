/*
 * The levelled debug log. A message of level L is written when L <= the log level
 * (flag -g, default 40; -1 writes nothing). Every write is flushed at once, as the
 * program ends by System.exit. Until initialize is called the log goes to System.out.
 */
package COM.welrefen.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;

public class LEDebug
{
	static LEDebug	s_log = new LEDebug(new PrintWriter(System.out), 40);

	PrintWriter	m_out;
	int			m_level;

	LEDebug(PrintWriter out, int level)
	{
		m_out = out;
		m_level = level;
	}

	public static void initialize(Writer out)
	{
		int level = 40;
		try {
			level = Integer.parseInt(LEAppInfo.getFlag("-g"));
		}
		catch (Exception e) {
			// no or bad -g: default level
		}
		s_log = new LEDebug(new PrintWriter(out), level);
	}

	public static void initialize(PrintStream out)
	{
		initialize(new PrintWriter(out));
	}

	public static LEDebug getLog()
	{
		return s_log;
	}

	public int getLogLevel()
	{
		return m_level;
	}

	public synchronized void log(int level, String text)
	{
		if (level <= m_level) {
			m_out.print(text);
			m_out.flush();
		}
	}

	public synchronized void log(int level, String text, int value)
	{
		log(level, text + value);
	}

	public synchronized void logln(int level)
	{
		logln(level, "");
	}

	/** a Throwable is written with its stack trace */
	public synchronized void logln(int level, Object obj)
	{
		if (level <= m_level) {
			if (obj instanceof Throwable)
				((Throwable)obj).printStackTrace(m_out);
			else
				m_out.println(obj);
			m_out.flush();
		}
	}

	public synchronized void loglnTime(int level)
	{
		logln(level, new Date());
	}
}
