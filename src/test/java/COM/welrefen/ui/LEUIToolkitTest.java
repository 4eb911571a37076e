package COM.welrefen.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

import COM.welrefen.util.LEDebug;

// The toolkit's components on their own, in a frame that has peers but is never shown.
public class LEUIToolkitTest {

	Frame m_frame = new Frame();

	static { LEDebug.initialize(System.out); }

	@After
	public void stop() {
		m_frame.dispose();
	}

	Component shown(Component c) {
		m_frame.add(c);
		m_frame.addNotify();
		return c;
	}

	static void press(Component c, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	@Test
	public void progressBarThreadEndsOnStop() throws Exception {
		LEProgressBar bar = new LEProgressBar(null);
		bar.updatePercent(50);
		Thread.sleep(300);
		bar.stop();
		bar.m_thread.join(2000);
		assertFalse(bar.m_thread.isAlive());
	}

	@Test
	public void multiListSortsEqualPairsAndSelects() {
		LEMultiList list = new LEMultiList(1, 0, 2);
		list.selectRows(new int[0]);
		assertEquals(0, list.getSelectSize());

		list.addRow(new Object[] { "a", "2" });
		list.addRow(new Object[] { "a", "1" });
		list.addRow(new Object[] { "b", "0" });
		list.sort(1);
		list.sort(0);		// by column 0, then by column 1
		assertEquals("1", list.getCellItem(0, 1));
		assertEquals("2", list.getCellItem(1, 1));

		// with no title rows, a click selects the row under it
		LEMultiList bare = new LEMultiList(0, 0, 2);
		bare.addRow(new Object[] { "x", "1" });
		bare.addRow(new Object[] { "y", "2" });
		shown(bare);
		press(bare, 10, bare.m_heights[0] + 4);
		assertTrue(bare.isRowSelected(1));
	}
}
