/*
 * Receives the steps of the work an LEActionDialog runs: start (on the worker thread),
 * done and cancel.
 */
package COM.welrefen.ui;

public interface LEActionClient
{
	void actionStart(LEActionDialog d);
	void actionDone(LEActionDialog d);
	void actionCancel(LEActionDialog d);
}
