/*
 * Shows a small progress dialog for a long action, with a status bar fed by a status manager, a
 * blinking busy indicator and a Cancel button. When run, it starts the indicator, hands itself to
 * the client's actionStart, then disposes itself and reports actionDone. Cancel tells the client
 * through actionCancel and clears the client reference. A cancel that arrives before actionStart
 * returns therefore skips actionDone.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEStatusManager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LEActionDialog
    extends Dialog
    implements Runnable, ActionListener
{
    LEStatusBar     m_statusBar;
    Button          m_cancel;
    LEActionClient  m_client;
    LEBusyPanel     m_busy;

    public LEActionDialog
        (Frame parent, String title, LEActionClient client,
         LEStatusManager mgr) {
        this (parent, title, client, mgr, false);
    }

    public LEActionDialog (Frame parent, String title, LEActionClient client,
        LEStatusManager mgr, boolean modal) {
        super (parent, modal);
        setLayout (new BorderLayout (0, 0));

        // Add the status bar.

        m_statusBar = new LEStatusBar (LEBorderPanel.BORDER_NONE, Label.CENTER,
            mgr);
        // Wait cursors over the status bar and busy panel, with a default cursor on Cancel, mark
        // the button as the only live control.
        m_statusBar.setCursor (Cursor.getPredefinedCursor
            (Cursor.WAIT_CURSOR));
        add ("Center", m_statusBar);

        // Add the busy panel.

        Panel p = new Panel (new BorderLayout (0, 0));
        m_busy = new LEBusyPanel (LEBusyPanel.VERTICAL);
        m_busy.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        p.add ("East", m_busy);

        // Add the cancel button.

        Panel btnp = new Panel();
        btnp.setLayout (new FlowLayout (FlowLayout.CENTER, 0, 0));
        m_cancel = new Button ("Cancel");
        m_cancel.setCursor (Cursor.getPredefinedCursor
            (Cursor.DEFAULT_CURSOR));
        m_cancel.addActionListener (this);
        btnp.add (m_cancel);
        p.add ("Center", btnp);

        add ("South", p);
        setTitle (title);
        m_client = client;
    }

    public void addNotify() {
        super.addNotify();
        Insets insets = getInsets();
        // The 300 by 100 content area is padded by the frame insets, which are known only once the
        // peer exists. With insets of 4 at the sides and bottom and 23 on top, the window is 308
        // by 127.
        LEUiUtils.CenterDialog (this, 300 + insets.left + insets.right,
            100 + insets.top + insets.bottom);
    }

    public void run() {
        // If an action client exists then first mark this
        // dialog as busy.

        if (m_client != null) {
            m_busy.start();
            m_client.actionStart (this);
        }

        // The dialog is disposed as soon as actionStart returns, whether the action finished or
        // was cancelled; with no client it is disposed at once.
        dispose();

        // The action is over so clean up and let the
        // action client know we're done.

        LEActionClient client = m_client;
        // m_client is read again here because Cancel may have nulled it while actionStart ran. In
        // that case the indicator is already stopped and actionDone is not called.
        if (client != null) {
            m_busy.stop();
            m_statusBar.stop();
            client.actionDone (this);
        }
    }

    public LEStatusBar getStatusBar() {
        return (m_statusBar);
    }

    public void actionPerformed (ActionEvent e) {
        if (m_client != null) {
            m_client.actionCancel (this);
        }
        m_client = null;
        m_busy.stop();
        m_statusBar.stop();
        setVisible (false);
    }
}
