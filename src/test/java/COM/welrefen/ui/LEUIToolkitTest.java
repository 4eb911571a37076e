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
}
