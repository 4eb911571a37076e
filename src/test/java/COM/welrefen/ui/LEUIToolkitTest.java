/*
 * Exercises the UI toolkit's components one at a time, either driving them with synthetic mouse
 * events or drawing into an offscreen image and reading the pixels back. Each test gets one Frame;
 * shown adds a component to it and creates peers, so the component has graphics and can take
 * events. stop disposes of the frame after every test. Some tests read package fields such as
 * m_thread, m_vert and m_heights directly.
 */
package COM.welrefen.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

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

	/**
	 * addNotify creates the native peers without showing the frame, which is what lets getGraphics
	 * and dispatched events work on the component.
	 */
	Component shown(Component c) {
		m_frame.add(c);
		m_frame.addNotify();
		return c;
	}

	static void press(Component c, int x, int y) {
		// A press and then a release at the same point, with one click and no modifiers; both go
		// straight to the component rather than through the event queue.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	@Test
	public void progressBarThreadEndsOnStop() throws Exception {
		LEProgressBar bar = new LEProgressBar(null);
		// The sleep lets the bar's thread run for a while after the percent is set; stop must then
		// end it within the 2 s join.
		bar.updatePercent(50);
		Thread.sleep(300);
		bar.stop();
		bar.m_thread.join(2000);
		assertFalse(bar.m_thread.isAlive());
	}

	@Test
	public void lightShadowAndInsetTreeItemsAreDrawn() {
		Color light = LEColor.getShadowLight(), back = LEColor.getBackground();
		// The light shadow must be brighter than the background, compared by the sum of red, green
		// and blue.
		assertTrue(light.getRed() + light.getGreen() + light.getBlue() > back.getRed() + back.getGreen() + back.getBlue());

		BufferedImage img = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 100, 30);
		LETreeGraphicsInfo info = new LETreeGraphicsInfo();
		info.setGraphics(g);
		LETreeInsetLAF laf = new LETreeInsetLAF(info);
		info.setMaxBorder(laf.getBorder());
		laf.drawItem(new LETreeItem("item"));
		g.dispose();
		// Over the white fill, the inset look puts the dark selection shadow at the item's
		// top-left pixel and the selection background two pixels in.
		assertEquals(LEColor.getSelectShadowDark().getRGB(), img.getRGB(0, 0));
		assertEquals(LEColor.getSelectBackground().getRGB(), img.getRGB(2, 2));
	}

	@Test
	public void scrollPanelTellsOfScrollsAndKeepsTheViewWithItsScrollbar() {
		final int[] seen = new int[3];		// origin y, scroll starts, scroll ends
		LEScrollPanel panel = new LEScrollPanel(new LEScrollable() {
			public void setScrollPanel(LEScrollPanel p) {}
			public void setOrigin(int x, int y) { seen[0] = y; }
			public void startScroll() { seen[1]++; }
			public void scrollTo(int x, int y) {}
			public void endScroll() { seen[2]++; }
			public Dimension totalArea() { return new Dimension(300, 300); }
		});
		panel.setBounds(0, 0, 100, 100);
		// With a 100-pixel panel over a 300-pixel area the bar is moved to the end; after the
		// panel grows to 200, the last origin given to the scrollable must be the negated bar
		// value.
		panel.m_vert.setValue(300);		// to the end
		panel.setBounds(0, 0, 100, 200);
		assertEquals(-panel.m_vert.getValue(), seen[0]);

		// One click on the bar must produce exactly one startScroll and one endScroll.
		press(panel.m_vert, 5, 5);
		assertEquals(1, seen[1]);
		assertEquals(1, seen[2]);
	}

	@Test
	public void treeTakesAClickBeforeItsFirstPaint() {
		LETree tree = new LETree();
		LETreeItem root = new LETreeItem("root");
		tree.addTree(root);
		// The point 8,8 falls on the root row, and the tree is clicked before anything has painted
		// it.
		press(shown(tree), 8, 8);
		assertSame(root, tree.getSelectedItem());
	}

	@Test
	public void multiLineLabelSizedByWidthCountsItsLines() {
		LEMultiLineLabel label = new LEMultiLineLabel("one two three\nfour five\nsix");
		shown(label);
		Graphics g = label.getGraphics();
		FontMetrics fm = g.getFontMetrics();
		g.dispose();
		// The width fits the longest line plus two pixels, so the text breaks into exactly its
		// three lines; the height is one leading plus height and leading for each line.
		label.setMinWidth(fm.stringWidth("one two three") + 2);
		assertEquals(fm.getLeading() + 3 * (fm.getHeight() + fm.getLeading()), label.getPreferredSize().height);
	}

	@Test
	public void multiListSortsEqualPairsAndSelects() {
		LEMultiList list = new LEMultiList(1, 0, 2);
		// Selecting no rows on an empty list leaves nothing selected.
		list.selectRows(new int[0]);
		assertEquals(0, list.getSelectSize());

		list.addRow(new Object[] { "a", "2" });
		list.addRow(new Object[] { "a", "1" });
		list.addRow(new Object[] { "b", "0" });
		// After sorting by column 1 and then column 0, a,1 must come before a,2, so the second
		// sort has to keep the order of rows that tie.
		list.sort(1);
		list.sort(0);		// by column 0, then by column 1
		assertEquals("1", list.getCellItem(0, 1));
		assertEquals("2", list.getCellItem(1, 1));

		// with no title rows, a click selects the row under it
		LEMultiList bare = new LEMultiList(0, 0, 2);
		bare.addRow(new Object[] { "x", "1" });
		bare.addRow(new Object[] { "y", "2" });
		shown(bare);
		// m_heights[0] is the first row's height, so four pixels below it lands in the second row,
		// index 1.
		press(bare, 10, bare.m_heights[0] + 4);
		assertTrue(bare.isRowSelected(1));
	}
}
