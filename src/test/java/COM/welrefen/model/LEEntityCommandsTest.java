/*
 * Checks the commands that model objects produce, with no device involved. Recorder is an
 * LEConfigFacility that logs each executed command and fails those with a chosen prefix. Changes
 * collects what getChanges emits, and Of builds the expected vector. The tests cover changed
 * fields becoming set commands, pending changes being consumed once read, table add and delete
 * followed by "save all", map rewrites after a delete, clones keeping their parent tag, SA lookup,
 * and dial scripts.
 */
package COM.welrefen.model;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEVector;

public class LEEntityCommandsTest {

	// Records every command; those starting with m_fail fail
	static class Recorder implements LEConfigFacility {
		LEVector m_cmds = new LEVector();
		/**
		 * The default prefix "-" starts none of the commands these tests send, so by default
		 * everything succeeds.
		 */
		String m_fail = "-";
		public String getDescription() { return "test"; }
		public boolean getConfig(String key) { return false; }
		public boolean getConfig(String key, String board) { return false; }
		public boolean getUserPasswords() { return false; }
		public boolean getSecrets() { return false; }
		public LEPMCommand execute(String cmd) {
			m_cmds.addElement(cmd);
			// The response text is null; only the status matters here.
			return new LEPMCommand(cmd, !cmd.startsWith(m_fail), null);
		}
	}

	static LEVector Changes(LEConfig config) {
		LEVector cmds = new LEVector();
		// getChanges appends the pending commands to the vector passed in.
		config.getChanges(cmds);
		return cmds;
	}

	static LEVector Of(String... cmds) {
		LEVector v = new LEVector();
		v.addAll(Arrays.asList(cmds));
		return v;
	}

	@Test
	public void editedLocationSendsChangedFieldsAndType() {
		// A null facility is enough, because getChanges only builds strings.
		LELocation loc = new LELocation(null, "remote");
		loc.set(LELocation.NETMASK, "255.255.255.0");
		loc.set(LELocation.TYPE, LELocation.ON_DEMAND);
		assertEquals(Of("set location remote netmask 255.255.255.0", "set location remote on-demand"), Changes(loc));
		// Setting TYPE again to "on_demand" still gives "set location remote on-demand". The first
		// Changes call already consumed the netmask change, so only the type line is left, after
		// which hasChanges is false.
		loc.set(LELocation.TYPE, "on_demand");
		assertEquals(Of("set location remote on-demand"), Changes(loc));
		assertFalse(loc.hasChanges());
	}

	@Test
	public void editedNetUserSendsIdleAndOSPF() {
		LENetUser user = new LENetUser(null, "bob");
		user.setField(LENetUser.COST, "5");
		user.setField(LENetUser.PASSWORD, "pw");
		user.set("297", "10 minutes");	// the key ParseUsers stores the idle time under
		user.set(LENetUser.OSPF_STATUS, "on");
		// Idle and OSPF come out as separate set commands, the cost appended to the ospf line with
		// a trailing space; the password set through setField emits nothing.
		assertEquals(Of("set user bob idle 10 minutes", "set user bob ospf on cost 5 "), Changes(user));
		LEVector all = new LEVector();
		user.getCommands(all);
		assertFalse(all.contains("set user bob password pw"));
		// Only setPassword makes getCommands include the password line.
		user.setPassword("pw");
		all = new LEVector();
		user.getCommands(all);
		assertTrue(all.contains("set user bob password pw"));
	}

	@Test
	public void tableAddSavesAndFailedDeleteKeepsTheEntry() {
		Recorder f = new Recorder();
		LEOSPFAreas areas = new LEOSPFAreas(f);
		// A successful add returns null and sends "add ospf area" followed by "save all".
		assertNull(areas.add("0.0.0.1"));
		areas.getConfig("0.0.0.1");
		// From here on, every command starting with "delete" fails.
		f.m_fail = "delete";
		LEVector errors = areas.delete("0.0.0.1");
		// The failed delete comes back in the error vector, and the area stays in the table.
		assertEquals("delete ospf area 0.0.0.1", ((LEPMCommand)errors.elementAt(0)).getCommand());
		assertNotNull(areas.get("0.0.0.1"));
		assertEquals(Of("add ospf area 0.0.0.1", "save all", "delete ospf area 0.0.0.1"), f.m_cmds);
	}

