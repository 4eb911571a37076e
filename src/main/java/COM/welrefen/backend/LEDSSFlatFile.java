/*
 * A plain text file of commands, one per line: opened for reading (mode 0) or writing
 * (mode 1, the file is replaced).
 */
package COM.welrefen.backend;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import COM.welrefen.util.LEVector;

/**
 * connect() must run before getCommands or writeConfig, since each uses only the stream connect
 * opened for the mode; disconnect closes whichever stream is open.
 */
public class LEDSSFlatFile {

	String m_path;
	int m_mode;
	BufferedReader m_in;
	PrintWriter m_out;

	public LEDSSFlatFile(String path, int mode) {
		m_path = path;
		m_mode = mode;
		}

	public void connect() throws IOException {

		// Any mode other than 0 opens for writing, so only m_out is set and getCommands cannot be
		// used on that object.
		if (m_mode == 0) {
			m_in = new BufferedReader(new InputStreamReader(new FileInputStream(m_path), "UTF-8"));
			}
		else {
			m_out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(m_path), "UTF-8"));
			}
		}

	/**
	 * Returns the non-blank lines, trimmed.
	 */
	public LEVector getCommands() throws IOException {

		LEVector lines = new LEVector();
		String line;
		while ((line = m_in.readLine()) != null) {
			line = line.trim();
			// Whitespace-only lines trim to empty and are dropped, so a blank file yields an empty
			// vector.
			if (line.length() > 0) {
				lines.addElement(line);
				}
			}
		return lines;
		}

	public void writeConfig(LEVector lines) throws IOException {

		int size = lines.size();
		for (int i = 0; i < size; i++) {
			// PrintWriter hides I/O errors, so after the loop checkError is the only place a
			// failed write shows up.
			m_out.print(lines.elementAt(i) + "\n");
			}
		if (m_out.checkError()) {
			throw new IOException("cannot write " + m_path);
			}
		}

	public void disconnect() throws IOException {

		if (m_in != null) {
			m_in.close();
			// Setting the stream to null after closing lets a second disconnect do nothing.
			m_in = null;
			}
		if (m_out != null) {
			m_out.close();
			m_out = null;
			}
		}

	}
