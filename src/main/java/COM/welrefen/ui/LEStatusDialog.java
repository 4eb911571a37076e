/*
 * A non-modal "Status" dialog with a busy panel on the left and the current message beside it, fed
 * by the global LEStatusManager. The constructor shows the dialog, starts a thread that starts the
 * busy panel and then revalidates and waits in a loop, and registers as an observer. Each
 * update sets the text and wakes that thread. hideStatus stops both, unregisters and hides the
 * dialog.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEObserver;
import COM.welrefen.util.LEStatusManager;
import COM.welrefen.util.LEThreadStatus;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;

public class LEStatusDialog extends Dialog implements Runnable, LEObserver
    {
        // Members
	LEBusyPanel				m_busy;
	Thread					m_repaint;
	boolean					m_wake;		// set by update until run takes it
	Label					m_status;

    public LEStatusDialog(Frame frame__)
        {
        super(frame__, "Status", false);
		setLayout(new BorderLayout(5, 5));
		m_busy	= new LEBusyPanel(1);
		add("West", m_busy);
		m_status	= new Label("", Label.LEFT);
		add("Center", m_status);
		setVisible(true);
		m_repaint	= new Thread(this, "LEStatusDialog");
		m_repaint.start();
		LEStatusManager.GetManager().addObserver(this);
        }

	/**
		When this method is called this dialog is no longer in use.
	 */
	public void hideStatus()
		{
		m_repaint.interrupt();
		m_busy.stop();
		LEStatusManager.GetManager().deleteObserver(this);
		setVisible(false);
		}

    /**
        centers the dialog once its peer has been created.
     */
    public void addNotify()
        {
        super.addNotify();
		Dimension	dim	= getPreferredSize();
		// Centers the dialog at a fixed width of 400 pixels and its preferred height.
		LEUiUtils.CenterDialog(this, 400, dim.height);
        }

	// observer functions
	public void		update(LEObservable observed__, Object arg__)
		{
		if  (arg__ instanceof LEThreadStatus)
			{
			LEThreadStatus	status	= (LEThreadStatus) arg__;
			
			m_status.setText(status.getMessage());
			
			if  (m_repaint != null)
				synchronized (m_repaint) { m_wake = true; m_repaint.notify(); }
			}
		}

	public void		run()
		{
		m_busy.start();
		
		while (true)
			{
			invalidate();
			validate();
			// Waits here until update wakes the thread (or has woken it since the last pass), so
			// the dialog revalidates for each new message. (A suspended thread could hold a toolkit
			// lock and hang the program.)
			synchronized (m_repaint) {
				try { while (!m_wake) m_repaint.wait(); } catch (InterruptedException e) { return; }
				m_wake = false;
				}
			}
		}

    }	// class LEStatusDialog
