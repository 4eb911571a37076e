/*
 * Adds, deletes and pastes routing table entries on port masters. addNewEntry collects
 * destination, gateway and metric into three fields. addNewEntryTo then adds them to each port
 * master's LERoutes table unless the destination is already present. Deletion is refused unless
 * the route's source is "local" and its status is "static", and is also refused when its obsolete
 * field holds anything but "0". Pasting adds the copied route's gateway and metric under its name,
 * then calls updateEntry instead of addEntry.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.model.LERoute;
import COM.welrefen.model.LERoutes;
import COM.welrefen.model.LETable;
import COM.welrefen.ui.LECompGrid;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LERoutesForm extends LETableForm {

	/**
	 * Destination, gateway and metric come from the last accepted add dialog; addNewEntryTo reads
	 * all three.
	 */
	String m_addDest;
	String m_addGateway;
	String m_addMetric;

	boolean addNewEntry(LEDataSpec dk, LEDataSpec ds) {
		Container cont = new Panel();
		cont.setLayout(new BorderLayout());
		Component [][] comps = new Component[3][2];
		comps[0][0] = new Label(dk.getDescription() + ":");
		comps[0][0].setFont(LEFont.getBoldFont());
		comps[0][1] = LEFormLineFactory.BuildFormLine(null, null, null, dk);
		// The gateway and metric specs come from the value spec ds, while the destination field
		// uses the key spec dk.
		LEDataSpec gatewaySpec = ds.getSpecFor(LERoute.GATEWAY);
		comps[1][0] = new Label(gatewaySpec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());
		comps[1][1] = LEFormLineFactory.BuildFormLine(null, null, null,
			gatewaySpec); 
		LEDataSpec metricSpec = ds.getSpecFor(LERoute.METRIC);
		comps[2][0] = new Label(metricSpec.getDescription() + ":");
		comps[2][0].setFont(LEFont.getBoldFont());
		comps[2][1] = LEFormLineFactory.BuildFormLine(null, null, null,
			metricSpec); 
		cont.add("Center", new LECompGrid(comps, 2, false));
		LEAddDialog ld = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add Route", cont);
		if (ld.okay()) {
			m_addDest = ((LEFormLine)comps[0][1]).getValue();
			m_addGateway = ((LEFormLine)comps[1][1]).getValue();
			m_addMetric = ((LEFormLine)comps[2][1]).getValue();
			return true;
		}
		return false;
	}
	
	void addNewEntryTo(LEPortMaster pm) {
		LERoutes table = (LERoutes)getTable(pm);
		// A destination the table already holds is reported and not added.
		if (table.get(m_addDest) == null) {
			LEVector msgs = table.add(m_addDest, m_addGateway, m_addMetric);
			if (msgs != null)
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
						pm.getConfigFacility(), msgs);
			addEntry(pm.getHostname(), table, m_addDest);
		} else
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()
				+ " already contains a route to " + m_addDest);
	}

	void delete(LEPortMaster pm, LETable table, String key) {
		if (!(table instanceof LERoutes))
			return;
		LEConfig route = (LERoute)table.get(key);
		String source = (String)route.get(LERoute.SOURCE);
		String status = (String)route.get(LERoute.STATUS);
		// Both conditions must hold: a route whose source is "local" but whose status is not
		// "static" is still refused.
		if (!source.equals("local") || !status.equals("static")) {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), "Route " + key
					+ " on " + pm.getHostname()
					+ " cannot be deleted");
			return;
		}
		String obsolete = (String)route.get(LERoute.OBSOLETE);
		// A null or "0" obsolete field counts as still present; any other value, such as "1",
		// means the route was already deleted.
		if ((obsolete != null) && !obsolete.equals("0")) {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), "Route " + key
					+ " on " + pm.getHostname()
					+ " has already been deleted");
			return;
		}
		LEVector msgs = ((LERoutes)table).delete(key);
		if (msgs != null)
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConfigFacility(), msgs);
	}

	void pasteEntryTo(LEPortMaster pm, Object o) {
		// getPasteKey performs the add itself, and a null key means nothing was added, so the view
		// is left as it is.
		String key = getPasteKey(pm, o);
		if (key == null)
			return;
		LETable table = getTable(pm);
		updateEntry(pm.getHostname(), table, key);
	}

	String getPasteKey(LEPortMaster pm, Object o) {		
		if (!(o instanceof LERoute))
			return null;
		LERoute route = (LERoute)o;
		LERoutes table = (LERoutes)getTable(pm);
		String key = route.getName();
		// A duplicate destination is refused rather than renamed.
		if (table.get(key) != null) {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getHostname()
				+ " already contains a route to " + key);
			return null;
		}
		String gateway = (String)route.get(LERoute.GATEWAY);
		String metric = (String)route.get(LERoute.METRIC);
		// A copied route that lacks a gateway or a metric is dropped without any dialog.
		if ((gateway == null) || (metric == null))
			return null;
		LEVector msgs = table.add(key, gateway, metric);
		if (msgs != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), msgs);
			 return null;
		}
		return key;
	}
}
