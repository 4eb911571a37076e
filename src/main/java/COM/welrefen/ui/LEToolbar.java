/*
 * A panel that places appended buttons and empty label spacers left to right with FlowLayout; no
 * listeners are attached to the buttons here.
 */
package COM.welrefen.ui;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

public class LEToolbar extends Panel
    {
    public LEToolbar()
        {
        super();
		setLayout(new FlowLayout());
        }

	public void appendButton(String title)
		{
		Button button = new Button(title);
		add(button);
		}

	public void appendSpacer()
		{
		Label spacer = new Label();
		add(spacer);
		}

    }	// class LEToolbar