	@Test
	public void natRuleDeleteRewritesTheMapRenumbered() {
		Recorder f = new Recorder();
		LENATMap map = new LENATMap(f, "out");
		// Three addrmap rules, 10.0.0.i to 1.2.3.i, with logging on only for rule 3.
		for (int i = 1; i <= 3; i++) {
			LEConfig rule = map.getConfig(Integer.toString(i));
			rule.setField(LENATMapRule.TYPE, "addrmap");
			rule.setField(LENATMapRule.LHS, "10.0.0." + i);
			rule.setField(LENATMapRule.RHS, "1.2.3." + i);
			rule.setField(LENATMapRule.LOG, (i == 3) ? "on" : "off");
		}
		// Deleting rule 2 rewrites the whole map: delete, add, then rules 1 and 3 renumbered 1 and
		// 2, with old rule 3 keeping its "log", then "save all".
		assertNull(map.delete(2));
		assertEquals(Of("delete map out", "add map out", "set map out 1 addrmap 10.0.0.1 1.2.3.1",
			"set map out 2 addrmap 10.0.0.3 1.2.3.3 log", "save all"), f.m_cmds);
		f.m_cmds.removeAllElements();
		// An add with logging off sends a single set line, numbered 1, then "save all".
		assertNull(map.add("staticaddrmap", "10.0.0.9", "1.2.3.9", false));
		assertEquals(Of("set map out 1 staticaddrmap 10.0.0.9 1.2.3.9", "save all"), f.m_cmds);
	}

	@Test
	public void dialbackUserIsAddedWithItsLocation() {
		Recorder f = new Recorder();
		// Adding with a location sends add, then the location set, then "save all".
		assertNull(new LEDBNetUsers(f).add("d1", "home"));
		assertEquals(Of("add netuser d1", "set user d1 location home", "save all"), f.m_cmds);
		LEDBNetUser user = new LEDBNetUser(null, "d1");
		user.set(LEDBNetUser.LOCATION, "office");
		assertEquals(Of("set user d1 location office"), Changes(user));
	}

	@Test
	public void clonedRangesKeepTheirAreaTag() {
		Recorder f = new Recorder();
		LENetworkRanges ranges = (LENetworkRanges)new LEOSPFArea(f, "1").getConfig(LEOSPFArea.NETWORK_RANGES);
		// A clone of the area-1 range table still sends its commands under "ospf area 1".
		assertNull(((LENetworkRanges)ranges.clone()).add("10.0.0.0/8", LENetworkRanges.ADVERTISE));
		assertEquals("set ospf area 1 range 10.0.0.0/8 advertise", f.m_cmds.elementAt(0));
	}

	@Test
	public void saNamesAreSearchedInAllThreeTables() {
		LESAs sas = new LESAs(null);
		// A name created in the IPIP table is found by getSA; an unknown name gives null.
		sas.getConfig(LESAs.IPIP).getConfig("t1");
		assertTrue(sas.getSA("t1") instanceof LEIPIPSA);
		assertNull(sas.getSA("t2"));
	}

	@Test
	public void dialScriptLinesBecomeNumberedSetCommands() {
		LEDialScript script = new LEDialScript(null, "location remote script");
		// Script text is split at newlines, and each line becomes a set command numbered from 1
		// under the script's prefix.
		LEDialScript.LoadScript(script, "ATDT5551234\nCONNECT");
		LEVector cmds = new LEVector();
		script.getCommands(cmds);
		assertEquals(Of("set location remote script 1 ATDT5551234", "set location remote script 2 CONNECT"), cmds);
	}
}
