/*
 * Reads the sections a PortMaster does not serve as entity streams from the output of
 * its commands. Only the filters are read this way: "list filter" answers the filter commands.
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEDSSPortMaster;
import COM.welrefen.backend.LEPMCommand;
import COM.welrefen.util.LEDebug;

public class LEPMOldParser {

	static public boolean Parse(String key, LEDSSPortMaster dss, LEPortMaster pm) {
		if (!key.equals("filter")) {
			LEDebug.getLog().logln(20, new StringBuffer("No command reader for: ").append(key).toString());
			return false;
			}
		LEPMCommand ret = dss.execute("list filter");
		if (!ret.getStatus())
			return false;
		LEFilters filters = (LEFilters) pm.getConfig("filter");
		filters.clear();
		filters.readCommands(ret.getResponseLines());
		return true;
		}
}
