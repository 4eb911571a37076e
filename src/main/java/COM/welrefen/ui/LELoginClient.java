/*
 * Receives the PortMaster, user name and password chosen in an LEConnectPanel.
 */
package COM.welrefen.ui;

public interface LELoginClient
{
	void loginTo(String pm, String user, String password);
}
