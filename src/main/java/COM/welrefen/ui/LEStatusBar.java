/*
 * Shows the latest status message from an LEStatusManager in a left- or custom-aligned label,
 * using a helper thread that repaints on demand. Construction registers the bar as an observer and
 * starts the thread. Each update sets the label text and wakes the thread, which repaints, syncs
 * the toolkit and waits again. stop ends the thread and unregisters the bar.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEObserver;
import COM.welrefen.util.LEStatusManager;
import COM.welrefen.util.LEThreadStatus;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Toolkit;

/**
 *	This class is necessary for displaying status messages during
 *	a long operation.
 */
public class LEStatusBar extends LEBorderPanel implements LEObserver, Runnable
	{
        // Members
	Label					m_label;
	Thread					m_repaint;
	boolean					m_wake;		// set by setStatusText until run takes it
	LEStatusManager			m_manager;

    public LEStatusBar(LEStatusManager manager__)
        {
        super();
		initLEStatusBar(Label.LEFT, manager__);
        }

    public LEStatusBar(int border__, LEStatusManager manager__)
        {
        super(border__);
		initLEStatusBar(Label.LEFT, manager__);
        }

    public LEStatusBar(int border__, int label_align__,
					LEStatusManager manager__)
        {
        super(border__);
		initLEStatusBar(label_align__, manager__);
        }

	public void		setStatusText(String txt__)
		{
		m_label.setText(txt__);
		validate();
		// Wakes the repaint thread that is parked in run's wait, or leaves the wake for it.
		synchronized (m_repaint) { m_wake = true; m_repaint.notify(); }
		}
		
	public void		update(LEObservable observed__, Object arg__)
		{
		if  (arg__ instanceof LEThreadStatus)
			{
			LEThreadStatus	status	= (LEThreadStatus) arg__;
			
			// A finished operation clears the label instead of showing a final message.
			if  (status.isDone())
				{
				setStatusText(null);
				}
			else
				{
				setStatusText(status.getMessage());
				}
			}
		}
		
	public	void	stop()
		{
		m_repaint.interrupt();
		m_manager.deleteObserver(this);
		}

	public void		run()
		{
		while (true)
			{
			// Parks until setStatusText wakes it; each wake (or several while it repaints) gives
			// one repaint and one toolkit sync. (A suspended thread could hold a toolkit lock and
			// hang the program.)
			synchronized (m_repaint) {
				try { while (!m_wake) m_repaint.wait(); } catch (InterruptedException e) { return; }
				m_wake = false;
				}
			repaint();
			Toolkit.getDefaultToolkit().sync();
			}
		}
		
	void	initLEStatusBar(int align__, LEStatusManager manager__)
		{
		setLayout(new BorderLayout(0, 0));
		m_label	= new Label("", align__);
		add(BorderLayout.CENTER, m_label);
		m_manager	= manager__;
		manager__.addObserver(this);
		m_repaint	= new Thread(this);
		m_repaint.start();
		}

    }	// class LEStatusBar
