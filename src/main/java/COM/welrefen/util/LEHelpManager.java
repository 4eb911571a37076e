/*
 * The application's help-line channel: SetHelp posts the text (a String, "" clears)
 * to every observer of the single manager (LEHelpBar).
 */
package COM.welrefen.util;

public class LEHelpManager extends LEObservable
{
	static LEHelpManager	s_manager = new LEHelpManager();

	public static LEHelpManager GetManager()
	{
		return s_manager;
	}

	public static void SetHelp(String text)
	{
		s_manager.notifyObservers(text);
	}
}
