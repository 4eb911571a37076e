/*
 * Drives LEEditorWindow end to end. Before each test, a new window opens the OFFICE filter file
 * named by the -f flag. Tests then work it through menu items, the rule list panel, the rule
 * editors and the mediator's confirmAction, with user actions sent through edt. A modal dialog
 * would block that thread, so answer runs the job while a second thread polls the open windows,
 * fills in a file dialog or closes any other, and reports what it saw. LEAppInfo flags are static
 * and shared, so a test that sets one removes it again, and one test talks to a PMStandIn server
 * at localhost.
 */
import COM.welrefen.model.LEChoiceNetFilterParser;
import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEFilter;
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.model.LEIPRule;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LEAboutDialog;
import COM.welrefen.ui.LEClipboard;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEConfirmDialog;
import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEVector;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

import pmstandin.PMStandIn;

// Each job of the editor, run from the window as FilterEditor starts it (menus, mediator,
// rule list and editors joined by the program), on a filter file in a directory with ':' in its name.
public class FilterEditorTest {

	/**
	 * Two filters: web.in with three IP rules and one SAP rule, and mail.out with one IP rule; the
	 * tests count rows and rule numbers against this.
	 */
	static final String OFFICE = "add filter web.in\n"
		+ "set filter web.in 1 permit 0.0.0.0/0 192.168.1.0/24 tcp dst eq 80\n"
		+ "set filter web.in 2 permit 0.0.0.0/0 192.168.1.0/24 tcp dst eq 443\n"
		+ "set filter web.in 3 deny 0.0.0.0/0 0.0.0.0/0 ip log\n"
		+ "set filter web.in 1 sap permit server PRINTQ network 0000BEEF\n"
		+ "add filter mail.out\n"
		+ "set filter mail.out 1 permit 10.0.0.0/8 0.0.0.0/0 tcp dst eq 25\n";

	File m_dir;
	File m_office;
	LEEditorWindow m_win;
	LEFilterMediator m_med;
	LERuleListPanel m_list;
	/**
	 * The last non-file dialog that answer closed, so a test can reach a dialog it opened without
	 * holding a reference to it.
	 */
	static Dialog s_last;

	interface Job { void run() throws Exception; }

	@BeforeClass
	public static void home() throws Exception {
		// Keeps file dialogs off the GTK implementation, so pick can find their text field and OK
		// or Save button among AWT components.
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		// A new temp home for each run, so anything kept under user.home starts out empty.
		System.setProperty("user.home", Files.createTempDirectory("fehome").toString());
		LEAppInfo.setAppName("FilterEditor");
		LEDebug.initialize(System.out);
	}

	@Before
	public void start() throws Exception {
		m_dir = Files.createDirectories(Files.createTempDirectory("fe").resolve("a:b")).toFile();
		m_office = write("office.flt", OFFICE);
		// -f names the file that getInitialFilters opens, so the office file is the current source
		// when each test begins.
		LEAppInfo.setFlag("-f", m_office.getPath());
		m_win = new LEEditorWindow();
		m_win.getInitialFilters();
		m_med = m_win.m_mediator;
		m_list = m_med.m_rule_list;
	}

	// The program has one window; the next test's window must get the clipboard alone.
	@After
	public void stop() {
		m_win.setVisible(false);
		LEClipboard.GetClipboard().deleteObserver(m_win.m_mediator);
	}

