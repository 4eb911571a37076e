/*
 * Drives the real forms against a PMStandIn server and checks both the form rows and the server's
 * configuration file. The file holds one filter, a host table, a location table with a DLCI piece,
 * and one dialback user. show gives a form its context and the connection, as a host frame would.
 * Calls such as add and delete open modal dialogs, so helper threads wait for the dialog with
 * waitFor, fill it or close it, and let the call on the test thread return. data() rereads the
 * file after each step.
 */
package COM.welrefen.forms;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import COM.welrefen.model.LEAttributes;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEMultiList;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEVector;
import pmstandin.PMStandIn;

// The forms on a stand-in PortMaster; the modal dialogs are answered from another thread.
public class LEFormsTest {

	Path m_data;
	PMStandIn m_standIn;
	LEPortMaster m_pm;

	@Before
	public void start() throws Exception {
		m_data = Files.createTempFile("forms", ".cfg");
		// Every test starts from these lines and checks its effects by searching data() for text.
		Files.write(m_data, Arrays.asList("login !root secret", "info entities 1",
			"add filter f1", "set filter f1 1 permit 0.0.0.0/0 0.0.0.0/0 ip",
			"table 1245184 \"host\" 9 $1 3 $2", "entity 1245184 9 \"10.0.0.1\" 3 \"gateway\"",
			"table 1703936 \"location\" 237 $1", "piece \"location\" ipdlci 339 \"\" 305 $2 307 $3",
			"entity 1703936 237 \"hq\" 9 \"10.1.0.1\" 339 \"\" 305 \"16\" 307 \"10.1.0.2\"",
			"table 1835008 \"netuser\" 237 $1 78 \"network\"", "table 1835008 \"user\" 237 $1 78 \"login\"",
			"field \"user\" location 368 78 \"dialback_network\"",
			"field \"user\" destination 74", "entity 1835008 237 \"carol\" 78 \"dialback_network\" 368 \"hq\" 74 \"10.3.0.7\" 301 \"5559876\""));
		m_standIn = new PMStandIn(0, m_data.toString());
		m_standIn.start();
		// Connects with a null user and only a password.
		m_pm = new LEPortMaster(host(), null, "secret");
		// LEUiUtils gets a base frame before any form opens a dialog.
		LEUiUtils.SetBaseFrame(new Frame());
	}

	@After
	public void stop() throws Exception {
		m_pm.disconnect();
		m_standIn.stop();
		Files.delete(m_data);
	}

	String host() {
		return "localhost:" + m_standIn.getPort();
	}

	String data() throws Exception {
		// ISO-8859-1 maps every byte to one char, so reading the file cannot fail on its bytes.
		return new String(Files.readAllBytes(m_data), StandardCharsets.ISO_8859_1);
	}

	<T extends LEForm> T show(T form, String... context) {
		// Context first, then port masters, the same order LEFormHost uses.
		LEVector v = new LEVector();
		v.addAll(Arrays.asList(context));
		form.setContext(v);
		form.setPortMasters(new LEPortMaster[] { m_pm });
		return form;
	}

	static void select(LEMultiList form, String key) {
		// Calls selectRows for each row whose column 1 equals the key; with unique keys this
		// selects one row.
		for (int i = 0; i < form.getNumRows(); i++)
			if (key.equals(form.getCellItem(i, 1)))
				form.selectRows(new int[] { i });
	}

	static Window waitFor(Class<?> c) throws InterruptedException {
		// Polls every 50 ms for up to 200 rounds, about 10 seconds, for a showing window of the
		// class.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing())
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no " + c.getSimpleName());
	}

	static void lines(Container c, List<LEFormLine> found) {
		// Depth-first in component order, so the values given to answer map to form lines in
		// layout order.
		for (Component child : c.getComponents()) {
			if (child instanceof LEFormLine)
				found.add((LEFormLine)child);
			else if (child instanceof Container)
				lines((Container)child, found);
		}
	}

	// Fills the next add dialog's form lines with values, in order, and presses OK
	static void answer(String... values) {
		// Started before the test calls add, so the thread is already polling when the dialog
		// opens.
		new Thread(() -> {
			try {
				LEAddDialog dlg = (LEAddDialog)waitFor(LEAddDialog.class);
				List<LEFormLine> found = new ArrayList<>();
				lines(dlg, found);
				// Lines beyond the given values keep what the dialog put in them; more values than
				// lines would throw.
				for (int i = 0; i < values.length; i++)
					found.get(i).setValue(values[i]);
				// dlg.m_ok is passed as the event source, as if OK had been clicked.
				dlg.actionPerformed(new ActionEvent(dlg.m_ok, ActionEvent.ACTION_PERFORMED, "OK"));
			} catch (InterruptedException e) {
				// the test fails on its own
			}
		}).start();
	}

	@Test
	public void addsAndDeletesLocation() throws Exception {
		LELocationsForm form = show(new LELocationsForm(), "1703936");
		// The configuration holds one location, "hq".
		assertEquals(1, form.getNumRows());
		answer("remote");
		form.add();
		assertEquals(2, form.getNumRows());
		assertTrue(data().contains("237 \"remote\""));
		select(form, "remote");
		form.delete();
		assertEquals(1, form.getNumRows());
		assertFalse(data().contains("remote"));
	}

	@Test
	public void pastedLocationGetsTheDLCIsUnderItsOwnName() throws Exception {
		LELocationsForm form = show(new LELocationsForm(), "1703936");
		form.paste(form.getEntry(0));
		assertTrue(data().contains("237 \"hq1\" 339 \"\" 305 \"16\" 307 \"10.1.0.2\""));
	}

