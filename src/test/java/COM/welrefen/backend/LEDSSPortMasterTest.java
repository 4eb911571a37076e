/*
 * Tests LEPortMaster against a PMStandIn server that each test starts on its own port from a fresh
 * temporary copy of stubs/pmstandin.cfg, so writes made by one test never reach another. The tests
 * cover login and filter reading, a refused password, a port with no server, an unknown command,
 * saving filter edits and reading them back from both the server and its file, host and location
 * entity sections, and a section of 3000 entities.
 */
package COM.welrefen.backend;

import static org.junit.Assert.*;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEFilter;
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.model.LEFilters;
import COM.welrefen.model.LEHost;
import COM.welrefen.model.LEHosts;
import COM.welrefen.model.LELocation;
import COM.welrefen.model.LELocations;
import COM.welrefen.model.LEPortMaster;
import pmstandin.PMStandIn;

public class LEDSSPortMasterTest {

	Path m_data;
	PMStandIn m_standIn;
	String m_host;

	@Before
	public void start() throws Exception {
		// Each test works on its own copy of the configuration, because savedFilterChangesComeBack
		// checks what the server wrote into the file.
		m_data = Files.createTempFile("pmstandin", ".cfg");
		Files.copy(Paths.get("stubs/pmstandin.cfg"), m_data, StandardCopyOption.REPLACE_EXISTING);
		// Port 0 is passed and the real port is read back through getPort to build m_host.
		m_standIn = new PMStandIn(0, m_data.toString());
		m_standIn.start();
		m_host = "localhost:" + m_standIn.getPort();
	}

	@After
	public void stop() throws Exception {
		m_standIn.stop();
		// The server is stopped before its data file is deleted.
		Files.delete(m_data);
	}

	@Test
	public void connectsAndReadsFilters() throws Exception {
		LEPortMaster pm = new LEPortMaster(m_host, "!root", "secret");
		assertTrue(pm.getDSS().isConnected());
		assertEquals("PM-4", pm.getHardwareType());
		LEFilters filters = (LEFilters) pm.get("filter");
		assertEquals(2, filters.size());
		// Path through the model: filter set, then filter "inet.in", then its "ip_rule" list, then
		// rule "1".
		LEConfig rule = ((LEConfig) ((LEFilter) filters.get("inet.in")).get("ip_rule")).getConfig("1");
		assertEquals("permit 0.0.0.0/0 10.0.0.0/8 tcp dst eq 80", ((LEFilterRule) rule).getBody());
		pm.disconnect();
		// After disconnect the DSS reports no connection.
		assertFalse(pm.getDSS().isConnected());
	}

	@Test(expected = LEDSSPMAuthFailureException.class)
	public void refusesWrongPassword() throws Exception {
		// A wrong password makes the LEPortMaster constructor throw; the expected exception is the
		// whole assertion.
		new LEPortMaster(m_host, "!root", "wrong");
	}

	@Test
	public void deviceNotAnswering() throws Exception {
		try (Socket silent = new Socket()) {
			// The socket lives inside the try block, so the port stays taken and unused until the
			// checks are done.
			silent.bind(null);	// holds a port nobody listens on
			LEPortMaster pm = new LEPortMaster("localhost:" + silent.getLocalPort(), null, null);
			assertFalse(pm.getDSS().isConnected());
			// Executing on an unconnected LEPortMaster returns a failed command instead of
			// throwing.
			assertFalse(pm.execute("list filter").getStatus());
		}
	}

	@Test
	public void unknownCommandFails() throws Exception {
		// A second account on the server, used without a model read first.
		LEPMCommand ret = new LEPortMaster(m_host, "admin", "admin1").execute("frobnicate");
		assertFalse(ret.getStatus());
		assertEquals("Unknown command: frobnicate", ret.getResponse());
	}

	@Test
	public void savedFilterChangesComeBack() throws Exception {
		LEPortMaster pm = new LEPortMaster(m_host, "!root", "secret");
		LEFilters filters = (LEFilters) pm.get("filter");
		((LEConfig) ((LEFilter) filters.get("inet.in")).get("ip_rule")).getConfig("2").set("action", "permit");
		// A new filter is built on the same config facility as the LEPortMaster and then added to
		// the set under its own name.
		LEFilter web = new LEFilter(pm.getConfigFacility(), "web.out");
		((LEFilterRule) ((LEConfig) web.get("ip_rule")).getConfig("1")).setBody("deny 0.0.0.0/0 10.0.0.25/32 tcp dst eq 25");
		filters.set("web.out", web);
		// A null result from saveChanges means no command failed.
		assertNull(filters.saveChanges());

		// The section is read again with fetch, and both the edited rule and the new filter are
		// checked.
		filters = (LEFilters) pm.fetch("filter");
		LEConfig rule = ((LEConfig) ((LEFilter) filters.get("inet.in")).get("ip_rule")).getConfig("2");
		assertEquals("permit", rule.get("action"));
		rule = ((LEConfig) ((LEFilter) filters.get("web.out")).get("ip_rule")).getConfig("1");
		// The body "tcp dst eq 25" set on the new rule is read back split into fields, with
		// dst_port = "25".
		assertEquals("25", rule.get("dst_port"));
		// The change must also have reached the server's configuration file.
		assertTrue(new String(Files.readAllBytes(m_data)).contains("add filter web.out"));
	}

	@Test
	public void readsEntitySections() throws Exception {
		LEPortMaster pm = new LEPortMaster(m_host, "!root", "secret");
		// Section "1245184" comes back as LEHosts, indexed by position. add returns null on
		// success and the new host lands at index 2, after the two existing ones.
		LEHosts hosts = (LEHosts) pm.get("1245184");
		assertEquals(2, hosts.length());
		assertEquals("gateway", ((LEHost) hosts.get(0)).get("hostname"));
		assertNull(hosts.add("10.0.0.9", "newhost"));
		assertEquals("10.0.0.9", ((LEHost) hosts.get(2)).get("address"));

		// Section "1703936" comes back as LELocations, looked up by name.
		LELocations locations = (LELocations) pm.get("1703936");
		assertEquals(2, locations.size());
		assertEquals("5551234", ((LELocation) locations.get("hq")).get(LELocation.TELEPHONE));
	}

	@Test
	public void readsSectionSpanningFrames() throws Exception {
		StringBuffer data = new StringBuffer("login !root secret\ninfo entities 1\n");
		for (int i = 0; i < 3000; i++)
			data.append("entity 1703936 237 \"loc" + i + "\" 301 \"5550000\"\n");
		// Overwrites the shared temp file that the second server reads; @After still deletes it.
		Files.write(m_data, data.toString().getBytes());
		PMStandIn big = new PMStandIn(0, m_data.toString());
		big.start();
		LEPortMaster pm = new LEPortMaster("localhost:" + big.getPort(), "!root", "secret");
		assertEquals(3000, ((LELocations) pm.get("1703936")).size());
		// The connection must still take a command after the large reply.
		assertTrue(pm.execute("list filter").getStatus());
		// This second server is stopped here, because @After only stops m_standIn.
		big.stop();
	}
}
