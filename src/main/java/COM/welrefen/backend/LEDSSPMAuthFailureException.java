/*
 * Thrown when a PortMaster refuses the user name or password at login.
 */
package COM.welrefen.backend;

public class LEDSSPMAuthFailureException extends Exception {

	public LEDSSPMAuthFailureException() {
		super();
		}

	public LEDSSPMAuthFailureException(String msg) {
		super(msg);
		}
}
