/*
 * Asks for a new filter name in an OK/Cancel confirm dialog and, when the dialog reports "OK",
 * adds an LEFilter with that name to the mediator; cancel is ignored.
 */
import COM.welrefen.model.LEFilter;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEConfirmDialog;
import COM.welrefen.ui.LETextField;
import COM.welrefen.ui.LEUiUtils;

import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LENewFilter implements LEConfirmClient
{
	LEFilterMediator m_mediator;
	LETextField m_filter_name;

	public LENewFilter(LEFilterMediator mediator)
	{
		m_mediator = mediator;
	}

	public void createNewFilter()
	{
		Container c;

		// Replaced on each call, so confirmAction reads the field from the latest dialog.
		m_filter_name = new LETextField(16);

		c = new Panel();
		c.add(new Label("New filter name: "));
		c.add(m_filter_name);

		new LEConfirmDialog(LEUiUtils.GetBaseFrame(), this, c,
						 new String[] {LEConfirmDialog.OK,
							       LEConfirmDialog.CANCEL},
						 null).setVisible(true);
	}

	// LECONFIRMCLIENT
	public void confirmAction(String s, Object o)
	{
		LEFilter f;
		if (s.equals("OK")) {
			f = new LEFilter(null, m_filter_name.getText());
			m_mediator.add(f);
		}
	}

	public void cancelAction(Object o)
	{
	}

}
