/*
 * The channel to one PortMaster: a TCP connection carrying framed requests and replies.
 * A frame is u8 type, u8 flags (OK, LAST), u16 payload length, payload (ISO-8859-1 text).
 * Requests: LOGIN "user\npassword", LOGOUT, COMMAND (one command line), 31 (entity read: the
 * section key). A reply echoes the type and may span several frames; the last has LAST set.
 * One request runs at a time: send() takes the channel, done() gives it back.
 */
package COM.welrefen.backend;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.StringTokenizer;

import COM.welrefen.util.LEDebug;

public class LEDSSPortMaster {

	public static final int DEFAULT_PORT = 5031;

	static final byte LOGIN = 1;
	static final byte LOGOUT = 2;
	static final byte COMMAND = 30;
	static final int OK = 1;
	static final int LAST = 2;
	static final int TIMEOUT = 30000;

	String m_hostname;
	String m_host;
	int m_port = DEFAULT_PORT;
	String m_user;
	String m_password;
	Socket m_socket;
	DataInputStream m_in;
	DataOutputStream m_out;
	String m_hardware = "";
	String m_version = "";
	boolean m_entities;
	String m_sections = "";
	boolean m_busy;
	boolean m_last = true;

	public LEDSSPortMaster(String host, String user, String password) {
		m_hostname = host;
		m_host = host;
		int index = host.lastIndexOf(':');
		if (index > -1) {
			m_host = host.substring(0, index);
			m_port = Integer.parseInt(host.substring(index + 1));
			}
		m_user = (user == null) ? "!root" : user;
		m_password = (password == null) ? "" : password;
		}

	// Opens the connection and logs in; the login reply names the device and what it serves
	//
	public void connect() throws LEDSSPMAuthFailureException {
		LESendResponse reply;
		try {
			m_socket = new Socket();
			m_socket.connect(new InetSocketAddress(m_host, m_port), TIMEOUT);
			m_socket.setSoTimeout(TIMEOUT);
			m_in = new DataInputStream(new BufferedInputStream(m_socket.getInputStream()));
			m_out = new DataOutputStream(m_socket.getOutputStream());
			reply = request(LOGIN, m_user + "\n" + m_password);
		} catch (IOException e) {
			LEDebug.getLog().logln(20, e);
			close();
			return;
			}
		if (!reply.successful()) {
			close();
			throw new LEDSSPMAuthFailureException(reply.m_text);
			}
		StringTokenizer st = new StringTokenizer(reply.m_text, "\n");
		while (st.hasMoreTokens()) {
			String line = st.nextToken();
			int index = line.indexOf('=');
			String value = line.substring(index + 1);
			if (line.startsWith("hardware=")) m_hardware = value;
			else if (line.startsWith("version=")) m_version = value;
			else if (line.startsWith("entities=")) m_entities = value.equals("1");
			else if (line.startsWith("sections=")) m_sections = "," + value + ",";
			}
		}

	public boolean isConnected() {
		return m_socket != null;
		}

	public void disconnect() {
		if (m_socket == null)
			return;
		lock();
		try {
			write(LOGOUT, "");
		} catch (IOException e) {
			LEDebug.getLog().logln(20, e);
			}
		close();
		unlock();
		}

	public String getHostname() {
		return m_hostname;
		}

	public String getHardwareType() {
		return m_hardware;
		}

	public String getSoftwareVersion() {
		return m_version;
		}

	public boolean supportsEntities() {
		return m_entities;
		}

	public boolean supports(int entityKey) {
		return m_sections.indexOf("," + entityKey + ",") > -1;
		}

	// Runs one command line; a failure, including a lost connection, comes back with status false
	//
	public LEPMCommand execute(String cmd) {
		try {
			LESendResponse reply = request(COMMAND, cmd);
			return new LEPMCommand(cmd, reply.successful(), reply.m_text);
		} catch (IOException e) {
			LEDebug.getLog().logln(20, e);
			return new LEPMCommand(cmd, false, e.toString());
			}
		}

	// Takes the channel, sends a request and returns the first reply frame (the reply is always awaited)
	//
	public LESendResponse send(byte type, short len, String data, boolean reply) throws IOException {
		lock();
		write(type, data.substring(0, len & 0xFFFF));
		return read();
		}

	// The next reply frame of the current request
	//
	public LESendResponse recv(boolean reply) throws IOException {
		if (m_last)
			throw new IOException("No more data");
		return read();
		}

	// Skips the rest of the current reply and gives the channel back
	//
	public void done() {
		try {
			while (!m_last)
				read();
		} catch (IOException e) {
			LEDebug.getLog().logln(20, e);
			}
		unlock();
		}

	// Sends a request and collects its whole reply into one response
	//
	LESendResponse request(byte type, String data) throws IOException {
		lock();
		try {
			write(type, data);
			StringBuffer text = new StringBuffer();
			LESendResponse frame;
			do {
				frame = read();
				text.append(frame.m_text);
			} while (!m_last);
			return new LESendResponse(frame.successful(), text.toString());
		} finally {
			unlock();
			}
		}

	void write(byte type, String data) throws IOException {
		if (m_out == null)
			throw new IOException("Not connected to " + m_hostname);
		try {
			byte[] bytes = data.getBytes("ISO8859_1");
			m_out.writeByte(type);
			m_out.writeByte(0);
			m_out.writeShort(bytes.length);
			m_out.write(bytes);
			m_out.flush();
			m_last = false;
		} catch (IOException e) {
			close();
			throw e;
			}
		}

	LESendResponse read() throws IOException {
		try {
			m_in.readByte();
			int flags = m_in.readUnsignedByte();
			byte[] bytes = new byte[m_in.readUnsignedShort()];
			m_in.readFully(bytes);
			m_last = (flags & LAST) != 0;
			return new LESendResponse((flags & OK) != 0, new String(bytes, "ISO8859_1"));
		} catch (IOException e) {
			close();
			throw e;
			}
		}

	// A broken or closed connection is dropped, so later requests fail at once
	//
	void close() {
		try {
			if (m_socket != null)
				m_socket.close();
		} catch (IOException e) {
			LEDebug.getLog().logln(20, e);
			}
		m_socket = null;
		m_in = null;
		m_out = null;
		m_last = true;
		}

	synchronized void lock() {
		while (m_busy) {
			try {
				wait();
			} catch (InterruptedException e) {
				LEDebug.getLog().logln(20, e);
				}
			}
		m_busy = true;
		}

	synchronized void unlock() {
		m_busy = false;
		notifyAll();
		}
}
