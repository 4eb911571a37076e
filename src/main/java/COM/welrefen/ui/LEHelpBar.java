package COM.welrefen.ui;

import COM.welrefen.util.LEHelpManager;
import COM.welrefen.util.LEObservable;
import COM.welrefen.util.LEObserver;

import java.awt.BorderLayout;
import java.awt.Label;

// A bar showing help messages posted through the help manager.

public class LEHelpBar extends LEBorderPanel implements LEObserver
{
    // Members
    Label m_label;
    Thread m_repaint;

    // Constructors
    public LEHelpBar() {
	initLEHelpBar( Label.LEFT );
    }

    public LEHelpBar( int border ) {
	super( border );
	initLEHelpBar( Label.LEFT );
    }

    public LEHelpBar( int border, int labelAlign ) {
	super( border );
	initLEHelpBar( labelAlign );
    }

    // Method to post some new text string to the help bar.
	
    public void setHelpText( String message )
    {
	m_label.setText(message);
	validate();
    }

    // LEObserver interface method to receive help messages
	
    public void update( LEObservable obs, Object arg )
    {
	if ( arg instanceof String )
	    setHelpText((String)arg);
    }

    // Method to finish the HelpBar initialization, used by constructors.
	
    void initLEHelpBar( int alignment )
    {
	setLayout(new BorderLayout(0, 0));
        m_label = new Label("", alignment);
        add("Center",m_label);
	LEHelpManager.GetManager().addObserver(this);
    }
}
