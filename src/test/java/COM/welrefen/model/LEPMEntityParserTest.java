/*
 * Feeds entity streams through LEPMEntityParser into LEConfig trees, then checks the stored
 * entries, the commands they build and the objects LEPortMaster returns for each key. Each stream
 * is a run of numbers and quoted strings read by LETokenizer. The configs are either built by hand
 * or taken from a port master, and their values are read back with get. Boards are parsed before
 * their lines and ports, and those lines and ports end up inside the board already in the table.
 * The last test records the commands a table sends, using a recorder from LEEntityCommandsTest.
 */
package COM.welrefen.model;

import static org.junit.Assert.*;

import org.junit.Test;

import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LETokenizer;
import COM.welrefen.util.LEVector;

public class LEPMEntityParserTest {

	/**
	 * Wraps the stream in a new LETokenizer, so each call reads from the stream's first token; the
	 * result is whatever LEPMEntityParser.Parse returns for it.
	 */
	static boolean Parse(String key, LEConfig config, String stream) {
		return LEPMEntityParser.Parse(key, config, new LETokenizer(stream));
	}

	/**
	 * Collects the commands config builds into a new vector, in the order getCommands adds them,
	 * so tests can pick them out with elementAt.
	 */
	static LEVector Commands(LEConfig config) {
		LEVector cmds = new LEVector();
		config.getCommands(cmds);
		return cmds;
	}

