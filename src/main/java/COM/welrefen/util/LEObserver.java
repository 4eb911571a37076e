/*
 * Receives the notifications of an LEObservable.
 */
package COM.welrefen.util;

public interface LEObserver
{
	void update(LEObservable source, Object arg);
}