	File write(String name, String text) throws Exception {
		File f = new File(m_dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	/**
	 * Reaches the private static flag table so a test can remove a flag it set; Field.get returns
	 * the table itself, so removals take effect.
	 */
	static Hashtable flags() throws Exception {
		Field f = LEAppInfo.class.getDeclaredField("s_flags");
		f.setAccessible(true);
		return (Hashtable) f.get(null);
	}

	// Runs job on the event thread, as the program's own actions run.
	static void edt(Job job) throws Exception {
		try {
			EventQueue.invokeAndWait(() -> {
				// Checked exceptions cannot leave the Runnable, so they are carried out inside a
				// RuntimeException.
				try { job.run(); } catch (Exception e) { throw new RuntimeException(e); }
			});
		} catch (InvocationTargetException e) {
			// invokeAndWait wraps whatever the job threw; an Error such as a failed assertion is
			// rethrown as is, and anything else becomes an AssertionError carrying the cause.
			throw (Error) (e.getCause() instanceof Error ? e.getCause() : new AssertionError(e.getCause()));
		}
	}

	MenuItem item(String label) {
		MenuBar mb = m_win.getMenuBar();
		// Searches every item of every menu on the bar by label; a missing label fails the test
		// with that label as the message.
		for (int m = 0; m < mb.getMenuCount(); m++)
			for (int i = 0; i < mb.getMenu(m).getItemCount(); i++)
				if (mb.getMenu(m).getItem(i).getLabel().equals(label))
					return mb.getMenu(m).getItem(i);
		throw new AssertionError(label);
	}

	boolean enabled(String label) {
		return item(label).isEnabled();
	}

	// Chooses a menu item as the user does; it must be enabled.
	void menu(String label) throws Exception {
		MenuItem item = item(label);
		assertTrue(label, item.isEnabled());
		// The action event goes to the item itself on the event thread, the way a menu choice
		// delivers it.
		edt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
	}

	// Runs job; the first modal dialog it shows (within 10 s) is answered: a file dialog with file,
	// any other by closing it. Returns the file dialog's starting directory or the other dialog's texts.
	static String answer(final File file, Job job) throws Exception {
		// The watcher thread writes seen and this thread reads it after join; once seen is not
		// empty the watcher stops, so only the first dialog answered is recorded.
		final StringBuffer seen = new StringBuffer();
		final boolean[] done = { false };
		Thread t = new Thread() {
			public void run() {
				while (!done[0] && seen.length() == 0) {
					Window[] ws = Window.getWindows();
					for (int i = 0; i < ws.length; i++) {
						if (ws[i] instanceof Dialog && ((Dialog) ws[i]).isModal() && ws[i].isShowing()) {
							if (ws[i] instanceof FileDialog) {
								// The starting directory is read before pick changes the file
								// name, and it is kept only if pick found both controls; otherwise
								// the next poll tries again.
								String dir = ((FileDialog) ws[i]).getDirectory();
								if (pick((FileDialog) ws[i], file.getPath()))
									seen.append(dir);
							} else {
								texts((Container) ws[i], seen);
								seen.append(' ');
								// Hiding the modal dialog lets the job blocked behind it return.
								s_last = (Dialog) ws[i];
								ws[i].setVisible(false);
							}
						}
					}
					// Polls every 100 ms.
					try { Thread.sleep(100); } catch (InterruptedException e) { }
				}
			}
		};
		t.start();
		// The job runs on this thread; if it opens a modal dialog through edt, it blocks here
		// until the watcher hides that dialog.
		job.run();
		// The watcher gets 10 s after the job returns; done then stops it, and the second join
		// waits for its last round.
		t.join(10000);
		done[0] = true;
		t.join();
		return seen.toString().trim();
	}

	// Types path as the file name (the dialog's last text field) and presses its OK or Save button.
	static boolean pick(FileDialog fd, String path) {
		TextField name = null;
		Button ok = null;
		for (Component c : all(fd, new ArrayList<Component>())) {
			// Each text field found overwrites name, so the last one in depth-first order is used.
			if (c instanceof TextField)
				name = (TextField) c;
			else if (c instanceof Button && ("OK".equals(((Button) c).getLabel()) || "Save".equals(((Button) c).getLabel())))
				ok = (Button) c;
		}
		// Without both controls nothing is typed, and the watcher tries again on its next round.
		if (name == null || ok == null)
			return false;
		name.setText(path);
		ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
		return true;
	}

	static void texts(Container c, StringBuffer buf) {
		for (Component k : all(c, new ArrayList<Component>())) {
			// Labels add their text and AWT lists add all their items, each followed by a space;
			// other components are skipped.
			if (k instanceof Label)
				buf.append(((Label) k).getText()).append(' ');
			else if (k instanceof java.awt.List)
				buf.append(String.join(" ", ((java.awt.List) k).getItems())).append(' ');
		}
	}

	/**
	 * Depth-first, with each container listed before its children.
	 */
	static List<Component> all(Container c, List<Component> out) {
		for (Component k : c.getComponents()) {
			out.add(k);
			if (k instanceof Container)
				all((Container) k, out);
		}
		return out;
	}

	String cell(int row, int col) {
		// Reads a rule-list cell as a string; in these tests column 0 holds the rule number,
		// column 1 the action and column 6 the port compare.
		return (String) m_list.m_filterlist.getCellItem(row, col);
	}

	void showRules(int index) throws Exception {
		// Choice.select does not notify listeners, so the matching ItemEvent is handed to the
		// panel directly.
		m_list.m_rule_choice.select(index);
		edt(() -> m_list.itemStateChanged(new ItemEvent(m_list.m_rule_choice, ItemEvent.ITEM_STATE_CHANGED,
			m_list.m_rule_choice.getSelectedItem(), ItemEvent.SELECTED)));
	}

	void select(int... rows) throws Exception {
		edt(() -> m_list.m_filterlist.selectRows(rows));
	}

	// Presses b once the events already posted (text changes) have been handled.
	void button(Button b) throws Exception {
		edt(() -> { });
		assertTrue(b.getLabel(), b.isEnabled());
		edt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
	}

	// Clicks a checkbox as the mouse does: its state changes, then its listeners hear of it.
	static void click(Checkbox c, boolean on) throws Exception {
		edt(() -> {
			c.setState(on);
			c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel(), on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		});
	}

	// Shows d as the program does and clicks its close box; false when d still shows 3 s later (it is hidden then).
	static boolean closeBox(Dialog d) throws Exception {
		final boolean[] open = { false };
		Thread t = new Thread(() -> {
			try {
				// Waits up to 5 s for the dialog to appear; setVisible(true) on a modal dialog
				// does not return until the dialog is hidden, so this has to run off the event
				// thread.
				for (int i = 0; i < 100 && !d.isShowing(); i++)
					Thread.sleep(50);
				// WINDOW_CLOSING goes through the system event queue, the way a real close box
				// sends it.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
				for (int i = 0; i < 30 && d.isShowing(); i++)
					Thread.sleep(100);
			} catch (InterruptedException e) { }
			open[0] = d.isShowing();
			// The dialog is hidden in either case, which releases the edt call below.
			d.setVisible(false);
		});
		t.start();
		edt(() -> d.setVisible(true));
		t.join();
		// Flushes the events the close posted before the caller checks the dialog.
		edt(() -> { });
		return !open[0];
	}

	// Types text into f as the keyboard does: a press, a typed character and a release per key.
	static void type(TextField f, String text) throws Exception {
		edt(() -> f.setText(""));
		for (char c : text.toCharArray()) {
			// The extended key code goes with the press and the release; the typed event carries
			// only the character, with VK_UNDEFINED as AWT requires.
			int code = KeyEvent.getExtendedKeyCodeForChar(c);
			edt(() -> {
				f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, code, c));
				f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, code, c));
			});
		}
		// Flushes the events the keys posted before the caller reads the field.
		edt(() -> { });
	}

	@Test
	public void flagsOpenTheFileAtStartAndDemoModeNeverSaves() throws Exception {
		// A file source's hostname is its path, and its filters keep their order in the file.
		assertEquals(m_office.getPath(), m_med.m_current_portmaster.getHostname());
		assertEquals("[web.in, mail.out]", m_med.getFilters(m_med.m_current_portmaster).getKeys().toString());
		assertEquals(3, m_list.m_filterlist.getNumRows());
		// The first window is released before a second window is built in demo mode.
		stop();

		// -d turns on demo mode for the window built next, and the finally removes it so later
		// tests are not affected.
		LEAppInfo.setFlag("-d", "");
		try {
			m_win = new LEEditorWindow();
			m_win.getInitialFilters();
			// Even after a new filter, demo mode keeps saving and exporting disabled and reports
			// nothing to save.
			edt(() -> m_win.m_mediator.confirmAction(LEFilterMediator.NEW_FILTER, "dns.in"));
			assertFalse(enabled("Save"));
			assertFalse(enabled("Export Filters to File..."));
			assertFalse(m_win.m_mediator.needToSave());
		} finally {
			flags().remove("-d");
		}
	}

	@Test
	public void openSaveAndExportFiles() throws Exception {
		File mail = write("mail.flt", "add filter x.in\nset filter x.in 1 deny 10.0.0.0/8 0.0.0.0/0 ip\n");
		// The file dialog is answered with mail.flt, which then becomes the current source.
		answer(mail, () -> menu("Open File..."));
		assertEquals(mail.getPath(), m_med.m_current_portmaster.getHostname());
		assertEquals("deny", cell(0, 1));

		edt(() -> m_med.setPortMaster(m_office.getPath()));
		// Add appends rule 4 to web.in: a permit from any address to any over ip.
		button(m_list.m_add);
		menu("Save");
		assertTrue(read(m_office).contains("set filter web.in 4 permit 0.0.0.0/0 0.0.0.0/0 ip\n"));

		File exp = new File(m_dir, "exp.flt");
		// The export dialog is not a file dialog, so answer closes it and leaves it in s_last; its
		// list and OK are then used directly.
		answer(exp, () -> menu("Export Filters to File..."));
		final LEFilterExportDialog dlg = (LEFilterExportDialog) s_last;
		// Index 1 is mail.out, the only filter exported.
		dlg.m_filter_list.select(1);
		// OK opens a file dialog, whose starting directory must be the colon-named directory that
		// holds the office file.
		String dir = answer(exp, () -> edt(() -> dlg.actionPerformed(new ActionEvent(dlg, 0, LEFilterExportDialog.OK))));
		assertEquals(m_dir.getPath(), new File(dir).getPath());
		assertEquals("add filter mail.out\nset filter mail.out 1 permit 10.0.0.0/8 0.0.0.0/0 tcp dst eq 25\n", read(exp));
	}

	// A write that fails keeps the edits: it says so, Save all and Exit > Save try again.
	@Test
	public void failedSaveKeepsTheEdits() throws Exception {
		button(m_list.m_add);
		// A directory in the file's place makes every write fail.
		m_office.delete();
		m_office.mkdir();
		String failed = "Could not save " + m_office.getPath() + "!";
		assertEquals(failed, answer(m_office, () -> menu("Save")));
		assertEquals(failed, answer(m_office, () -> menu("Save all")));
		// Exit's save goes through the window's confirmAction with SAVE.
		assertEquals(failed, answer(m_office, () -> edt(() -> m_win.confirmAction(LEEditorWindow.SAVE, null))));
		// With the directory gone, the write can succeed.
		m_office.delete();
		menu("Save all");
		String saved = read(m_office);
		assertTrue(saved.contains("set filter web.in 4 permit 0.0.0.0/0 0.0.0.0/0 ip\n"));
		// the failed tries leave nothing behind to write twice
		assertEquals(saved.indexOf("add filter web.in\n"), saved.lastIndexOf("add filter web.in\n"));
	}

	// The first Save of a source without filters empties the mediator's filter; the next one needs none.
	@Test
	public void saveAllWhileASourceWithoutFiltersIsShown() throws Exception {
		button(m_list.m_add);
		// Rule 4 is left unsaved on the office file while the first source in the mediator's list
		// is shown; Save all must still write it out.
		edt(() -> m_med.setPortMaster(((LEPortMaster) m_med.getPortMasters().elementAt(0)).getHostname()));
		menu("Save");
		menu("Save all");
		assertTrue(read(m_office).contains("set filter web.in 4 permit 0.0.0.0/0 0.0.0.0/0 ip\n"));
	}

	@Test
	public void connectSaveAndReloadAPortMaster() throws Exception {
		java.nio.file.Path data = new File(m_dir, "pm.cfg").toPath();
		// The server works on a copy of stubs/pmstandin.cfg, found relative to the working
		// directory, so the test's saves leave the checked-in file unchanged.
		Files.copy(Paths.get("stubs/pmstandin.cfg"), data);
		PMStandIn pm = new PMStandIn(0, data.toString());
		pm.start();
		try {
			String host = "localhost:" + pm.getPort();
			// The wrong password brings up a dialog saying Invalid password!, which answer closes.
			assertEquals("Invalid password!", answer(m_office, () -> edt(() -> m_win.loginTo(host, "!root", "wrong"))));
			edt(() -> m_win.loginTo(host, "!root", "secret"));
			// the connect thread hands the PortMaster to the mediator after the dialog closes
			for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(
					t -> java.util.Arrays.toString(t.getStackTrace()).contains("LEActionDialog.run")); i++)
				Thread.sleep(100);
			// Once connected, the current source's hostname is host:port exactly as typed.
			assertEquals(host, m_med.m_current_portmaster.getHostname());
			assertTrue(enabled("Reload Filters"));

			edt(() -> m_med.confirmAction(LEFilterMediator.NEW_FILTER, "new.in"));
			menu("Save");
			// Save writes through to the server's data file.
			assertTrue(read(data.toFile()).contains("add filter new.in"));
			edt(() -> m_med.confirmAction(LEFilterMediator.NEW_FILTER, "gone.in"));
			// gone.in is never saved, so a confirmed reload must drop it.
			edt(() -> m_med.confirmAction(LEConfirmDialog.YES, new FilterReload()));
			assertFalse(m_med.getFilters(m_med.m_current_portmaster).getKeys().contains("gone.in"));
		} finally {
			pm.stop();
		}
	}

	@Test
	public void choiceNetExportIsImportedBack() throws Exception {
		File cn = new File(m_dir, "copy.in");
		// Only web.in's IP rules are written; its SAP rule is left out of the ChoiceNet file.
		answer(cn, () -> menu("Export Filter to ChoiceNet File..."));
		assertEquals("permit 0.0.0.0/0 192.168.1.0/24 tcp dst eq 80\npermit 0.0.0.0/0 192.168.1.0/24 tcp dst eq 443\n"
			+ "deny 0.0.0.0/0 0.0.0.0/0 ip log\n", read(cn));
		answer(cn, () -> menu("Import ChoiceNet Filter..."));
		// The imported filter takes its name from the file, copy.in.
		assertEquals("copy.in", m_med.m_filter.getName());
		assertEquals(3, m_list.m_filterlist.getNumRows());
		// Column 6 reads eq 443, and substring(3) leaves just the port.
		assertEquals("443", cell(1, 6).substring(3));
	}

	@Test
	public void choiceNetRoundTripKeepsEveryIPRule() {
		// The filter name is taken from the last part of the path, in.out.
		LEChoiceNetFilterParser p = new LEChoiceNetFilterParser("/x/in.out");
		LEVector lines = new LEVector();
		lines.add("permit =net1/net2 0.0.0.0/0 icmp type 8 log");
		lines.add("# comment");
		lines.add("deny 10.0.0.0/8 0.0.0.0/0 protocol 47 notify");
		p.readFilters(lines);
		LEFilter f = p.getFilter();
		assertEquals("in.out", f.getName());
		// The ICMP type 8 is stored under type on IP rule 1.
		assertEquals("8", ((LEIPRule) ((LEConfig) f.get("ip_rule")).get("1")).get("type"));
		// Comment lines are dropped when reading, so the written lines must match the input minus
		// the comment.
		lines.removeElementAt(1);
		assertEquals(lines, LEChoiceNetFilterParser.WriteFilter(f));
	}

	@Test
	public void editMenuAndListButtonsChangeRulesAndEnableSave() throws Exception {
		// Row 2 is web.in's third rule, so copy and paste add a fourth.
		select(2);
		menu("Copy");
		menu("Paste");
		assertEquals(4, m_list.m_filterlist.getNumRows());
		assertTrue(enabled("Save"));
		menu("Save");
		// Save clears the need to save, so the Save item is disabled again.
		assertFalse(enabled("Save"));

		select(3);
		// Cutting the pasted row 3 brings the list back to three rows.
		menu("Cut");
		assertEquals(3, m_list.m_filterlist.getNumRows());
		assertTrue(enabled("Save"));
		menu("Save all");
		select(2);
		menu("Delete");
		assertTrue(enabled("Save all"));
		assertEquals(2, m_list.m_filterlist.getNumRows());

		select(0);
		button(m_list.m_down);
		// Down moves the selected rule from number 1 to 2, and the selection follows it.
		assertEquals("2", ((LEFilterRule) m_med.m_selected_rules.elementAt(0)).getNumber());
		assertEquals("eq 80", cell(1, 6));
		button(m_list.m_up);
		assertEquals("eq 80", cell(0, 6));
		button(m_list.m_delete);
		// Deleting the first row renumbers the remaining rule to 1.
		assertEquals("1 eq 443", cell(0, 0) + " " + cell(0, 6));
	}

	@Test
	public void filtersMenuNewRenameCloneRevertDeleteAndCopy() throws Exception {
		edt(() -> m_med.confirmAction(LEFilterMediator.NEW_FILTER, "dns.in"));
		assertEquals("dns.in", m_med.m_filter.getName());
		// Clone makes dns2.in current, so the rename turns dns2.in into ntp.in, and the confirmed
		// delete then removes ntp.in.
		edt(() -> m_med.confirmAction(LEFilterMediator.CLONE_FILTER, "dns2.in"));
		edt(() -> m_med.confirmAction(LEFilterMediator.RENAME_FILTER, "ntp.in"));
		assertEquals("ntp.in", m_list.m_filter_choice.getSelectedItem());
		edt(() -> m_med.confirmAction(LEConfirmDialog.YES, new FilterDelete()));
		assertEquals("[web.in, mail.out, dns.in]", m_med.getFilters(m_med.m_current_portmaster).getKeys().toString());

		edt(() -> m_med.set(m_med.getFilters(m_med.m_current_portmaster).get("web.in")));
		select(0);
		button(m_list.m_delete);
		// Revert brings back the deleted rule, so web.in shows three rows again.
		edt(() -> m_med.confirmAction(LEConfirmDialog.YES, new FilterRevert()));
		assertEquals(3, m_list.m_filterlist.getNumRows());

		// copy to two destinations, one of which has the filter already
		menu("Save all");
		File other = write("other.flt", "add filter web.in\n");
		answer(other, () -> menu("Open File..."));
		LEVector to = new LEVector();
		to.add(other.getPath());
		to.add(((LEPortMaster) m_med.getPortMasters().elementAt(0)).getHostname());
		LEVector names = new LEVector();
		names.add("web.in");
		// Copies web.in from the second source to other.flt, which already has a web.in, and to
		// the first source; the error shows in a dialog whose texts answer returns.
		String errors = answer(m_office, () -> edt(() -> m_med.copyFilters(
			(LEPortMaster) m_med.getPortMasters().elementAt(1), to, names)));
		assertTrue(errors, errors.contains("already has a filter named web.in"));
		assertTrue(enabled("Save all"));
	}

	@Test
	public void ruleEditorsApplyCancelAndRefuseBadAddresses() throws Exception {
		LEIPRuleEditor ip = m_med.m_iprule_editor;
		select(0);
		ip.m_srcaddress.setText("1.2.3.4");
		ip.m_dstaddress.setText("");
		String msg = answer(m_office, () -> button(ip.m_apply));
		assertEquals("The source address is invalid!", msg);
		assertFalse(enabled("Save"));
		assertTrue(ip.m_apply.isEnabled());
		assertEquals("0.0.0.0/0", cell(0, 2));

		ip.m_srcaddress.setText("");
		button(ip.m_apply);
		assertEquals("0.0.0.0/0", cell(0, 3));
		assertTrue(enabled("Save"));
		// typed keys outside the numeric set and past the field's columns are dropped
		type(ip.m_dst_port, "1234567");
		// The field keeps five of the seven digits and later drops the letter.
		assertEquals("12345", ip.m_dst_port.getText());
		type(ip.m_dst_port, "8x0");
		assertEquals("80", ip.m_dst_port.getText());
		assertTrue(ip.validAddress("=net_1/net2"));
		assertTrue(ip.validAddress("10.1.0.0/16"));
		assertFalse(ip.validAddress("10.1.0.300/16"));
		assertFalse(ip.validAddress("10.1.0.0/0"));
		// Names after = may contain underscores but not dashes, an octet above 255 is refused, and
		// /0 is refused on 10.1.0.0.
		assertFalse(ip.validAddress("=bad-name"));

		showRules(2);
		LESAPRuleEditor sap = m_med.m_saprule_editor;
		// Showing SAP rules switches the mediator's current editor to the SAP editor.
		assertSame(sap, m_med.m_rule_editor);
		button(m_list.m_add);
		sap.m_server.setText("FILES");
		sap.m_host.setText("00A0C9112233");
		sap.m_cmp_on.setState(true);
		// Index 1 of the compare choice shows as gt.
		sap.m_cmp.select(1);
		sap.m_socket.setText("2000");
		button(sap.m_apply);
		// Columns 2, 4 and 5 of the new row 1 hold the server, the host and the socket compare.
		assertEquals("FILES 00A0C9112233 gt 2000", cell(1, 2) + " " + cell(1, 4) + " " + cell(1, 5));
		sap.m_server.setText("OTHER");
		button(sap.m_cancel);
		// Cancel restores the server name that was applied.
		assertEquals("FILES", sap.m_server.getText());
	}

	// Cancel shows the rule's socket compares again, open to editing; a changed action or checkbox offers Apply.
	@Test
	public void ipxEditorFollowsItsCheckboxes() throws Exception {
		LEIPXRuleEditor ipx = m_med.m_ipxrule_editor;
		showRules(1);
		button(m_list.m_add);
		click(ipx.m_src_cmp_on, true);
		click(ipx.m_dst_cmp_on, true);
		ipx.m_srcsocket.setText("453");
		ipx.m_dstsocket.setText("452");
		button(ipx.m_apply);
		click(ipx.m_src_cmp_on, false);
		click(ipx.m_dst_cmp_on, false);
		button(ipx.m_cancel);
		assertTrue(ipx.m_src_cmp_on.getState() && ipx.m_dst_cmp_on.getState());
		assertTrue(ipx.m_src_cmp.isEnabled() && ipx.m_srcsocket.isEnabled());
		assertTrue(ipx.m_dst_cmp.isEnabled() && ipx.m_dstsocket.isEnabled());
		assertFalse(ipx.m_apply.isEnabled());
		click(ipx.m_deny, true);
		assertTrue(ipx.m_apply.isEnabled() && ipx.m_cancel.isEnabled());
	}

	// A dialog's close box tells its client of one cancel and disposes of the dialog.
	@Test
	public void dialogsCloseWithTheirCloseBox() throws Exception {
		final int[] cancels = { 0 };
		LEConfirmClient client = new LEConfirmClient() {
			public void confirmAction(String cmd, Object data) { }
			public void cancelAction(Object data) { cancels[0]++; }
		};
		Dialog[] dialogs = { new LEFilterExportDialog(m_win, client, m_med.getFilters(m_med.m_current_portmaster)),
			new LEFilterChooser(m_win, client) };
		for (Dialog d : dialogs) {
			assertTrue(d.getTitle(), closeBox(d));
			// After the close, the dialog has been disposed of, not just hidden.
			assertFalse(d.getTitle(), d.isDisplayable());
		}
		assertEquals(2, cancels[0]);
	}

	@Test
	public void helpAboutAndQuitPrompt() throws Exception {
		menu("Help Contents...");
		menu("About FilterEditor...");
		// Both windows must be showing once the menu calls return.
		boolean help = false, about = false;
		for (Window w : Window.getWindows()) {
			help |= w.isShowing() && w instanceof Frame && "FilterEditor Help".equals(((Frame) w).getTitle());
			about |= w.isShowing() && w instanceof LEAboutDialog;
		}
		assertTrue(help && about);

		edt(() -> m_med.confirmAction(LEFilterMediator.NEW_FILTER, "dns.in"));
		assertTrue(m_med.needToSave());
		// Exit with unsaved filters leaves a confirm dialog showing that asks about saving.
		menu("Exit");
		StringBuffer asked = new StringBuffer();
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof LEConfirmDialog)
				texts((Container) w, asked);
		assertTrue(asked.toString(), asked.toString().contains("There are filters that need to be saved."));
		// Cancelling the exit keeps the window open.
		edt(() -> m_win.confirmAction(LEEditorWindow.CANCEL, null));
	}
}
