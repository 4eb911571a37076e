/*
 * Builds the PortMaster schema tree once from the data file pmspec.txt next to this class
 * (its format is described at the top of that file).
 */
package COM.welrefen.model;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import COM.welrefen.util.LEDebug;

public class LEDataSpecFactory {

	static LEDataSpec s_pmSpec;

	public static synchronized LEDataSpec GetPortMasterSpec() {

		if (s_pmSpec == null) {
			s_pmSpec = new LEDataSpec("portmaster", "PortMaster");
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
					LEDataSpecFactory.class.getResourceAsStream("pmspec.txt"), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					ReadLine(s_pmSpec, line.trim());
					}
				in.close();
				}
			catch (Exception e) {
				LEDebug.getLog().logln(20, e);
				}
			}

		return s_pmSpec;
		}

	/**
	 * Adds one "path | description | attributes" line below root; lines whose parent is missing are logged and skipped.
	 */
	static void ReadLine(LEDataSpec root, String line) {

		if (line.length() == 0 || line.startsWith("#")) {
			return;
			}

		String[] parts = (line + " | | ").split("\\|");
		String path = parts[0].trim();
		int slash = path.lastIndexOf('/');
		LEDataSpec parent = root;
		StringTokenizer tok = new StringTokenizer(path.substring(0, slash + 1), "/");
		while (parent != null && tok.hasMoreTokens()) {
			parent = Child(parent, tok.nextToken());
			}
		if (parent == null) {
			LEDebug.getLog().logln(20, "pmspec.txt: no parent for " + path);
			return;
			}

		LEDataSpec spec = new LEDataSpec(path.substring(slash + 1), parts[1].trim());
		tok = new StringTokenizer(parts[2]);
		while (tok.hasMoreTokens()) {
			String attr = tok.nextToken();
			int eq = attr.indexOf('=');
			if (eq < 0) {
				spec.addAttribute(attr, "");
				}
			else {
				spec.addAttribute(attr.substring(0, eq), attr.substring(eq + 1));
				}
			}
		parent.addSpec(spec);
		}

	static LEDataSpec Child(LEDataSpec parent, String tag) {

		int size = (parent.m_children == null) ? 0 : parent.m_children.size();
		for (int i = 0; i < size; i++) {
			LEDataSpec spec = (LEDataSpec)parent.m_children.elementAt(i);
			if (spec.m_tag.equals(tag)) {
				return spec;
				}
			}
		return null;
		}

	}