	@Test
	public void portMasterSectionsAndTheirParsers() {
		LEPortMaster pm = new LEPortMaster(System.getProperty("java.io.tmpdir"), "none");
		// keys and classes are parallel arrays: keys[i] must give an object of exactly classes[i],
		// and the key becomes the assertion message when it does not.
		String[] keys = { "131072", "196608", "262144", "327680", "524288", "720896", "1048576", "1245184",
			"1310720", "1507328", "1703936", "1835008", "2228224", "2424832", "2490368", "2555904", "2686976" };
		Class[] classes = { LELines.class, LEModems.class, LEPorts.class, LESyslog.class, LEOSPFAreas.class,
			LEEthernets.class, LEOSPF.class, LEHosts.class, LERoutes.class, LEChoicenet.class, LELocations.class,
			LEUsers.class, LERadius.class, LESAs.class, LESubInterfaces.class, LEBoards.class, LENATMaps.class };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], classes[i], pm.getConfig(keys[i]).getClass());

		LEConfig snmp = pm.getConfig("1376256");
		Parse("1376256", snmp, "1376256 \"\" 87 \"pm1\" 85 \"public\" 3 \"4.3.2.1.in-addr.arpa\" 12 1 65535 0");
		assertEquals("specified", snmp.get("readtype"));
		assertEquals("1.2.3.4", ((LESNMPHosts)snmp.get("readhost")).get(0));

		// A BGP peer is stored under its address, the value after field 9, and keeps field 96
		// under the string key "96".
		Parse("1441792", pm.getConfig("1441792"), "1441792 \"\" 9 \"10.0.0.9\" 96 \"65001\" 65535 0");
		assertEquals("65001", ((LEBGPPeer)pm.getConfig("1441792").get("10.0.0.9")).get("96"));
		// A policy rule sits two levels down: the policy is stored under its name, pol, and the
		// rule under r1 inside it.
		Parse("3145728", pm.getConfig("3145728"), "3145728 \"\" 237 \"pol\" 416 \"r1\" 417 \"permit\" 65535 0");
		LEBGPPolicy policy = (LEBGPPolicy)pm.getConfig("3145728").get("pol");
		assertEquals("permit", ((LEBGPPolicyRule)policy.get("r1")).get("417"));
	}

	@Test
	public void hostsAddUpAcrossPackets() {
		LEHosts hosts = new LEHosts(null);
		// The first packet carries the key and the empty quoted header and ends in 65535 1, and
		// Parse returns true; the follow-up packet starts straight at field 9 and ends in 65535 0,
		// and Parse returns false.
		assertTrue(Parse("1245184", hosts, "1245184 \"\" 9 \"10.0.0.1\" 3 \"alpha\" 65535 1"));
		assertFalse(Parse("1245184", hosts, "9 \"10.0.0.2\" 3 \"beta\" 65535 0"));

		// Both packets add to the same LEHosts, so it holds two hosts in arrival order.
		assertEquals(2, hosts.length());
		assertEquals("10.0.0.1", ((LEHost)hosts.get(0)).get("address"));
		assertEquals("beta", ((LEHost)hosts.get(1)).get("hostname"));
	}

	@Test
	public void routesKeepOnlyLocalStaticOnes() {
		LERoutes routes = new LERoutes(null);
		// Only the first route is marked Local and Static; the second, marked rip and dynamic,
		// must be dropped, leaving one route.
		Parse("1310720", routes, "1310720 \"10.9.0.0/16\" 75 \"10.0.0.254\" 77 \"Local\" 78 \"IP\" 82 \"Static\" 79 \"3\""
			+ " 1310720 \"10.8.0.0/16\" 75 \"10.0.0.253\" 77 \"rip\" 82 \"dynamic\" 79 \"5\" 65535 0");

		assertEquals(1, routes.size());
		LERoute route = (LERoute)routes.get("10.9.0.0/16");
		assertEquals("10.0.0.254", route.get(LERoute.GATEWAY));
		// Values come back lower-cased: IP is stored as ip and Static as static.
		assertEquals("ip", route.get(LERoute.TYPE));
		assertEquals("static", route.get(LERoute.STATUS));
		assertEquals("3", route.get(LERoute.METRIC));
	}

	@Test
	public void locationsWithDLCITable() {
		LELocations locs = new LELocations(null);
		Parse("1703936", locs, "1703936 \"home\" 9 \"10.1.0.1\" 288 \"manual\" 339 \"\" 305 \"16\" 307 \"10.1.0.2\""
			+ " 237 \"office\" 15 \"255.255.0.0\" 65535 0");

		assertEquals(2, locs.size());
		LELocation home = (LELocation)locs.get("home");
		assertEquals("10.1.0.1", home.get(LELocation.ADDRESS));
		LEDLCI dlci = (LEDLCI)((LEDLCITable)home.get(LELocation.IP_DLCI)).get("16");
		assertEquals("16", dlci.getNumber());
		assertEquals("10.1.0.2", dlci.get(LEDLCI.ADDRESS));
		assertEquals("255.255.0.0", ((LELocation)locs.get("office")).get(LELocation.NETMASK));
	}

	@Test
	public void usersGoToTheirTablesAndGetPasswords() {
		LEUsers users = new LEUsers(null);
		// Field 78 picks the user class (network gives LENetUser, login gives LELoginUser,
		// dialback_network gives LEDBNetUser), and each 237 starts the next user.
		Parse("1835008", users, "1835008 \"\" 237 \"bob\" 78 \"network\" 74 \"255.255.255.255\" 297 \"10\""
			+ " 237 \"carol\" 78 \"login\" 369 \"telnet\" 370 \"host1\""
			+ " 237 \"dave\" 78 \"dialback_network\" 368 \"home\" 65535 0");
		// This second stream, under another key and without a header, adds a password to the bob
		// already in the table rather than creating a new user.
		Parse("3211264", users, "237 \"bob\" 300 \"secret\" 65535 0");

		LENetUser bob = (LENetUser)users.getUser("bob");
		assertEquals("negotiated", bob.get(LENetUser.DESTINATION));
		assertEquals("10", bob.get(LENetUser.IDLE_TIMEOUT));
		assertEquals("secret", bob.get(LENetUser.PASSWORD));
		// A login user joins its fields 369 and 370 into one service value with an at sign.
		assertEquals("telnet@host1", ((LELoginUser)users.getUser("carol")).get("service"));
		assertEquals("home", ((LEDBNetUser)users.getUser("dave")).get("368"));
		assertNull(users.getUser("erin"));
	}

	@Test
	public void natMapRuleCollectsBothSides() {
		LENATMaps maps = new LENATMaps(null);
		// Field 344 says which side the following 345, 349, 346 and 350 fields belong to: side 0
		// gives the left-hand address, and side 1 gives the right-hand one with port 80 appended
		// after a colon.
		Parse("2686976", maps, "2686976 \"out\" 341 \"1\" 352 \"staticaddrmap\" 351 \"on\" 342 \"1\" 343 \"1\""
			+ " 344 \"0\" 345 \"4\" 349 \"10.0.0.5\" 350 \"10.0.0.5\""
			+ " 344 \"1\" 345 \"8\" 349 \"192.0.2.5\" 346 \"80\" 350 \"192.0.2.5\" 65535 0");

		LENATMapRule rule = (LENATMapRule)((LENATMap)maps.get("out")).get("1");
		assertEquals("10.0.0.5", rule.get(LENATMapRule.LHS));
		assertEquals("192.0.2.5:80", rule.get(LENATMapRule.RHS));
		// The rule's first command lists the map name, rule number, map type, both sides and log,
		// in that order.
		assertEquals("set map out 1 staticaddrmap 10.0.0.5 192.0.2.5:80 log", Commands(rule).elementAt(0));
	}

	@Test
	public void boardsThenTheirLinesAndPorts() {
		LEBoards boards = new LEBoards(null);
		// Three boards are given: 1 with type 5, 10 with type 8 and 2 with type 0; board 2 must
		// not appear in the table.
		Parse("2555904", boards, "2555904 \"\" 275 \"1\" 272 \"5\" 279 \"off\" 275 \"10\" 272 \"8\" 279 \"off\""
			+ " 275 \"2\" 272 \"0\" 65535 0");

		LEBoard quad = (LEBoard)boards.get("1");
		// Type 5 gives a quad T1 board that carries an LEModems table, while board 10, with type
		// 8, carries LEEthernets.
		assertEquals(LEBoard.QUAD_T1, quad.getType());
		assertEquals("off", quad.get(LEBoard.POWER));
		assertTrue(quad.get(LEBoard.MODEMS) instanceof LEModems);
		assertEquals("on", ((LEBoard)boards.get("10")).get(LEBoard.POWER));
		assertTrue(((LEBoard)boards.get("10")).get(LEBoard.ETHERNETS) instanceof LEEthernets);
		assertNull(boards.get("2"));

		// Lines are parsed into the board named by field 275, so board 1 must already exist; line
		// number 1 becomes the key line1, and T1 is stored lower-cased.
		Parse("131072", boards, "131072 \"\" 275 \"1\" 11 \"1\" 37 \"T1\" 474 \"1\" 129 \"2\" 131 \"1-4\" 130 \"64K\" 65535 0");
		LELine line = (LELine)((LELines)quad.get(LEBoard.LINES)).get("line1");
		assertEquals("t1", line.get(LELine.CONFIG));
		assertTrue(java.util.Arrays.asList(LELine.GetAllPossibleKeys()).contains(LELine.NFAS_GROUP));
		LEGroup group = (LEGroup)((LEGroups)line.get(LELine.GROUPS)).get("2");
		LEVector cmds = Commands(group);
		// A group builds its channels command first and then its speed, lower-cased, so 64K
		// becomes 64k.
		assertEquals("set line1 group 2 channels 1-4", cmds.elementAt(0));
		assertEquals("set line1 group 2 64k", cmds.elementAt(1));

		// Field 333 sets the port kind for the names that follow, so W1 goes into the sync table,
		// S0 into async and I1 into ISDN, all under board 1's LEPorts.
		Parse("262144", boards, "262144 \"\" 275 \"1\" 333 \"sync\" 1 \"W1\" 312 \"frame\" 339 \"\" 305 \"16\" 307 \"10.2.0.1\""
			+ " 333 \"async\" 1 \"S0\" 15 \"255.255.255.0\" 327 \"1.2.3.4\""
			+ " 333 \"isdn\" 1 \"I1\" 189 \"10.20.30.40\" 65535 0");
		LEPorts ports = (LEPorts)quad.get(LEBoard.PORTS);
		LESyncPort sync = (LESyncPort)((LESyncPorts)ports.get(LEPorts.SYNC_PORTS)).get("W1");
		cmds = Commands(sync);
		assertEquals("set W1 frame", cmds.elementAt(0));
		// On a sync port the 339, 305, 307 run produces an ipdlci command carrying the DLCI number
		// and address.
		assertTrue(cmds.contains("set W1 ipdlci 16 10.2.0.1"));
		LEAsyncPort async = (LEAsyncPort)((LEAsyncPorts)ports.get(LEPorts.ASYNC_PORTS)).get("S0");
		// Field 327 on an async port lands in its host overrides rather than on the port itself.
		assertEquals("1.2.3.4", ((LEHostOverrides)async.get(LEAsyncPort.OVERRIDES)).get("327"));
		assertTrue(Commands(async).contains("set S0 netmask 255.255.255.0"));
		LEISDNPort isdn = (LEISDNPort)((LEISDNPorts)ports.get(LEPorts.ISDN_PORTS)).get("I1");
		assertEquals("0A141E28", isdn.get("189"));
	}

	@Test
	public void tableChangesRunAtOnceAndReturnFailures() {
		// As used here, m_fail names the command word the recorder rejects, and m_cmds lists every
		// command it was sent, rejected ones included.
		LEEntityCommandsTest.Recorder f = new LEEntityCommandsTest.Recorder();
		LEGroups groups = new LEGroups(f, null, "line1");
		// A successful add returns null and sends its two set commands followed by save all.
		assertNull(groups.add("2", "1-4", "64k"));
		f.m_fail = "delete";
		// A failed delete returns a vector of the LEPMCommand objects that failed, and no save all
		// follows it.
		LEVector errors = groups.delete("2");
		assertEquals("delete line1 group 2", ((LEPMCommand)errors.elementAt(0)).getCommand());
		f.m_fail = "add";
		// LEHosts.add reports its rejected add host command as a one-element vector.
		assertEquals(1, new LEHosts(f).add("10.0.0.1", "alpha").size());
		assertEquals(LEEntityCommandsTest.Of("set line1 group 2 channels 1-4", "set line1 group 2 64k", "save all",
			"delete line1 group 2", "add host 10.0.0.1 alpha"), f.m_cmds);
	}
}
