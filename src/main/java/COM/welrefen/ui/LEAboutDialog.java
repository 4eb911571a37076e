/*
 * Shows a single non-modal About window, shared by every caller of Show, with the about panel
 * above a centred OK button. Show builds the dialog on first use and reuses it afterwards. OK and
 * the window's close box only hide it, so the same instance can be shown again.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEAppInfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEAboutDialog
    extends Dialog
    implements WindowListener, ActionListener
{
    /**
     * Created lazily by Show; stays null until the first call, then holds the one instance for the
     * rest of the run.
     */
    static LEAboutDialog s_dialog = null;
    
    public static void Show (Frame parent) {
        if (s_dialog == null) {
            s_dialog = new LEAboutDialog (parent);
        }
        s_dialog.setVisible (true);
        s_dialog.toFront();
    }
    
    public LEAboutDialog (Frame parent) {
        super (parent, false);
        
        setTitle (new StringBuffer ("About ")
            .append (LEAppInfo.getAppName()).toString());
        setLayout (new BorderLayout (5, 5));
        setBackground (Color.lightGray);
        addWindowListener (this);
        add ("Center", new LEAboutPanel());
        add ("South", buildButtonPanel());
    }
    
    /**
     * Centring runs after the peer exists, so the preferred size reflects the laid-out panel
     * contents.
     */
    public void addNotify() {
        super.addNotify();
        Dimension dim = getPreferredSize();
        LEUiUtils.CenterDialog (this, dim.width, dim.height);
    }
    
    public void actionPerformed (ActionEvent event) {
        setVisible (false);
    }
    
    public void windowActivated (WindowEvent event) {
    }
    
    public void windowClosing (WindowEvent event) {
        setVisible (false);
    }
    
    public void windowClosed (WindowEvent event) {}
    
    public void windowDeactivated (WindowEvent event) {}
    
    public void windowDeiconified (WindowEvent event) {}
    
    public void windowIconified (WindowEvent event) {}
    
    public void windowOpened (WindowEvent event) {}
    
    /**
     * The dialog listens to its own OK button, so a click lands in actionPerformed and hides the
     * window.
     */
    Component buildButtonPanel() {
        Panel panel = new Panel();
        
        panel.setLayout (new FlowLayout (FlowLayout.CENTER));
        Button btn = new Button ("OK");
        panel.add (btn);
        btn.addActionListener (this);
        
        return (panel);
    }
}
