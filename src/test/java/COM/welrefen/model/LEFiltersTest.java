/*
 * Tests the filter model read from a configuration file through a file-backed LEPortMaster (folder
 * plus file name), with Recorder used where command outcomes matter. FILE holds two filters with
 * IP, IPX and SAP rules, plus a comment, a blank line and a "save all" line. The tests cover a
 * round trip from file to model to commands and back to file, deep cloning and renaming, the
 * command diff that copy records, error reporting from saveChanges, numeric rule keys with
 * renumbering on delete, and lookups in the PortMaster data spec.
 */
package COM.welrefen.model;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LEFiltersTest {

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	/**
	 * Filter "other" has no "add filter" line, yet it is still read as the second of the two
	 * filters.
	 */
	static final String FILE =
		"# two filters\n"
		+ "add filter web.in\n"
		+ "set filter web.in 1 permit 10.0.0.0/8 0.0.0.0/0 tcp dst eq 80 estab log\n"
		+ "set filter web.in 2 deny 0.0.0.0/0 1.2.3.4/32 icmp type 8 notify\n"
		+ "set filter web.in 3 permit 0.0.0.0/0 0.0.0.0/0 protocol 47\n"
		+ "set filter web.in 1 ipx deny src-net 0000abcd dst-socket gt 452\n"
		+ "set filter web.in 1 sap permit server files socket eq 4\n"
		+ "\n"
		+ "save all\n"
		+ "set filter other 1 sap deny network 1a host 00a0c9000001\n"
		+ "set filter other 1 ipx permit\n";

	/** A device stand-in: records commands, fails those containing "bad". */
	static class Recorder implements LEConfigFacility {
		LEVector m_cmds = new LEVector();
		public String getDescription() { return "rec"; }
		public boolean getConfig(String key) { return false; }
		public boolean getConfig(String key, String board) { return false; }
		public boolean getUserPasswords() { return false; }
		public boolean getSecrets() { return false; }
		public LEPMCommand execute(String cmd) {
			m_cmds.addElement(cmd);
			// Response text is empty; the status is false when the command contains "bad".
			return new LEPMCommand(cmd, cmd.indexOf("bad") < 0, "");
		}
	}

	static LEFilters read(File dir) {
		// The two-argument LEPortMaster reads the named file in the given folder instead of a
		// device.
		return (LEFilters)new LEPortMaster(dir.getPath(), "f.txt").get("filter");
	}

	static LEFilterRule rule(LEFilters fs, String filter, String list, String n) {
		return (LEFilterRule)((LEConfig)((LEConfig)fs.get(filter)).get(list)).get(n);
	}

	/**
	 * Hides JUnit's assertSame inside this class. It compares two configs in depth: same keys in
	 * the same order, equal leaf values, nested configs compared recursively, and, for filter
	 * rules, also the number and name.
	 */
	static void assertSame(LEConfig a, LEConfig b) {
		LEVector keys = a.getKeys();
		assertEquals(keys, b.getKeys());
		for (int i = 0; i < keys.size(); i++) {
			String k = (String)keys.elementAt(i);
			Object va = a.get(k);
			if (va instanceof LEConfig) {
				assertSame((LEConfig)va, (LEConfig)b.get(k));
			} else {
				assertEquals(k, va, b.get(k));
			}
		}
		if (a instanceof LEFilterRule) {
			assertEquals(((LEFilterRule)a).getNumber(), ((LEFilterRule)b).getNumber());
			assertEquals(((LEFilterRule)a).getName(), ((LEFilterRule)b).getName());
		}
	}

	LEFilters readString(String text) throws Exception {
		// Each call writes the text into a new temporary folder, so models read this way never
		// share a file.
		File dir = m_tmp.newFolder();
		FileWriter w = new FileWriter(new File(dir, "f.txt"));
		w.write(text);
		w.close();
		return read(dir);
	}

	@Test
	public void fileRoundTrip() throws Exception {
		File dir = m_tmp.newFolder();
		FileWriter w = new FileWriter(new File(dir, "f.txt"));
		w.write(FILE);
		w.close();

		LEPortMaster pm = new LEPortMaster(dir.getPath(), "f.txt");
		LEFilters fs = (LEFilters)pm.get("filter");
		assertEquals(2, fs.size());
		assertFalse(fs.hasChanges());
		LEFilterRule r = rule(fs, "web.in", "ip_rule", "1");
		assertEquals("tcp", r.get("protocol"));
		assertEquals("eq", r.get("dst_cmp"));
		assertEquals("80", r.get("dst_port"));
		// Fields the line leaves out are filled with defaults: src_port "0", notify "off", and
		// src_host "" in the IPX rule.
		assertEquals("0", r.get("src_port"));
		assertEquals("on", r.get("estab"));
		assertEquals("off", r.get("notify"));
		assertEquals("8", rule(fs, "web.in", "ip_rule", "2").get("type"));
		assertEquals("47", rule(fs, "web.in", "ip_rule", "3").get("protocol_number"));
		assertEquals("452", rule(fs, "web.in", "ipx_rule", "1").get("dst_socket"));
		assertEquals("", rule(fs, "web.in", "ipx_rule", "1").get("src_host"));
		assertEquals("files", rule(fs, "web.in", "sap_rule", "1").get("server"));
		assertEquals("00a0c9000001", rule(fs, "other", "sap_rule", "1").get("host"));

		r.set("source", "192.168.1.0/24");
		r.set("protocol", "udp");
		rule(fs, "other", "ipx_rule", "1").set("src_net", "ff");
		assertTrue(fs.hasChanges());

		LEVector cmds = new LEVector();
		// The full command list, not just the changes, is replayed through the LEPortMaster into
		// the file, and the file facility is closed before it is read back.
		fs.getCommands(cmds);
		for (int i = 0; i < cmds.size(); i++) {
			pm.execute((String)cmds.elementAt(i));
		}
		((LEFileConfigFacility)pm.getConfigFacility()).close();

		// The file reread after the replay must match the edited model in depth.
		assertSame(fs, read(dir));
		assertEquals("udp", rule(read(dir), "web.in", "ip_rule", "1").get("protocol"));
	}

	@Test
	public void cloneIsDeepAndRenameReachesRules() throws Exception {
		LEFilters fs = readString(FILE);
		LEFilters copy = (LEFilters)fs.clone();
		// A fresh clone reports changes until clearChangeVectors, after which it must match the
		// original in depth.
		assertTrue(copy.hasChanges());
		copy.clearChangeVectors();
		assertFalse(copy.hasChanges());
		assertSame(fs, copy);

		// Editing the copy leaves the original unchanged, which shows the clone is deep.
		rule(copy, "web.in", "ip_rule", "1").set("action", "deny");
		assertEquals("permit", rule(fs, "web.in", "ip_rule", "1").get("action"));
		assertTrue(copy.hasChanges());
		assertFalse(fs.hasChanges());

		LEFilter f = (LEFilter)copy.get("other");
		// After a rename, getCommands emits the rules under the new name, IPX before SAP.
		f.setName("new");
		LEVector cmds = new LEVector();
		f.getCommands(cmds);
		assertEquals("set filter new 1 ipx permit", cmds.elementAt(0));
		assertEquals("set filter new 1 sap deny network 1a host 00a0c9000001", cmds.elementAt(1));

		// pasting: an empty filter takes a copy of another one's rules under its own name
		LEFilter pasted = new LEFilter(new Recorder(), "pasted");
		// The copied rules are reported by getChanges under the name "pasted".
		pasted.copy((LEFilter)fs.get("other"));
		cmds = new LEVector();
		pasted.getChanges(cmds);
		assertEquals("set filter pasted 1 ipx permit", cmds.elementAt(0));
	}

	@Test
	public void copyRecordsTheDeviceDiff() throws Exception {
		LEFilters pristine = readString(FILE);
		LEFilters work = (LEFilters)pristine.clone();
		work.clearChangeVectors();

		// Work differs from pristine in three ways: a changed SAP rule in web.in, "other" removed,
		// and "extra" added; "same" is equal on both sides.
		rule(work, "web.in", "sap_rule", "1").set("cmp", "lt");
		work.remove("other");
		work.set("extra", new LEFilter(null, "extra"));
		LEFilter unchanged = new LEFilter(null, "same");
		pristine.setField("same", unchanged);
		work.setField("same", unchanged.clone());

		// The diff is 9 commands. First comes delete other, then web.in is deleted and re-added as
		// a whole, with its rules at indices 3 to 5 (IP), 6 (IPX) and 7 (SAP). add extra comes
		// last at 8, and "same" produces nothing.
		pristine.copy(work);
		LEVector cmds = new LEVector();
		assertTrue(pristine.getChanges(cmds));
		assertFalse(pristine.hasChanges());
		assertEquals("delete filter other", cmds.elementAt(0));
		assertEquals("delete filter web.in", cmds.elementAt(1));
		assertEquals("add filter web.in", cmds.elementAt(2));
		assertEquals(7, cmds.indexOf("set filter web.in 1 sap permit server files socket lt 4"));
		assertEquals("add filter extra", cmds.lastElement());
		assertEquals(9, cmds.size());
		assertNull(pristine.get("other"));

		// revert: put clones back, then forget the change
		LEFilter f = (LEFilter)work.get("web.in");
		// Putting a clone of the pristine ip_rule list back still counts as a change, until
		// getChanges consumes it.
		LEConfig orig = (LEConfig)((LEConfig)pristine.get("web.in")).get("ip_rule");
		f.set("ip_rule", orig.clone());
		assertTrue(f.hasChanges());
		f.getChanges(new LEVector());
		assertFalse(f.hasChanges());
	}

	@Test
	public void saveChangesReportsFailedCommands() throws Exception {
		Recorder dev = new Recorder();
		LEFilters fs = readString(FILE);
		fs.setConfigFacility(dev);
		// The new src_net value "bad" makes just that one set command fail. "save all" is still
		// sent last, and a second saveChanges has nothing left to send.
		rule(fs, "other", "ipx_rule", "1").set("src_net", "bad");
		LEVector errors = fs.saveChanges();
		assertEquals(1, errors.size());
		assertEquals("set filter other 1 ipx permit src-net bad", ((LEPMCommand)errors.elementAt(0)).getCommand());
		assertEquals("save all", dev.m_cmds.lastElement());
		assertNull(fs.saveChanges());

		assertNull(fs.add("n"));
		assertNotNull(fs.get("n"));
		// add returns errors for a name containing "bad", while add and delete of "n" succeed.
		assertNotNull(fs.add("bad"));
		assertNull(fs.delete("n"));
		assertNull(fs.get("n"));
	}

	@Test
	public void ruleKeysNumericAndDeleteRenumbers() throws Exception {
		StringBuffer text = new StringBuffer();
		// Rules are written from 12 down to 1, yet the keys must come out in numeric order 1 to
		// 12, not as sorted text.
		for (int i = 12; i >= 1; i--) {
			text.append("set filter f " + i + " permit 10.0.0." + i + "/32 0.0.0.0/0 ip\n");
		}
		LEFilters fs = readString(text.toString());
		LEFilterRules rules = (LEFilterRules)((LEConfig)fs.get("f")).get("ip_rule");
		LEVector keys = rules.getKeys();
		for (int i = 0; i < 12; i++) {
			assertEquals(Integer.toString(i + 1), keys.elementAt(i));
		}

		Recorder dev = new Recorder();
		fs.setConfigFacility(dev);
		// Deleting rule 2 moves old rule 3 into key 2. The commands are delete filter f, add
		// filter f, set rule 1, then at index 3 the rule now numbered 2.
		assertNull(rules.delete(2));
		assertEquals(11, rules.size());
		assertEquals("10.0.0.3/32", ((LEConfig)rules.get("2")).get("source"));
		assertEquals("2", ((LEFilterRule)rules.get("2")).getNumber());
		assertEquals("delete filter f", dev.m_cmds.elementAt(0));
		assertEquals("set filter f 2 permit 10.0.0.3/32 0.0.0.0/0 ip", dev.m_cmds.elementAt(3));
		assertEquals("save all", dev.m_cmds.lastElement());

		assertNull(rules.add("deny"));
		assertEquals("0.0.0.0/0", ((LEConfig)rules.get("12")).get("destination"));
		assertEquals("set filter f 12 deny 0.0.0.0/0 0.0.0.0/0 ip", dev.m_cmds.elementAt(dev.m_cmds.size() - 2));
	}

	@Test
	public void specResolvesInstanceNames() {
		// Instance names such as "web.in" and the rule number "7" resolve to their generic specs.
		// The rule key is read-only, the action allows only permit or deny, and a leaf spec has no
		// sub-specs.
		LEDataSpec spec = LEDataSpecFactory.GetPortMasterSpec().getSpecFor("filter").getSpecFor("web.in")
			.getSpecFor("ip_rule");
		assertNotNull(spec.getSpecFor("key").getAttribute(LEAttributes.READONLY));
		LEDataSpec action = spec.getSpecFor("7").getSpecFor("action");
		assertEquals("permit,deny", action.getAttribute(LEAttributes.VALUES));
		assertNull(action.getAllSpecs());
	}
}
