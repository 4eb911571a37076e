/*
 * Offers, in a confirm dialog, a choice between creating a rule from scratch and a disabled wizard
 * option. On "OK" with the scratch option selected, it builds an IP, IPX or SAP rule according to
 * the type given at construction. Each new rule receives default string values for every field its
 * init method sets before it is handed to the mediator.
 */
import COM.welrefen.model.LEIPRule;
import COM.welrefen.model.LEIPXRule;
import COM.welrefen.model.LESAPRule;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEConfirmDialog;
import COM.welrefen.ui.LEUiUtils;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class LENewRule implements LEConfirmClient
{
	/**
	 * Rule type codes passed to the constructor; any other value makes createRule create nothing.
	 */
	public static final int IP  = 0;
	public static final int IPX = 1;
	public static final int SAP = 2;

	public static final String DEFAULT_ADDR = "0.0.0.0/0";
	public static final String DEFAULT_PORT = "0";

	LEFilterMediator  m_mediator;
	Checkbox          m_scratch;
	int               m_rule_type;

	public LENewRule(LEFilterMediator mediator, int type)
	{
		m_mediator  = mediator;
		m_rule_type = type;
	}

	public void createNewRule()
	{
		Container c;
		Checkbox wizard;

		c = new Panel(new GridLayout(3,1));
		c.add(new Label("New rule:"));

		// The group keeps one of the two options selected; scratch starts selected, and the wizard
		// box cannot be chosen.
		CheckboxGroup cbg = new CheckboxGroup();

		m_scratch = new Checkbox("Create new rule from scratch", cbg, true);
		c.add(m_scratch);

		wizard = new Checkbox("Create one or more rules from wizard", cbg, false);
		wizard.setEnabled(false);
		c.add(wizard);

		new LEConfirmDialog(LEUiUtils.GetBaseFrame(), this, c,
						 new String[] {LEConfirmDialog.OK,
							       LEConfirmDialog.CANCEL},
						 null).setVisible(true);
	}

	// LECONFIRMCLIENT
	public void confirmAction(String s, Object o)
	{
		if (s.equals("OK")) {

			// Reads the checkbox after the dialog reports OK; m_scratch comes from the latest
			// createNewRule call.
			if (m_scratch.getState() == true) {
				createRule();
			}
		}
	}

	public void cancelAction(Object o)
	{
	}

	// PRIVATE METHODS
	private void createRule()
	{
		switch (m_rule_type) {
		case LENewRule.IP:
			LEIPRule ipRule  = new LEIPRule (null, "", "");
			initIPRule(ipRule);
			m_mediator.add(ipRule);
			break;
		case LENewRule.IPX:
			LEIPXRule ipxRule = new LEIPXRule(null, "", "");
			initIPXRule(ipxRule);
			m_mediator.add(ipxRule);
			break;
		case LENewRule.SAP:
			LESAPRule sapRule = new LESAPRule(null, "", "");
			initSAPRule(sapRule);
			m_mediator.add(sapRule);
			break;
		}
	}

	private void initIPRule(LEIPRule rule)
	{
		rule.set("action", "permit");
		rule.set("dst_cmp", "");
		rule.set("dst_port", DEFAULT_PORT);
		rule.set("destination", DEFAULT_ADDR);
		rule.set("estab", "off");
		rule.set("log", "off");
		rule.set("notify", "off");
		rule.set("protocol", "ip");
		rule.set("protocol_number", "0");
		rule.set("source", DEFAULT_ADDR);
		rule.set("src_cmp", "");
		rule.set("src_port", DEFAULT_PORT);
		rule.set("type", "");
	}

	private void initIPXRule(LEIPXRule rule)
	{
		rule.set("action", "permit");
		// Empty cmp strings give the off state that LEIPXRuleEditor.setRule expects, and the
		// non-null values keep its equals calls from throwing.
		rule.set("dst_cmp", "");
		rule.set("dst_net", "");
		rule.set("dst_host", "");
		rule.set("dst_socket", "");
		rule.set("src_cmp", "");
		rule.set("src_host", "");
		rule.set("src_net", "");
		rule.set("src_socket", "");
	}

	private void initSAPRule(LESAPRule rule)
	{
		rule.set("action", "permit");
		rule.set("cmp", "");
		rule.set("server", "");
		rule.set("network", "");
		rule.set("host", "");
		rule.set("socket", "");
	}
}
