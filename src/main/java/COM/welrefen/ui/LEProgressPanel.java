package COM.welrefen.ui;

import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEObserver;
import COM.welrefen.util.LEThreadStatus;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Panel;

/*! 
 *  Provides a panel for displaying
 *  a progress bar.
 *
 */
public class LEProgressPanel extends Panel implements LEObserver {
    /* Member variables */

    /* The progress bar */
    LEProgressBar m_bar;

    /* The status text area */
    LETextArea m_text;

    /* Observable */
    LEObservable m_obs;

    /*!
     * Constructor.
     *
     * \param obs [in] the object to watch.
     */
    public LEProgressPanel(LEObservable obs) {
	this("", 0, obs);
    }

    /*!
     * Constructor.
     *
     * \param text [in] The text to diplay initially in the text area.
     * \param percent [in] The percentage completed to make the bar look like.
     * \param obs [in] the object to watch.
     */
    public LEProgressPanel(String text, int percent, LEObservable obs) {
	setLayout(new BorderLayout());

	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	m_text = new LETextArea(text);
	m_text.setEnabled(false);
	add(m_text, BorderLayout.NORTH);

	LEBorderPanel p = new LEBorderPanel(LEBorderPanel.BORDER_INSET);
	p.setInsets(1, 1, 1, 1);
	p.setLayout(new BorderLayout());
	m_bar = new LEProgressBar(percent, null);
	p.add(m_bar, BorderLayout.NORTH);
	add(p, BorderLayout.SOUTH);

	/* Now start watching the observable for status updates. */
	m_obs = obs;
	if(m_obs != null) {
	    m_obs.addObserver(this);
	}
    }

    /*!
     * Stop this panel.
     */
    public void stop() {
	m_bar.stop();

	if (m_obs != null) {
	    m_obs.deleteObserver(this);
	}
	
    }

    /* The last appended line in the text area to prevent flickering.
     */
    String m_lastText = "";

    /*!
     * Append text to the text area in this panel.
     *
     * \param text [in] text to append to this text area.
     */
    private void appendText(String text) {
	if ((text.length() > 0) && !m_lastText.equals(text)) {
	    m_lastText = text;
	    text = text + "\n";
	    m_text.append(text);
	    m_text.invalidate();
	    m_text.validate();
	}
    }

    /*!
     * From LEObserver.
     */
    public void update(LEObservable source, Object arg) {
	if (arg instanceof LEThreadStatus) {
	    LEThreadStatus st = (LEThreadStatus) arg;
	    appendText(st.getMessage());
	    m_bar.update(source, st);
	}
    }
}
