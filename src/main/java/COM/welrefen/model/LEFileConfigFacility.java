/*
 * A file of filter commands as a configuration source. Only the filter section is read from
 * it; executed commands are kept and close() writes them as the new file.
 */
package COM.welrefen.model;

import java.io.File;
import java.io.IOException;

import COM.welrefen.backend.LEDSSFlatFile;
import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEVector;

public class LEFileConfigFacility implements LEConfigFacility {

	LEPortMaster m_pm;
	String m_path;
	LEVector m_pending = new LEVector();

	public LEFileConfigFacility(LEPortMaster pm, String path) {
		m_pm = pm;
		m_path = path;
		}

	public String getDescription() {
		return m_path;
		}

	/**
	 * Reads the filters of the file into the PortMaster's "filter" section. False for other
	 * keys and for a file that does not exist (yet).
	 */
	public boolean getConfig(String key) {

		if (!key.equals(LEFilters.FILTER) || !new File(m_path).exists()) {
			return false;
			}

		try {
			LEDSSFlatFile file = new LEDSSFlatFile(m_path, 0);
			file.connect();
			LEVector lines = file.getCommands();
			file.disconnect();
			return ((LEFilters)m_pm.getConfig(key)).readCommands(lines);
			}
		catch (Exception e) {
			LEDebug.getLog().logln(20, e);
			return false;
			}
		}

	public boolean getConfig(String key, String board) {
		return false;
		}

	public boolean getUserPasswords() {
		return false;
		}

	public boolean getSecrets() {
		return false;
		}

	public LEPMCommand execute(String cmd) {

		m_pending.addElement(cmd);
		return new LEPMCommand(cmd, true, "");
		}

	/**
	 * Replaces the file with the commands executed since the last close; they are dropped even
	 * when the write fails, as the caller executes them again for its next try.
	 */
	public void close() throws IOException {

		LEDSSFlatFile file = new LEDSSFlatFile(m_path, 1);
		try {
			file.connect();
			file.writeConfig(m_pending);
			}
		finally {
			file.disconnect();
			m_pending.removeAllElements();
			}
		}

	}
