/*
 * The result of one command run on a PortMaster or written to a filter file: the command text,
 * whether it succeeded, and the device's answer (its output, or the error text on failure).
 */
package COM.welrefen.backend;

import java.util.StringTokenizer;

import COM.welrefen.util.LEVector;

public class LEPMCommand {

	String m_command;
	boolean m_status;
	String m_response;

	public LEPMCommand(String command, boolean status, String response) {
		m_command = command;
		m_status = status;
		m_response = (response == null) ? "" : response;
		}

	public String getCommand() {
		return m_command;
		}

	public boolean getStatus() {
		return m_status;
		}

	public String getResponse() {
		return m_response;
		}

	// The answer split into its non-empty lines
	//
	public LEVector getResponseLines() {
		LEVector lines = new LEVector();
		StringTokenizer st = new StringTokenizer(m_response, "\r\n");
		while (st.hasMoreTokens())
			lines.addElement(st.nextToken());
		return lines;
		}

	public String toString() {
		return m_command + ": " + m_response;
		}

	public static boolean IsReboot(String cmd) {
		return cmd != null && cmd.trim().equals("reboot");
		}

	// "set slot<N> on", as LEBoard builds it
	//
	public static boolean IsPowerOn(String cmd) {
		if (cmd == null)
			return false;
		StringTokenizer st = new StringTokenizer(cmd);
		return st.countTokens() == 3 && st.nextToken().equals("set") &&
			st.nextToken().startsWith("slot") && st.nextToken().equals("on");
		}
}
