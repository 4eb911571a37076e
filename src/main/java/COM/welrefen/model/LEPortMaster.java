/*
 * The configuration of one PortMaster, read from the device (host, user, password) or from a
 * filter file (dir, file). Its sections are loaded on first get().
 */
package COM.welrefen.model;

import java.io.File;

import COM.welrefen.backend.LEDSSPMAuthFailureException;
import COM.welrefen.backend.LEDSSPortMaster;
import COM.welrefen.backend.LEPMCommand;

public class LEPortMaster extends LEConfig {

	/**
	 * Stays null for a configuration read from a file, and each device query below tests it to
	 * give a file-side answer instead.
	 */
	LEDSSPortMaster m_dss;
	String m_path;

	public LEPortMaster(String host, String user, String password) throws LEDSSPMAuthFailureException {

		super(null);
		m_dss = new LEDSSPortMaster(host, user, password);
		m_dss.connect();
		// The facility wraps this object, so it cannot be passed to super; it is made only after
		// connect returns, and an authentication failure leaves no object built.
		m_facility = new LEPMConfigFacility(this);
		}

	/**
	 * Reads nothing yet; the file need not exist. An absolute file name ignores dir.
	 */
	public LEPortMaster(String dir, String file) {

		super(null);
		File f = new File(file);
		// For example, dir "cfg" and file "pm.txt" give "cfg/pm.txt" on a slash-separated system,
		// while file "/tmp/pm.txt" is kept as is.
		m_path = (f.isAbsolute() ? f : new File(dir, file)).getPath();
		m_facility = new LEFileConfigFacility(this, m_path);
		}

	public String getHostname() {
		// A file-backed configuration returns its path here.
		return (m_dss == null) ? m_path : m_dss.getHostname();
		}

	public LEDSSPortMaster getDSS() {
		return m_dss;
		}

	public void disconnect() {

		if (m_dss != null) {
			m_dss.disconnect();
			}
		}

	public boolean supports(int key) {
		// Always false for a file-backed configuration.
		return m_dss != null && m_dss.supports(key);
		}

	public String getHardwareType() {
		// Both version queries give an empty string, not null, when there is no device.
		return (m_dss == null) ? "" : m_dss.getHardwareType();
		}

	public String getSoftwareVersion() {
		return (m_dss == null) ? "" : m_dss.getSoftwareVersion();
		}

	public LEPMCommand execute(String cmd) {
		return m_facility.execute(cmd);
		}

	LEDataSpec getSpec() {
		return LEDataSpecFactory.GetPortMasterSpec();
		}

	boolean isSection(String key) {
		// The filter key counts as a section besides the keys IsSectionKey accepts.
		return key.equals(LEFilters.FILTER) || IsSectionKey(key);
		}

	LEConfig createConfig(String key) {

		if (key.equals(LEFilters.FILTER)) {
			return new LEFilters(m_facility);
			}
		// the sections; BGP (589824) and global (2162688) are plain configs
		switch (IsSectionKey(key) ? Integer.parseInt(key) : 0) {
			// A key that IsSectionKey rejects becomes 0, so parseInt never sees it and no case
			// matches. The null board makes these tables cover the whole PortMaster.
			case 131072:	return new LELines(m_facility, null, key);
			case 196608:	return new LEModems(m_facility, null, key);
			case 262144:	return new LEPorts(m_facility, null, key);
			case 327680:	return new LESyslog(m_facility);
			case 524288:	return new LEOSPFAreas(m_facility);
			case 720896:	return new LEEthernets(m_facility, null, key);
			case 1048576:	return new LEOSPF(m_facility);
			case 1245184:	return new LEHosts(m_facility);
			case 1310720:	return new LERoutes(m_facility);
			case 1376256:	// SNMP: "readhost" and "writehost" lists
				// Each child key of this section yields its own LESNMPHosts list.
				return new LEConfig(m_facility) {
					LEConfig createConfig(String k) { return new LESNMPHosts(m_facility); }
					};
			case 1441792:	// BGP peers by address
				return new LETable(m_facility) {
					LEConfig createConfig(String k) { return new LEBGPPeer(m_facility, k); }
					};
			case 1507328:	return new LEChoicenet(m_facility);
			case 1703936:	return new LELocations(m_facility);
			case 1835008:	return new LEUsers(m_facility);
			case 2228224:	return new LERadius(m_facility);
			case 2424832:	return new LESAs(m_facility);
			case 2490368:	return new LESubInterfaces(m_facility);
			case 2555904:	return new LEBoards(m_facility);
			case 2686976:	return new LENATMaps(m_facility);
			case 3145728:	// BGP policies by name
				return new LETable(m_facility) {
					LEConfig createConfig(String k) { return new LEBGPPolicy(m_facility, k); }
					};
			}
		// Section keys without a case, such as the BGP and global ones, end here as plain configs.
		return new LEConfig(m_facility);
		}

	}
