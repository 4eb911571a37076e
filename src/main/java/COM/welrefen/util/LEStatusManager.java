/*
 * The application's status channel: SetStatus posts an LEThreadStatus to every
 * observer of the single manager (status bars, status dialogs).
 */
package COM.welrefen.util;

public class LEStatusManager extends LEObservable
{
	static LEStatusManager	s_manager = new LEStatusManager();

	public static LEStatusManager GetManager()
	{
		return s_manager;
	}

	public static void SetStatus(String message)
	{
		s_manager.notifyObservers(new LEThreadStatus(message, 0, false));
	}
}
