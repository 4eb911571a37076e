/*
 * PMStandIn stands in for a PortMaster device, so the editor can connect without one.
 * It answers the framed TCP protocol of COM.welrefen.backend.LEDSSPortMaster from a configuration
 * held in a data file (stubs/pmstandin.cfg; its format is described at its top), applies the
 * add/set/delete commands it is sent to that configuration, and writes it back on "save all".
 * Start: java -cp target/classes pmstandin.PMStandIn [-port N] [-data stubs/pmstandin.cfg]
 */
package pmstandin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import COM.welrefen.backend.LEDSSPortMaster;

public class PMStandIn implements Runnable {

	static final int OK = 1, LAST = 2, MAX = 60000;

	ServerSocket m_server;
	Path m_file;
	List<String> m_lines;	// the data file, line by line; commands change it
	boolean m_log;

	public PMStandIn(int port, String data) throws IOException {
		m_file = Paths.get(data);
		m_lines = new ArrayList<>(Files.readAllLines(m_file, StandardCharsets.ISO_8859_1));
		m_server = new ServerSocket(port);
	}

	public static void main(String[] args) throws IOException {
		int port = LEDSSPortMaster.DEFAULT_PORT;
		String data = "stubs/pmstandin.cfg";
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("-port")) port = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("-data")) data = args[i + 1];
		}
		PMStandIn pm = new PMStandIn(port, data);
		pm.m_log = true;
		System.out.println("PMStandIn: port " + pm.getPort() + ", data " + data);
		pm.run();
	}

	public int getPort() {
		return m_server.getLocalPort();
	}

	// Serves in background (daemon) threads until stop()
	public void start() {
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws IOException {
		m_server.close();
	}

	public void run() {
		try {
			while (true) {
				Socket s = m_server.accept();
				new Thread(() -> serve(s)).start();
			}
		} catch (IOException e) {
			// the server socket was closed
		}
	}

	// One connection: a login, then requests until LOGOUT or the end of the stream
	void serve(Socket s) {
		try (s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			boolean loggedIn = false;
			while (true) {
				int type = in.readUnsignedByte();
				in.readUnsignedByte();
				byte[] b = new byte[in.readUnsignedShort()];
				in.readFully(b);
				String data = new String(b, StandardCharsets.ISO_8859_1);
				if (type == 2)
					return;
				List<String> frames = new ArrayList<>();
				boolean ok = true;
				try {
					synchronized (this) {
						if (type == 1) loggedIn = login(data, frames);
						else if (!loggedIn) throw new IllegalStateException("Not logged in");
						else if (type == 30) chunk(command(data.trim()), frames);
						else if (type == 31) entity(data, frames);
						else throw new IllegalStateException("Unknown request type " + type);
					}
				} catch (RuntimeException e) {
					ok = false;
					frames.clear();
					chunk(e.getMessage(), frames);
				}
				if (m_log) System.out.println((ok ? "ok   " : "FAIL ") + (type == 1 ? "login" : data));
				for (int i = 0; i < frames.size(); i++) {
					byte[] p = frames.get(i).getBytes(StandardCharsets.ISO_8859_1);
					out.writeByte(type);
					out.writeByte((ok ? OK : 0) | (i == frames.size() - 1 ? LAST : 0));
					out.writeShort(p.length);
					out.write(p);
				}
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	// "login <user> <password>" lines hold the accounts; the reply carries the "info" lines and the sections served
	boolean login(String data, List<String> frames) {
		int nl = data.indexOf('\n');
		List<String> account = List.of("login", data.substring(0, nl), data.substring(nl + 1));
		StringBuilder reply = new StringBuilder();
		Set<String> sections = new LinkedHashSet<>();
		boolean known = false;
		for (String l : m_lines) {
			List<String> t = split(l);
			t.replaceAll(PMStandIn::unq);
			known |= t.equals(account);
			if (t.size() == 3 && t.get(0).equals("info")) reply.append(t.get(1)).append('=').append(t.get(2)).append('\n');
			if (t.size() > 1 && t.get(0).matches("entity|(set)?table")) sections.add(t.get(1).split("/")[0]);
		}
		if (!known) throw new IllegalStateException("Invalid password");
		frames.add(reply + "sections=" + String.join(",", sections));
		return true;
	}

	String command(String cmd) {
		List<String> w = split(cmd);
		String verb = w.isEmpty() ? "" : w.get(0);
		if (cmd.equals("list filter")) {
			StringBuilder b = new StringBuilder();
			for (String l : m_lines)
				if (isFilter(split(l), null)) b.append(l.trim()).append('\n');
			return b.toString();
		}
		if (cmd.equals("save all")) {
			try {
				Files.write(m_file, m_lines, StandardCharsets.ISO_8859_1);
			} catch (IOException e) {
				throw new IllegalStateException("Save failed: " + e);
			}
			return "";
		}
		if (w.size() > 2 && verb.matches("add|set|delete")) {
			if (w.get(1).equals("filter"))
				return filter(w, cmd);
			for (String l : m_lines) {
				List<String> t = split(l);
				List<String> kw = t.size() > 2 && t.get(0).matches("(set)?table") ? split(unq(t.get(2))) : null;
				if (kw != null && w.size() > kw.size() + 1 && w.subList(1, kw.size() + 1).equals(kw))
					return table(verb, t, w.subList(kw.size() + 1, w.size()), unq(t.get(2)));
			}
		}
		throw new IllegalStateException("Unknown command: " + cmd);
	}

	// add filter X / delete filter X / set filter X n [ipx|sap] [body]; a set without a body drops rule n
	String filter(List<String> w, String cmd) {
		String name = w.get(2);
		int last = lastIndex(t -> isFilter(t, name));
		if (w.get(0).equals("add")) {
			if (last >= 0) throw new IllegalStateException("Filter " + name + " already exists");
			insert(lastIndex(t -> isFilter(t, null)), cmd);
			return "";
		}
		if (last < 0) throw new IllegalStateException("No filter " + name);
		if (w.get(0).equals("delete")) {
			m_lines.removeIf(l -> isFilter(split(l), name));
			return "";
		}
		if (w.size() < 4 || !w.get(3).matches("\\d+")) throw new IllegalStateException("Bad rule number: " + cmd);
		String kind = w.size() > 4 && w.get(4).matches("ipx|sap") ? w.get(4) : "ip";
		int at = lastIndex(t -> isFilter(t, name) && t.size() > 3 && t.get(3).equals(w.get(3))
			&& kind.equals(t.size() > 4 && t.get(4).matches("ipx|sap") ? t.get(4) : "ip"));
		if (at >= 0) m_lines.remove(at);
		if (w.size() > 4) insert(at >= 0 ? at - 1 : last, cmd);
		return "";
	}

	// Entity tables: "table <section> <keyword> <template>" makes "add <keyword> <args>" a record,
	// with $n replaced by the quoted n-th argument; the pairs up to $1 name it.
	// A "settable" line also makes the record when a "set" names a record not there yet.
	String table(String verb, List<String> table, List<String> args, String kw) {
		String section = table.get(1);
		List<String> template = table.subList(3, table.size());
		List<String> key = template.subList(0, template.indexOf("$1") + 1);
		String name = args.get(0);
		int at = lastIndex(t -> named(t, section, key, name));
		if (verb.equals("add")) {
			if (at >= 0) throw new IllegalStateException(kw + " " + name + " already exists");
			StringBuilder rec = new StringBuilder("entity " + section);
			for (String t : template) {
				if (t.startsWith("$")) {
					int n = Integer.parseInt(t.replaceAll("\\D", ""));
					if (n > args.size()) throw new IllegalStateException("Missing argument " + n + " for add " + kw);
					t = q(t.endsWith("^") ? args.get(n - 1).toUpperCase() : args.get(n - 1));
				}
				rec.append(' ').append(t);
			}
			insert(lastIndex(t -> isEntity(t, section)), rec.toString());
			return "";
		}
		if (at < 0 && verb.equals("set") && table.get(0).equals("settable")) {
			table("add", table, args.subList(0, 1), kw);
			at = lastIndex(t -> named(t, section, key, name));
		}
		if (at < 0) throw new IllegalStateException("No " + kw + " " + name);
		if (args.size() > 1 && piece(verb, at, args, kw)) return "";
		if (verb.equals("delete")) {
			m_lines.removeIf(l -> named(split(l), section, key, name));
			return "";
		}
		// set <keyword> <name> <field> [<value>]: "field <keyword> <field> <attribute>" sets that attribute to the
		// value, then the attribute/value pairs following it; a field line "<field> <value>" gives only its pairs
		String field = args.size() > 1 ? args.get(1) : "", whole = String.join(" ", args.subList(1, args.size()));
		List<String> pairs = null;
		for (String l : m_lines) {
			List<String> t = split(l);
			if (t.size() > 3 && t.get(0).equals("field") && unq(t.get(1)).equals(kw)
				&& (unq(t.get(2)).equals(whole) || pairs == null && t.get(2).equals(field))) pairs = new ArrayList<>(t.subList(3, t.size()));
		}
		if (pairs == null) throw new IllegalStateException("Unknown field: " + kw + " " + field);
		if (pairs.size() % 2 == 1) pairs.add(1, q(String.join(" ", args.subList(Math.min(2, args.size()), args.size()))));
		List<String> rec = split(m_lines.get(at));
		for (int p = 0; p < pairs.size(); p += 2) {
			int i = attr(rec, pairs.get(p));
			if (i > 0) rec.set(i + 1, pairs.get(p + 1));
			else { rec.add(pairs.get(p)); rec.add(pairs.get(p + 1)); }
		}
		m_lines.set(at, String.join(" ", rec));
		return "";
	}

	// "piece <keyword> <words> [delete] <pairs>": "set <keyword> <name> <args>" whose args start with the words
	// ("*" any) puts the pairs ($n the n-th arg) into the record, in place of the piece holding the same pair
	// for the lowest $n; with "delete", or sent as "delete <keyword> <name> <args>", it removes that piece
	boolean piece(String verb, int at, List<String> named, String kw) {
		List<String> args = named.subList(1, named.size()), piece = null;
		int best = -1;
		for (String l : m_lines) {
			List<String> t = split(l), words = t.size() > 3 ? split(unq(t.get(2))) : null;
			if (words == null || !t.get(0).equals("piece") || !unq(t.get(1)).equals(kw) || words.size() <= best || words.size() > args.size()) continue;
			boolean match = true;
			for (int i = 0; i < words.size(); i++) match &= words.get(i).equals("*") || words.get(i).equals(args.get(i));
			if (match) { best = words.size(); piece = t.subList(3, t.size()); }
		}
		if (piece == null) return false;
		boolean remove = verb.equals("delete") || piece.get(0).equals("delete");
		List<String> pairs = new ArrayList<>(piece.subList(piece.get(0).equals("delete") ? 1 : 0, piece.size()));
		int id = 0, low = Integer.MAX_VALUE;
		for (int p = 1; p < pairs.size(); p += 2) {
			if (!pairs.get(p).startsWith("$")) continue;
			int n = Integer.parseInt(pairs.get(p).substring(1));
			if (n <= args.size()) pairs.set(p, q(args.get(n - 1)));
			else if (!remove) throw new IllegalStateException("Missing argument " + n + " for set " + kw);
			if (n < low) { low = n; id = p - 1; }
		}
		List<String> rec = split(m_lines.get(at));
		int i = 2;
		while (i + 1 < rec.size() && !(rec.get(i).equals(pairs.get(id)) && rec.get(i + 1).equals(pairs.get(id + 1)))) i += 2;
		if (i + 1 < rec.size()) rec.subList(i - id, Math.min(rec.size(), i - id + pairs.size())).clear();
		else if (remove) throw new IllegalStateException("No " + kw + " " + String.join(" ", named));
		if (!remove) rec.addAll(pairs);
		m_lines.set(at, String.join(" ", rec));
		return true;
	}

	// An entity read: "<section>" or "<section> 275 <board>" (data key "<section>/<board>");
	// the records go out in frames, each ending "65535 1" (more follows) or "65535 0"
	void entity(String data, List<String> frames) {
		List<String> w = split(data);
		String section = w.get(0) + (w.size() == 3 && w.get(1).equals("275") ? "/" + w.get(2) : "");
		if (lastIndex(t -> t.size() > 1 && t.get(1).equals(section) && t.get(0).matches("entity|(set)?table")) < 0)
			throw new IllegalStateException("No such entity: " + data);
		StringBuilder frame = new StringBuilder();
		for (String l : m_lines) {
			List<String> t = split(l);
			if (!isEntity(t, section)) continue;
			String rec = String.join(" ", t.subList(2, t.size())) + "\n";
			if (frame.length() + rec.length() > MAX) {
				frames.add(frame + "65535 1");
				frame.setLength(0);
			}
			frame.append(rec);
		}
		frames.add(frame + "65535 0");
	}

	static boolean isFilter(List<String> t, String name) {
		return t.size() > 2 && t.get(0).matches("add|set") && t.get(1).equals("filter") && (name == null || t.get(2).equals(name));
	}

	static boolean isEntity(List<String> t, String section) {
		return t.size() > 1 && t.get(0).equals("entity") && t.get(1).equals(section);
	}

	// A record of the section holding the key pairs, $1 standing for the name
	static boolean named(List<String> t, String section, List<String> key, String name) {
		boolean match = isEntity(t, section);
		for (int p = 0; match && p < key.size(); p += 2) {
			int i = attr(t, key.get(p));
			match = i > 0 && unq(t.get(i + 1)).equals(key.get(p + 1).equals("$1") ? name : unq(key.get(p + 1)));
		}
		return match;
	}

	// The index of an attribute in a record line ("entity", section, then attribute/value pairs), or -1
	static int attr(List<String> t, String attr) {
		for (int i = 2; i + 1 < t.size(); i += 2)
			if (t.get(i).equals(attr)) return i;
		return -1;
	}

	int lastIndex(Predicate<List<String>> p) {
		for (int i = m_lines.size() - 1; i >= 0; i--)
			if (p.test(split(m_lines.get(i)))) return i;
		return -1;
	}

	// Puts a line after index after, or at the end when after is -1
	void insert(int after, String line) {
		m_lines.add(after < 0 ? m_lines.size() : after + 1, line);
	}

	static void chunk(String text, List<String> frames) {
		for (int i = 0; i == 0 || i < text.length(); i += MAX)
			frames.add(text.substring(i, Math.min(text.length(), i + MAX)));
	}

	// Tokens separated by blanks; a quoted string (with \" and \\ escapes) is one token, quotes kept
	static List<String> split(String line) {
		List<String> tokens = new ArrayList<>();
		int i = 0, n = line.length();
		while (true) {
			while (i < n && Character.isWhitespace(line.charAt(i))) i++;
			if (i >= n || line.charAt(i) == '#' && tokens.isEmpty()) return tokens;
			int start = i;
			if (line.charAt(i) == '"') {
				for (i++; i < n && line.charAt(i) != '"'; i++)
					if (line.charAt(i) == '\\') i++;
				i = Math.min(n, i + 1);
			} else
				while (i < n && !Character.isWhitespace(line.charAt(i))) i++;
			tokens.add(line.substring(start, i));
		}
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String unq(String t) {
		return t.startsWith("\"") ? t.substring(1, t.length() - 1).replaceAll("\\\\(.)", "$1") : t;
	}
}
