/*
 * Shows the host entries (address and hostname) of several port masters in one three-column grid,
 * where column 0 of each row holds the hostname of the port master that owns the entry.
 * setPortMasters must run first, since most methods read m_pms; it compares the new array with the
 * old one and adds or removes rows to match. Add and paste share one path: gather input, let
 * determinePMs pick target port masters, then update each model and append rows. Delete changes
 * the models first, then rebuilds the whole grid from them.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEHost;
import COM.welrefen.model.LEHosts;
import COM.welrefen.model.LEOrderedList;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LECompGrid;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEMultiList;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LEHostsForm extends LEMultiList implements LEForm {

	static final String PORTMASTER = "PortMaster";
	static final String ADDRESS = "Address";
	static final String HOSTNAME = "Hostname";
	static final String BLANK = "";

	/**
	 * Port masters currently shown; stays null until setPortMasters is first called, and refresh,
	 * add, delete, paste and getPortMaster dereference it.
	 */
	LEPortMaster[] m_pms;
	LEVector m_context;

	// Values entered in addNewEntry(), used by addNewEntryTo()
	String m_addAddress;
	String m_addHostname;

	public void setContext(LEVector context) {
		initialize(1, 2, 1);

		setSortable(0, true);
		setSortable(1, true);
		setSortable(2, true);

		// Column order (owner hostname, entry address, entry hostname) matches the indexes passed
		// to getCellItem throughout this class.
		String[] titles = new String[3];
		titles[0] = PORTMASTER;
		titles[1] = ADDRESS;
		titles[2] = HOSTNAME;
		setTitles(0, titles);
	}

	/**
	 * pms must not be null. Port masters are compared by identity, so an equal but distinct object
	 * counts as new: its old rows are removed and fresh ones added.
	 */
	public void setPortMasters(LEPortMaster[] pms) {
		// Remove no longer needed pm's from UI
		if (m_pms != null) {
			// Example: old {A, B} and new {B, C} delete the rows of A, append rows for C and leave
			// the rows of B as they are.
			for (int i = 0; i < m_pms.length; i++) {
				boolean found = false;
				for (int j = 0; !found && j < pms.length; j++) {
					if (m_pms[i] == pms[j]) {
						found = true;
					}
				}
				if (!found) {
					removePortMaster(m_pms[i]);
				}
			}
		}

		// Add new pm stuff
		for (int i = 0; i < pms.length; i++) {
			boolean found = false;
			if (m_pms != null) {
				for (int j = 0; !found && j < m_pms.length; j++) {
					if (pms[i] == m_pms[j]) {
						found = true;
					}
				}
			}
			if (!found) {
				addPortMaster(pms[i]);
			}
		}

		// Stored only after both loops, because each loop compares against the previous array.
		m_pms = pms;

		repaint();
	}

	public void refresh() {
		// Port masters that lack the hosts table add no rows; those that have it reload it before
		// their rows are rebuilt.
		deleteAllRows();

		for (int i = 0; i < m_pms.length; i++) {
			LEHosts hosts = (LEHosts)m_pms[i].get("1245184");
			if (hosts != null) {
				hosts.refresh();

				addPortMaster(m_pms[i]);
			}
		}
	}

	public void gone() {
	}

	public void add() {
		// num counts port masters that hold a hosts table; the entry spec for the dialog comes
		// from the first of them.
		int num = 0;
		LEDataSpec ds = null;
		for (int i = 0; i < m_pms.length; i++) {
			LEOrderedList hosts =
				(LEHosts)m_pms[i].get("1245184");
			if (hosts != null) {
				num++;
				if (ds == null) {
					ds = hosts.getSpecFor("entry");
				}
			}
		}

		// With no hosts table anywhere, ds stays null and addNewEntry would fail on it, so stop
		// here.
		if (num == 0) { return; }

		if (!addNewEntry(ds)) { return; }

		// Null means the user cancelled or chose no port master.
		LEVector pms = determinePMs("Add");
		if (pms == null) { return; }

		int size = pms.size();
		for (int i = 0; i < size; i++) {
			addNewEntryTo((LEPortMaster)pms.elementAt(i));
		}

		layoutGrid();
	}

	public void delete() {
		int[] selrows = getSelectedRows();

		// Each selected row is deleted from its owner's model by the address in column 1; grid
		// rows are left alone until every deletion has run.
		for (int i = selrows.length-1; i > -1; i--) {
			delete(getPortMaster(selrows[i]),
			       (String)getCellItem(selrows[i], 1));
		}

		// Rebuilding from the models makes the grid show what each model really holds, including
		// entries whose deletion failed.
		deleteAllRows();

		for (int i = 0; i < m_pms.length; i++) {
			addPortMaster(m_pms[i]);
		}
	}

	public void paste(Object o) {
		LEVector pms = determinePMs("Paste");
		if (pms == null) { return; }

		int size = pms.size();
		for (int i = 0; i < size; i++) {
			pasteTo((LEPortMaster)pms.elementAt(i), o);
		}

		layoutGrid();
	}

	/**
	 * Finds the model entry behind a grid row by matching both address and hostname; returns null
	 * if the owner, its table or either cell is missing.
	 */
	public Object getEntry(int row) {
		LEHost entry = null;

		LEPortMaster pm = getPortMaster(row);
		if (pm != null) {
			LEHosts h = (LEHosts)pm.get("1245184");
			String address = (String)getCellItem(row, 1);
			String hostname = (String)getCellItem(row, 2);

			if (h != null && address != null && hostname != null) {
				entry = findHost(h, address, hostname);
			}
		}
		return entry;
	}

	//////////////////////////////////////////////////////////////////////
	//
	// Helper Methods

	LEPortMaster getPortMaster(int i) {
		// Linear search for the first port master whose hostname equals column 0; if two share a
		// hostname the first wins, and null means none matched.
		String hostname = (String)getCellItem(i, 0);

		LEPortMaster pm = null;
		for (int j = 0; pm == null && j < m_pms.length; j++) {
			if (hostname.equals(m_pms[j].getHostname())) {
				pm = m_pms[j];
			}
		}
		return pm;
	}

	/**
	 * Appends one row per non-null entry in table order without clearing existing rows.
	 */
	void addPortMaster(LEPortMaster pm) {
		LEHosts h = (LEHosts)pm.get("1245184");

		if (h == null) { return; }

		String hostname = pm.getHostname();

		int size = h.length();
		for (int i = 0; i < size; i++) {
			LEHost host = (LEHost)h.get(i);
			if (host != null) {
				addEntry(hostname, host);
			}
		}
	}

	void addEntry(String hostname, LEHost host) {
		String address;
		String entryHostname;

		address = (String)host.get("address");
		entryHostname = (String)host.get("hostname");

		Object[] row = new Object[3];
		row[0] = hostname;
		row[1] = address;
		row[2] = entryHostname;
		addRow(row);
	}

	synchronized void removePortMaster(LEPortMaster pm) {
		LEHosts h = (LEHosts)pm.get("1245184");

		// A port master without the table never got rows, so there is nothing to remove.
		if (h == null) { return; }

		String hostname = pm.getHostname();

		// Walking from the last row down keeps deleteRow from shifting rows not yet checked.
		for (int i = getNumRows()-1; i > -1; i--) {
			if (((String)getCellItem(i, 0)).equals(hostname)) {
				deleteRow(i);
			}
		}
	}

	void delete(LEPortMaster pm, String address) {
		LEHosts h = (LEHosts)pm.get("1245184");

		if (h == null) {
			return;
		}

		// A non-null result carries command errors, which are shown against the port master's
		// config facility.
		LEVector v = h.delete(address);

		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), v);
		}
	}

	/**
	 * On OK both values are stored for addNewEntryTo; only a non-empty hostname is required, so
	 * the address may be empty. Cancel returns false.
	 */
	boolean addNewEntry(LEDataSpec spec) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		LEDataSpec sub = spec.getSpecFor("address");

		Component comps[][] = new Component[2][2];

		comps[0][0] = new Label(sub.getDescription()+":");
		comps[0][0].setFont(LEFont.getBoldFont());

		comps[0][1] = LEFormLineFactory.BuildFormLine(null, null, null,
			sub);

		sub = spec.getSpecFor("hostname");

		comps[1][0] = new Label(sub.getDescription()+":");
		comps[1][0].setFont(LEFont.getBoldFont());

		comps[1][1] = LEFormLineFactory.BuildFormLine(null, null, null,
			sub);

		LECompGrid grid = new LECompGrid(comps, 2, false);

		panel.add("Center", grid);

		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add Host", panel);
		if (dialog.okay()) {
			m_addAddress = ((LEFormLine)comps[0][1]).getValue();
			m_addHostname = ((LEFormLine)comps[1][1]).getValue();

			if (m_addHostname.length() > 0) {
				return true;
			} else {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				     "A hostname must be specified");
				return false;
			}
		}

		return false;
	}

	void addNewEntryTo(LEPortMaster pm) {
		// Callers pass only port masters chosen by determinePMs, which keeps only those holding
		// the hosts table.
		LEHosts h = (LEHosts)pm.get("1245184");

		LEVector v = h.add(m_addAddress, m_addHostname);

		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getConfigFacility(), v);

			// On failure the grid is rebuilt from the models instead of appending a row.
			refresh();
		} else {
			// The new entry is taken to be the last one in the table.
			LEHost entry = (LEHost)h.get(h.length() - 1);
			if (entry != null) {
				addEntry(pm.getHostname(), entry);
			}
		}
	}

	LEVector determinePMs(String verb) {
		LEVector portmasters = new LEVector();

		String section = null;

		// Candidates are port masters holding a hosts table; section is the entry description from
		// the first of them.
		for (int i = 0; i < m_pms.length; i++) {
			LEOrderedList h = (LEHosts)m_pms[i].get("1245184");
			if (h != null) {
				portmasters.addElement(m_pms[i]);

				if (section == null) {
					section =
						h.getSpecFor("entry").getDescription();
				}
			}
		}

		int size = portmasters.size();
		// One candidate is returned with no dialog and zero gives null; with more, a checkbox per
		// candidate (all checked) lets the user choose, with the label only on the first row.
		if (size > 1) {
			Component comps[][] = new Component[size][2];
			comps[0][0] = new Label(verb+" "+section+" to:");
			comps[0][0].setFont(LEFont.getBoldFont());

			for (int i = 0; i < size; i++) {
				comps[i][1] = new Checkbox(
					((LEPortMaster)
					 portmasters.elementAt(i)).getHostname(),
					true, null);
			}
			LEAddDialog dialog = new LEAddDialog(
				LEUiUtils.GetBaseFrame(),
				verb+" "+section,
				new LECompGrid(comps, 2, false));
			if (dialog.okay()) {
				// Removing from the end keeps vector indexes aligned with checkbox rows; with
				// three candidates and the second unchecked, index 1 goes and 0 and 2 remain in
				// order.
				for (int i = size - 1; i > -1; i--) {
					if (!
					    ((Checkbox)comps[i][1]).getState()) {
						portmasters.removeElementAt(i);
					}
				}
			} else {
				return null;
			}
			// Unchecking every box gives null, so callers do nothing.
			if (portmasters.size() == 0) {
				portmasters = null;
			}
		} else if (size == 0) {
			portmasters = null;
		}

		return portmasters;
	}

	void pasteTo(LEPortMaster pm, Object o) {
		// A vector is pasted element by element; anything else is treated as a single entry.
		if (o instanceof LEVector) {
			LEVector v = (LEVector)o;
			int size = v.size();
			for (int i = 0; i < size; i++) {
				pasteEntryTo(pm, v.elementAt(i));
			}
		} else {
			pasteEntryTo(pm, o);
		}
	}

	void pasteEntryTo(LEPortMaster pm, Object o) {
		LEHosts h = (LEHosts)pm.get("1245184");
		if (h == null) {
			return;
		}

		// Objects that are not host entries, or entries missing an address or hostname, are
		// skipped with no message.
		if (!(o instanceof LEHost)) {
			return;
		}

		LEHost entry = (LEHost)o;

		String address = (String)entry.get("address");
		String hostname = (String)entry.get("hostname");

		if (address == null || hostname == null) {
			return;
		}

		// An exact match on both address and hostname is rejected with an error dialog instead of
		// being added twice.
		if (findHost(h, address, hostname) != null) {
			StringBuffer msg = new StringBuffer(String.valueOf(pm.getHostname()));
			msg.append(" already contains an entry that matches "
				   +address+", "+hostname);
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				msg.toString());
			return;
		}
		
		LEVector v = h.add(address, hostname);
		if (v != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					     pm.getConfigFacility(), v);
			return;
		} else {
			// On success the pasted entry is the table's last element and gets a new grid row.
			LEHost target = (LEHost)h.get(h.length() - 1);
			if (target != null) {
				addEntry(pm.getHostname(), target);
			}
		}
	}

	LEHost findHost(LEHosts hosts, String address, String hostname) {
		LEHost ret = null;

		int length = hosts.length();
		// Stops at the first entry whose address and hostname both equal the arguments; the
		// arguments' equals is called, so stored nulls just fail to match.
		for (int i = 0; ret == null && i < length; i++) {
			LEHost host = (LEHost)hosts.get(i);
			String address2 = (String)host.get("address");
			String hostname2 = (String)host.get("hostname");
			if (address.equals(address2)
			    && hostname.equals(hostname2)) {
				ret = host;
			}
		}

		return ret;
	}
}
