/*
 * Checks LEAppInfo's static flag table and path joining, and checks that LEProperties saves to a
 * file and reloads from it. Flags are static, so values set here stay for later tests in the same
 * run.
 */
package COM.welrefen.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;

public class LEAppInfoTest {

	@Test
	public void flagsMergeAndCarryValues() {
		// A flag set before setFlags survives the call; a flag directly followed by another flag,
		// like -d before -f, gets the empty string.
		LEAppInfo.setFlag("-g", "40");
		LEAppInfo.setFlags(new String[] { "-h", "pm1", "-d", "-f", "/tmp/a.flt", "-u", "admin" });
		assertEquals("40", LEAppInfo.getFlag("-g"));
		assertEquals("", LEAppInfo.getFlag("-d"));
		assertTrue(LEAppInfo.DemoMode());
		assertEquals("pm1", LEAppInfo.getFlag("-h"));
		assertEquals("/tmp/a.flt", LEAppInfo.getFlag("-f"));
		assertEquals("admin", LEAppInfo.getFlag("-u"));
		assertNull(LEAppInfo.getFlag("-p"));

		// A value that starts with a dash is still taken as the value of -g.
		LEAppInfo.setFlags(new String[] { "-g", "-1" });
		assertEquals("-1", LEAppInfo.getFlag("-g"));
	}

	@Test
	public void fullPathDoesNotDoubleTheSeparator() {
		String dir = "tmp" + File.separator;
		assertEquals("tmp" + File.separator + "a.flt", LEAppInfo.createFullPath(dir, "a.flt"));
		assertEquals("tmp" + File.separator + "a.flt", LEAppInfo.createFullPath("tmp", "a.flt"));
	}

	@Test
	public void propertiesRoundTrip() throws Exception {
		// The temp file is deleted straight away, so the property file starts out missing and
		// GetProperty returns null.
		File f = File.createTempFile("feprops", ".cfg");
		f.delete();
		LEProperties.SetPropertyFile(f.getPath());
		assertNull(LEProperties.GetProperty("main_x"));
		LEProperties.SetProperty("main_x", "120");
		LEProperties.SetProperty("color", "Light Gray");
		LEProperties.SaveProperties();

		// Setting the same path again reloads from disk, which is what proves the save worked; a
		// value with a space survives.
		LEProperties.SetPropertyFile(f.getPath());
		assertEquals("120", LEProperties.GetProperty("main_x"));
		assertEquals("Light Gray", LEProperties.GetProperty("color"));
		f.delete();
	}
}
