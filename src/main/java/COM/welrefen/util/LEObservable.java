/*
 * Keeps a list of LEObservers and tells each of them, in the order they were added,
 * about every notifyObservers call (there is no "changed" flag).
 */
package COM.welrefen.util;

public class LEObservable
{
	private LEVector	m_observers = new LEVector();

	public void addObserver(LEObserver o)
	{
		m_observers.addElementUnique(o);
	}

	public void deleteObserver(LEObserver o)
	{
		m_observers.removeElement(o);
	}

	public void notifyObservers(Object arg)
	{
		// a copy: observers may come and go on other threads while we notify
		Object[] list = m_observers.toArray();
		for (int i = 0; i < list.length; i++)
			((LEObserver)list[i]).update(this, arg);
	}
}