	@Test
	public void pastedDialbackUserKeepsItsRowOnRefresh() throws Exception {
		LEDBNetUsersForm form = show(new LEDBNetUsersForm(), "1835008", "netdialback");
		form.paste(form.getEntry(0));
		// Takes a snapshot of every cell of the pasted row, row 1, to compare after refresh.
		String[] pasted = new String[form.getNumColumns()];
		for (int c = 0; c < pasted.length; c++)
			pasted[c] = (String)form.getCellItem(1, c);
		form.refresh();
		for (int c = 0; c < pasted.length; c++)
			assertEquals(pasted[c], form.getCellItem(1, c));
	}

	@Test
	public void addsDLCIOnlyWithANumber() throws Exception {
		// Context names the table, the location and the piece, so the form lists the DLCIs of
		// "hq".
		LEDLCITableForm form = show(new LEDLCITableForm(), "1703936", "hq", "ipdlci");
		String before = data();
		// The first add gives an empty DLCI number; a second thread closes the resulting error
		// dialog, and the file must stay unchanged.
		answer("", "10.1.0.9");
		new Thread(() -> {
			try {
				((LEErrorDialog)waitFor(LEErrorDialog.class)).actionPerformed(null);
			} catch (InterruptedException e) {
				// the test fails on its own
			}
		}).start();
		form.add();
		assertEquals(before, data());
		// The same add with "30" is accepted and written.
		answer("30", "10.1.0.9");
		form.add();
		assertTrue(data().contains("305 \"30\" 307 \"10.1.0.9\""));
	}

	@Test
	public void addsAndDeletesIPRuleOfFilter() throws Exception {
		// Context walks the filter section to filter "f1" and its ip_rule list.
		LEIPRulesForm form = show(new LEIPRulesForm(), "filter", "f1", "ip_rule");
		assertEquals(1, form.getNumRows());
		answer("deny");
		form.add();
		// Column 2 of the rules form holds the action.
		assertEquals("deny", form.getCellItem(1, 2));
		assertTrue(data().contains("set filter f1 2 deny"));
		// Deleting rule 1 renumbers the new deny rule to 1, so the file holds "set filter f1 1
		// deny" and no permit.
		select(form, "1");
		form.delete();
		assertEquals(1, form.getNumRows());
		assertTrue(data().contains("set filter f1 1 deny"));
		assertFalse(data().contains("permit"));
	}

	@Test
	public void addsAndDeletesHost() throws Exception {
		LEHostsForm form = show(new LEHostsForm(), "1245184");
		assertEquals(1, form.getNumRows());
		answer("10.0.0.9", "mail");
		form.add();
		assertEquals("mail", form.getCellItem(1, 2));
		assertTrue(data().contains("9 \"10.0.0.9\" 3 \"mail\""));
		// Hosts are selected by their address in column 1.
		select(form, "10.0.0.1");
		form.delete();
		assertEquals(1, form.getNumRows());
		assertFalse(data().contains("gateway"));
	}

	@Test
	public void refusedCommandShowsCmdErrorDialog() throws Exception {
		LELocationsForm form = show(new LELocationsForm(), "1703936");
		// A second connection deletes "hq" behind the form's back, so the form's own delete is
		// refused by the server.
		LEPortMaster other = new LEPortMaster(host(), null, "secret");
		assertTrue(other.execute("delete location hq").getStatus());
		other.disconnect();
		String[] shown = new String[2];
		Thread closer = new Thread(() -> {
			try {
				LECmdErrorDialog dlg = (LECmdErrorDialog)waitFor(LECmdErrorDialog.class);
				shown[0] = dlg.getTitle();
				// Component 1 of the error dialog is read as the TextArea holding the failed
				// command and its response.
				shown[1] = ((TextArea)dlg.getComponent(1)).getText();
				dlg.actionPerformed(null);
			} catch (InterruptedException e) {
				// the test fails on its own
			}
		});
		closer.start();
		select(form, "hq");
		form.delete();
		// join makes sure the dialog's text has been captured before the assertions read shown.
		closer.join();
		assertEquals(host(), shown[0]);
		// The text shows the command, then the response on its own line indented by four spaces.
		assertEquals("delete location hq\n    No location hq\n", shown[1]);
	}

	/**
	 * Builds a lone form line from name/value attribute pairs; the first three arguments to
	 * BuildFormLine are null.
	 */
	static LEFormLine line(String... attributes) {
		LEDataSpec spec = new LEDataSpec("field", "Field");
		for (int i = 0; i < attributes.length; i += 2)
			spec.addAttribute(attributes[i], attributes[i + 1]);
		return (LEFormLine)LEFormLineFactory.BuildFormLine(null, null, null, spec);
	}

	@Test
	public void formLinesKeepTheSchemaLimitsAndRadix() {
		LEFormLine name = line(LEAttributes.MAXIMUM, "255");
		// A MAXIMUM of 255 shows up in the valid-values text, and a 50-character value passes.
		assertEquals("Any string with a maximum length of 255", name.getValidValues());
		name.setValue("a".repeat(50));
		assertTrue(name.isValueValid());
		LEFormLine net = line(LEAttributes.TYPE, "integer", LEAttributes.HEX, "");
		// An integer line with the HEX attribute returns "10" unchanged and compares equal to its
		// own value.
		net.setValue("10");
		assertEquals("10", net.getValue());
		assertTrue(net.equalsField(net.getValue()));
	}
}
