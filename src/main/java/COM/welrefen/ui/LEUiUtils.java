/*
 * Static helpers for AWT windows. They recursively enable or disable a container tree, find the
 * Frame that holds a component, centre a dialog on the screen, and switch that frame's cursor
 * between busy and idle. They also keep one application-wide base frame in a static field.
 */
package COM.welrefen.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

public class LEUiUtils {

    /**
     * Shared by all callers; it stays null until SetBaseFrame is called.
     */
    static Frame m_frame;

    /**
     * Nested containers are handled by the recursive call, which ends by enabling or disabling
     * that container itself, so every level of the tree is set.
     */
    public static void setContainerState(Container cont, boolean enabled)
    {
        Component[] comps = cont.getComponents();

        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i] instanceof Container) {
                setContainerState((Container)comps[i], enabled);
            }
            else
                comps[i].setEnabled(enabled);
        }
        // also do this container
        cont.setEnabled(enabled);
    }

    public static void SetBaseFrame(Frame frame)
    {
        m_frame = frame;
    }

    public static Frame GetBaseFrame()
    {
        return m_frame;
    }

    /**
     * Walks up the parent chain, starting with the component itself; it returns null if no Frame
     * encloses it.
     */
    public static Frame getFrame(Component comp)
    {
        Frame frame = null;

        while (comp != null && frame == null)
        {
            if (comp instanceof Frame)
                frame = (Frame)comp;
            else
                comp = comp.getParent();
        }

        return frame;
    }

    public static void CenterDialog(Dialog dlg, int width, int height)
    {
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        // e.g. a 1024×768 screen and a 400×300 dialog put its corner at (312, 234). A dialog
        // larger than the screen gets a negative position.
        dlg.setBounds((scr.width-width)/2,(scr.height-height)/2,width,height);
    }

    public static void setBusy(Component comp)
    {
        Frame frame = getFrame(comp);
        if (frame != null)
        {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // sync flushes pending drawing so the cursor change appears before the caller starts
            // its long work.
            Toolkit.getDefaultToolkit().sync();
        }
    }

    public static void setIdle(Component comp)
    {
        Frame frame = getFrame(comp);
        if (frame != null)
        {
            frame.setCursor(Cursor.getDefaultCursor());
            Toolkit.getDefaultToolkit().sync();
        }
    }
}

// End of File
