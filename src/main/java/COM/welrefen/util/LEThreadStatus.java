/*
 * The state of a worker thread as posted by LEStatusManager: a message,
 * a percentage (0-100, 101 meaning complete) and whether the work is done.
 */
package COM.welrefen.util;

public class LEThreadStatus
{
	String	m_message;
	int		m_percent;
	boolean	m_done;

	public LEThreadStatus(String message, int percent, boolean done)
	{
		m_message = message;
		m_percent = percent;
		m_done = done;
	}

	public String getMessage()
	{
		return m_message;
	}

	public int getPercent()
	{
		return m_percent;
	}

	public boolean isDone()
	{
		return m_done;
	}
}
