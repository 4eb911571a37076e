/*
 * Edits one IP filter rule through an AWT form. getPanel builds the form once and keeps it,
 * setRule copies the rule's string properties into the widgets, and applyChanges writes the widget
 * values back into that same rule object when apply is pressed. The selected protocol decides
 * which controls are enabled: port comparisons for tcp and udp, the established checkbox for tcp
 * alone, the ICMP type for icmp, and the protocol number for "protocol". Item and text events mark
 * the editor changed and refresh the apply and cancel buttons, but they are ignored while no rule
 * is loaded. getPanel must run before setRule, clearRule or setEnabled, because those methods use
 * widgets that createPanel constructs.
 */
import COM.welrefen.model.LEFilterRule;
import COM.welrefen.model.LEIPRule;
import COM.welrefen.ui.LECompGrid;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LEScrollPanel;
import COM.welrefen.ui.LEScrollablePanel;
import COM.welrefen.ui.LETextField;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEDebug;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

/**
 * The Rule Editor for IPFilterRules. This is the class that
 * handles the drawing and laying out of the IPFilterRule editing
 * panel.
 */
public class LEIPRuleEditor extends LERuleEditor implements ItemListener, ActionListener, TextListener {
    /**
     * Service names offered in both port pickers. processPortNumber turns each one back into a
     * port string, so a name added here needs a matching branch there or it yields "" and fills
     * nothing.
     */
    private static final String DNS = "dns";
    private static final String FTP = "ftp";
    private static final String FTP_DATA = "ftp-data";
    private static final String HTTP = "http";
    private static final String IMAP3 = "imap3";
    private static final String NNTP = "nntp";
    private static final String NTP = "ntp";
    private static final String POP3 = "pop3";
    private static final String SMTP = "smtp";
    private static final String SNMP = "snmp";
    private static final String TELNET = "telnet";

    /**
     * Labels offered in the ICMP type picker. processICMPType maps each label to its numeric type,
     * and it has one branch per label.
     */
    private static final String ECHO_REPLY = "echo reply";
    private static final String DEST_UNREACH = "dest unreachable";
    private static final String SRC_QUENCH = "source quench";
    private static final String REDIRECT = "redirect";
    private static final String ECHO = "echo";
    private static final String TIME_EXCEED = "time exceeded";
    private static final String TIMESTAMP = "timestamp";
    private static final String TIMESTAMP_REPLY = "timestamp reply";
    private static final String INFO_REQ = "information request";
    private static final String INFO_REPLY = "information reply";

    /**
     * Null before setRule and after clearRule. Both listener methods return early while it is
     * null, and applyChanges is only reached when it is non-null.
     */
    LEIPRule m_rule;     // The IPRule we're currently editing

    /**
     * When this box is unchecked, applyChanges stores an empty comparison and port "0" for the
     * source side.
     */
    Checkbox m_src_on;   // Selects whether src port is used
    Checkbox m_dst_on;   // Selects whether dest port is used

    /**
     * Stored as "on" or "off" by applyChanges. setRule checks the box only for the exact value
     * "on".
     */
    Checkbox m_log;      // Toggles logging
    Checkbox m_notify;   // Toggles notify
    /**
     * applyChanges writes "on" only while this box is enabled, and enableTCPOptions is the only
     * protocol handler that enables it.
     */
    Checkbox m_estab;    // Toggles established

    // All of the labels for the options
    Label m_src_addr_label;
    Label m_dst_addr_label;
    Label m_proto_label;
    Label m_proto_number_label;
    Label m_src_port_label;
    Label m_dst_port_label;
    Label m_icmp_label;
    Label m_options_label;
    Label m_src_cmp_label;
    Label m_dst_cmp_label;
    Label m_log_label;
    Label m_notify_label;
    Label m_estab_label;

    LETextField m_srcaddress;     // The Source address Field
    LETextField m_dstaddress;     // The Destination address Field
    /**
     * Accepts numbers from 0 to 255. Its value is stored only when the protocol choice is
     * "protocol"; for any other protocol "0" is stored instead.
     */
    LETextField m_protocol_num;
    /**
     * Numeric field limited to 1..65535. Its text is stored unvalidated as the src_port value.
     */
    LETextField m_src_port;       // The source port text field
    LETextField m_dst_port;       // The destination port text field
    LETextField m_icmp_type;      // The ICMP type text field

    // The protocol choice
    Choice m_protocol;
    /**
     * Items are "=", ">" and "<" at indexes 0, 1 and 2. setRule and applyChanges translate those
     * indexes to "eq", "gt" and "lt".
     */
    Choice m_src_cmp;             // The source port comparison operator
    /**
     * Used as a picker rather than a stored value. Choosing a service writes its port into
     * m_src_port, and the picker then returns to its blank entry.
     */
    Choice m_src_port_proto;      // Well known source port protocols
    Choice m_dst_cmp;             // The destination comparison operator
    Choice m_dst_port_proto;      // Well known destination port protocols
    Choice m_icmp_type_choice;


    /**
     * Constructs an IPRuleEditor
     */
    public
    LEIPRuleEditor(LEFilterMediator a_mediator, Container a_container) {
        super();

        // Clearing the panel reference makes the first getPanel call build the form, and that
        // build creates the widgets this editor's other methods use.
        s_edit_panel = null;

        m_mediator  = a_mediator;
        m_changed   = false;
        m_container = a_container;
    }


    /**
     * Get the editor panel. If its null then it is not created
     * yet. Create it and add all the necessary components,
     * listeners, etc. Set the m_changed boolean to false
     * and update the apply and cancel buttons accordingly.
     */
    public Panel
    getPanel() {

        // The panel is built on the first call only. Later calls return the same widgets, still
        // holding whatever values the last setRule or clearRule left in them.
        if (s_edit_panel == null) {
            s_edit_panel = createPanel();
        }

        // Since we are editing a rule the changed
        // state should be false.
        // Set the apply and cancel buttons according to
        // the changed var.
        m_changed = false;
        updateActionButtons(m_changed);

        return s_edit_panel;
    }


    /**
     * Switches the editable controls, their labels, and the apply and cancel buttons in one step.
     * It does not consult the selected protocol, so passing true also turns on the ICMP, port and
     * protocol-number fields, whatever protocol is chosen.
     */
    public void 
    setEnabled(boolean a_enable) {
        m_permit.setEnabled(a_enable);
        m_deny.setEnabled(a_enable);

        m_src_on.setEnabled(a_enable);
        m_dst_on.setEnabled(a_enable);

        m_log.setEnabled(a_enable);
        m_log_label.setEnabled(a_enable);

        m_notify.setEnabled(a_enable);
        m_notify_label.setEnabled(a_enable);

        m_estab.setEnabled(a_enable);
        m_estab_label.setEnabled(a_enable);

        m_action_label.setEnabled(a_enable);
        m_src_addr_label.setEnabled(a_enable);
        m_dst_addr_label.setEnabled(a_enable);
        m_proto_label.setEnabled(a_enable);
        m_proto_number_label.setEnabled(a_enable);
        m_src_port_label.setEnabled(a_enable);
        m_dst_port_label.setEnabled(a_enable);
        m_icmp_label.setEnabled(a_enable);
        m_srcaddress.setEnabled(a_enable);
        m_dstaddress.setEnabled(a_enable);
        m_protocol_num.setEnabled(a_enable);
        m_src_port.setEnabled(a_enable);
        m_dst_port.setEnabled(a_enable);
        m_icmp_type.setEnabled(a_enable);

        m_protocol.setEnabled(a_enable);

        m_src_cmp_label.setEnabled(a_enable);
        m_src_cmp.setEnabled(a_enable);
        m_src_port_proto.setEnabled(a_enable);

        m_dst_cmp_label.setEnabled(a_enable);
        m_dst_cmp.setEnabled(a_enable);
        m_dst_port_proto.setEnabled(a_enable);

        m_apply.setEnabled(a_enable);
        m_cancel.setEnabled(a_enable);
    }


    /**
     * Toggle the state of all the checkboxes and initialize all the
     * input fields to the values in the rule.
     */
    public void
    setRule(LEFilterRule a_rule) {
        String str;

        // We only handle rule of type LEIPRule
        if (!(a_rule instanceof LEIPRule)) {
            return;
        }

        m_rule = (LEIPRule) a_rule;

        // Any action other than "permit" selects deny. The property values are cast to String, and
        // the code calls equals on them.
        str = (String) a_rule.get("action");

        if (str.equals("permit")) {
            m_permit.setState(true);
        } else {
            m_deny.setState(true);
        }

        m_srcaddress.setText((String) a_rule.get("source"));

        m_dstaddress.setText((String) a_rule.get("destination"));

        str = (String) a_rule.get("protocol");
        // The rule's protocol string is selected by name, so it should be one of the items added
        // in createProtocolChoice.
        m_protocol.select(str);

        // Each branch enables the controls for its protocol and blanks the fields that do not
        // apply, so values from a previously shown rule do not linger in disabled fields.
        if (str.equals("tcp")) {
            enableTCPOptions();
            m_icmp_type.setText("");
            m_protocol_num.setText("");
        } else if (str.equals("udp")) {
            enableUDPOptions();
            m_icmp_type.setText("");
            m_protocol_num.setText("");
        } else if (str.equals("icmp")) {
            enableICMPOptions();
            m_icmp_type.setText((String) a_rule.get("type"));
            m_protocol_num.setText("");
            m_src_port.setText("");
            m_dst_port.setText("");
        } else if (str.equals("protocol")) {
            // enableIPOptions disables the protocol number field, so the number label and field
            // must be re-enabled after that call, not before it.
            enableIPOptions();
            m_proto_number_label.setEnabled(true);
            m_protocol_num.setEnabled(true);
            m_icmp_type.setText("");
            m_protocol_num.setText((String) a_rule.get("protocol_number"));
            m_src_port.setText("");
            m_dst_port.setText("");
        } else {
            enableIPOptions();
            m_icmp_type.setText("");
            m_protocol_num.setText("");
            m_src_port.setText("");
            m_dst_port.setText("");
        }

        // Comparison properties are read only for tcp and udp. For the other protocols the
        // enable*Options calls above have already unchecked both port boxes.
        if (str.equals("tcp") || str.equals("udp")) {
            str = (String) a_rule.get("src_cmp");

            // The strings "eq", "gt" and "lt" select comparison indexes 0, 1 and 2. Anything else,
            // such as the "" that applyChanges stores for an unused port, unchecks the box and
            // blanks the port.
            if (str.equals("eq")) {
                m_src_cmp.select(0);
                // enableTCPOptions and enableUDPOptions above saw the checkbox state left by the
                // previous rule. The state is set here and enableSrcCmp is called again so that
                // the field enabling matches this rule.
                m_src_on.setState(true);
                enableSrcCmp(true);
                m_src_port.setText((String) a_rule.get("src_port"));
            } else if (str.equals("gt")) {
                m_src_cmp.select(1);
                m_src_on.setState(true);
                enableSrcCmp(true);
                m_src_port.setText((String) a_rule.get("src_port"));
            } else if (str.equals("lt")) {
                m_src_cmp.select(2);
                m_src_on.setState(true);
                enableSrcCmp(true);
                m_src_port.setText((String) a_rule.get("src_port"));
            } else {
                m_src_on.setState(false);
                enableSrcCmp(false);
                m_src_port.setText("");
            }

            str = (String) a_rule.get("dst_cmp");

            if (str.equals("eq")) {
                m_dst_on.setState(true);
                enableDstCmp(true);
                m_dst_cmp.select(0);
                m_dst_port.setText((String) a_rule.get("dst_port"));
            } else if (str.equals("gt")) {
                m_dst_on.setState(true);
                enableDstCmp(true);
                m_dst_cmp.select(1);
                m_dst_port.setText((String) a_rule.get("dst_port"));
            } else if (str.equals("lt")) {
                m_dst_on.setState(true);
                enableDstCmp(true);
                m_dst_cmp.select(2);
                m_dst_port.setText((String) a_rule.get("dst_port"));
            } else {
                m_dst_on.setState(false);
                enableDstCmp(false);
                enableDstCmp(false);
                m_dst_port.setText("");
            }
        }

        // Only the exact value "on" checks the box; "off", or any other text, leaves it unchecked.
        str = (String) a_rule.get("log");
        if (str.equals("on")) {
            m_log.setState(true);
        } else {
            m_log.setState(false);
        }

        str = (String) a_rule.get("notify");
        if (str.equals("on")) {
            m_notify.setState(true);
        } else {
            m_notify.setState(false);
        }

        str = (String) a_rule.get("estab");
        if (str.equals("on")) {
            m_estab.setState(true);
        } else {
            m_estab.setState(false);
        }

        // The changed state should be false here.
        // Set the apply and cancel buttons according to the changed
        // state of the editor.
        m_changed = false;
        updateActionButtons(m_changed);
    }

    /**
     * Returns the rule being edited. Applied changes are written
     * into this original rule.
     */
    public LEFilterRule 
    getRule() {
        // Returns the same object that applyChanges changes and passes to the mediator. It is null
        // after clearRule or before the first setRule.
        return m_rule;
    }

    /**
     * Set all the fields to their default values
     */
    public void
    clearRule() {
        // Clearing the rule first makes both listener methods return early for any event that the
        // resets below might raise.
        m_rule = null;

        m_permit.setState(true);

        m_srcaddress.setText("");
        m_dstaddress.setText("");

        // Index 0 is "ip" in the protocol choice.
        m_protocol.select(0);
        m_protocol_num.setText("");
        m_icmp_type.setText("");

        m_src_on.setState(false);
        m_src_cmp.select(0);
        m_src_port.setText("");

        m_dst_on.setState(false);
        m_dst_cmp.select(0);
        m_dst_port.setText("");

        m_log.setState(false);
        m_notify.setState(false);
        m_estab.setState(false);

        // The buttons are disabled directly rather than through updateActionButtons, and m_changed
        // is left as it was.
        m_apply.setEnabled(false);
        m_cancel.setEnabled(false);
    }

    /**
     * Called whenever any one of the checkboxes, choices or list items
     * changes in the Item Panel. We disable and enable fields according
     * to the state of these cells
     */
    public void 
    itemStateChanged(ItemEvent e) {
        String selected_item;
        String tmp;

        // With no rule loaded, no change is recorded and the buttons are not refreshed.
        if (m_rule == null) {
            return;
        }

        ItemSelectable ie = e.getItemSelectable();

        // In all the following states the changed
        // bit will be true. Set it true since something
        // changed.
        m_changed = true;

        // Picking a protocol re-runs the same enabling logic that setRule uses, but the fields
        // already typed are not blanked. applyChanges later ignores the fields that do not apply
        // to the chosen protocol.
        if (ie == m_protocol) {
            selected_item = m_protocol.getSelectedItem();
            // enableIPOptions turns off the protocol number field, so the field is switched back
            // on afterwards.
            if (selected_item.equals("protocol")) {
                enableIPOptions();
                m_proto_number_label.setEnabled(true);
                m_protocol_num.setEnabled(true);
            } else if (selected_item.equals("icmp")) {
                m_proto_number_label.setEnabled(false);
                m_protocol_num.setEnabled(false);
                enableICMPOptions();
            } else if (selected_item.equals("tcp")) {
                enableTCPOptions();
            } else if (selected_item.equals("udp")) {
                enableUDPOptions();
            } else {
                enableIPOptions();
            }
        } else if (ie == m_src_port_proto) {
            // A blank selection returns "" and leaves the port text unchanged. For example,
            // choosing "http" writes "80" into the source port field.
            tmp = processPortNumber(m_src_port_proto);
            if (!tmp.equals("")) {
                m_src_port.setText(tmp);
            }
            // Puts the picker back on its blank first entry once the port text has been filled.
            m_src_port_proto.select(0);
        } else if (ie == m_dst_port_proto) {
            tmp = processPortNumber(m_dst_port_proto);
            if (!tmp.equals("")) {
                m_dst_port.setText(tmp);
            }
            m_dst_port_proto.select(0);     
        } else if (ie == m_src_on) {
            // The checkbox state goes straight to the comparison, port and picker controls of the
            // same side. Log, notify, established and the comparison choices reach no branch here;
            // they only set the changed flag.
            enableSrcCmp(m_src_on.getState());
        } else if (ie == m_dst_on) {
            enableDstCmp(m_dst_on.getState());
        } else if (ie == m_icmp_type_choice) {
            tmp = processICMPType(m_icmp_type_choice);
            if (!tmp.equals("")) {
                m_icmp_type.setText(tmp);
            }
            m_icmp_type_choice.select(0);
        }

        // Change state of apply and cancel buttons
        // according to the changed bit
        updateActionButtons(m_changed);
    }

    /**
     * Called for any text value change
     */
    public void
    textValueChanged(TextEvent e) {

        if (m_rule == null) {
            return;
        }

        // Set the changed state here since
        // we had a text change
        m_changed = true;

        // Change state of apply and cancel buttons
        // according to the changed bit
        updateActionButtons(m_changed);
    }

    /**
     * The action listener for the apply and cancel buttons
     */
    public void 
    actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();

        // Apply
        if (action.equals("apply")) {
            // On a failed validation applyChanges returns false, so m_changed stays true and the
            // buttons remain active while the user corrects the address.
            if (m_rule != null && applyChanges()) {
                // The mediator receives the same rule object that was just changed in place.
                m_mediator.editApplied(m_rule);
                m_changed = false;
            }
        }
        // Cancel
        else if (action.equals("cancel")) {
            // If m_rule is null, setRule returns at its type test, because null is not an instance
            // of any type, and nothing is reloaded.
            setRule(m_rule); // cancel implies setting everything
                             // to the values in the current rule
            m_changed = false;
        }

        // Change state of apply and cancel buttons
        // according to the changed bit
        updateActionButtons(m_changed);
    }

    /**
     * Create a panel which contains the edit panel
     */
    private Panel
    createPanel() {
        // Define the panel we want to draw
        Panel panel = new Panel(new BorderLayout(5, 5));

        // Six rows by four columns of cells. Columns 0 and 1 hold label and control pairs for the
        // action, the addresses, the protocol and the ports. Columns 2 and 3 hold the protocol
        // number, the ICMP type, log, notify and established. The last pair is filled with empty
        // labels so every cell holds a component.
        Component cells[][] = new Component[6][4];

        m_action_label = new Label("Rule Action:");
        m_action_label.setFont(LEFont.getBoldFont());
        // The action label and the protocol number label start disabled. They are switched on
        // later by setEnabled or by the protocol logic.
        m_action_label.setEnabled(false);
        cells[0][0] = m_action_label;
        cells[0][1] = createActionPanel();

        m_src_addr_label = new Label("Source Address:");
        m_src_addr_label.setFont(LEFont.getBoldFont());
        cells[1][0] = m_src_addr_label;
        m_srcaddress = new LETextField(20);
        m_srcaddress.addTextListener(this);
        cells[1][1] = m_srcaddress;

        m_dst_addr_label = new Label("Destination Address:");
        m_dst_addr_label.setFont(LEFont.getBoldFont());
        cells[2][0] = m_dst_addr_label;
        m_dstaddress = new LETextField(20);
        m_dstaddress.addTextListener(this);
        cells[2][1] = m_dstaddress;

        m_proto_label = new Label("Protocol:");
        m_proto_label.setFont(LEFont.getBoldFont());
        cells[3][0] = m_proto_label;
        cells[3][1] = createProtocolChoice();

        m_src_cmp_label = new Label("Source Port:");
        m_src_cmp_label.setFont(LEFont.getBoldFont());
        cells[4][0] = m_src_cmp_label;
        cells[4][1] = createSrcPortPanel();

        m_dst_cmp_label  = new Label("Destination Port:");
        m_dst_cmp_label .setFont(LEFont.getBoldFont());
        cells[5][0] = m_dst_cmp_label;
        cells[5][1] = createDstPortPanel();

        m_proto_number_label = new Label("Protocol Number:");
        m_proto_number_label.setFont(LEFont.getBoldFont());
        m_proto_number_label.setEnabled(false);
        cells[0][2] = m_proto_number_label;
        m_protocol_num = new LETextField(3);
        m_protocol_num.setEnabled(false);
        m_protocol_num.setNumeric(true);
        // Bounds match a one-byte protocol number, from 0 to 255.
        m_protocol_num.setBounds(0L, 255L);
        m_protocol_num.addTextListener(this);
        cells[0][3] = m_protocol_num;

        m_icmp_label = new Label("ICMP Type:");
        m_icmp_label.setFont(LEFont.getBoldFont());
        m_icmp_label.setEnabled(false);
        cells[1][2] = m_icmp_label;
        cells[1][3] = createICMPTypePanel();

        m_log_label = new Label("Log:");
        m_log_label.setFont(LEFont.getBoldFont());
        cells[2][2] = m_log_label;
        m_log = new Checkbox("");
        m_log.addItemListener(this);
        cells[2][3] = m_log;

        m_notify_label = new Label("Notify:");
        m_notify_label.setFont(LEFont.getBoldFont());
        cells[3][2] = m_notify_label;
        m_notify = new Checkbox("");
        m_notify.addItemListener(this);
        cells[3][3] = m_notify;

        m_estab_label = new Label("Established:");
        m_estab_label.setFont(LEFont.getBoldFont());
        cells[4][2] = m_estab_label;
        m_estab = new Checkbox("");
        m_estab.addItemListener(this);
        cells[4][3] = m_estab;

        cells[5][2] = new Label("");
        cells[5][3] = new Label("");

        LECompGrid grid = new LECompGrid(cells, 5);
        // The grid is wrapped in a scrollable panel placed in the center, with the button panel to
        // the south.
        LEScrollablePanel spanel = new LEScrollablePanel(grid, true, true);
        panel.add("Center", new LEScrollPanel(spanel));

        panel.add("South", createButtonPanel());

        // And return the panel
        return panel;
    }

    /**
     * Create a choice containing the supported protocols
     */
    private Choice
    createProtocolChoice() {
        // setRule, itemStateChanged and applyChanges compare against these exact item strings.
        // Index 0, "ip", is the entry that clearRule selects.
        m_protocol = new Choice();

        m_protocol.addItem("ip");
        m_protocol.addItem("tcp");
        m_protocol.addItem("udp");
        m_protocol.addItem("icmp");
        m_protocol.addItem("ipip");
        m_protocol.addItem("ah");
        m_protocol.addItem("esp");
        m_protocol.addItem("protocol");

        // Starts disabled; it becomes usable through setEnabled.
        m_protocol.setEnabled(false);
        m_protocol.addItemListener(this);

        return m_protocol;
    }

    /**
     * Create the source port panel
     */
    private Panel
    createSrcPortPanel() {
        // The checkbox, comparison choice, label, port field and service picker sit in one
        // left-aligned row. All but the checkbox start disabled, and enableSrcCmp switches them as
        // a group.
        Panel temp = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));

        m_src_on = new Checkbox("");
        m_src_on.setState(false);
        m_src_on.addItemListener(this);
        temp.add(m_src_on);

        m_src_cmp = new Choice();
        // The order of these items fixes the index mapping used by setRule and applyChanges: 0 is
        // eq, 1 is gt, 2 is lt.
        m_src_cmp.addItem("=");
        m_src_cmp.addItem(">");
        m_src_cmp.addItem("<");
        m_src_cmp.setEnabled(false);
        m_src_cmp.addItemListener(this);
        temp.add(m_src_cmp);

        m_src_port_label = new Label("port");
        m_src_port_label.setEnabled(false);
        temp.add(m_src_port_label);

        m_src_port = new LETextField(5);
        m_src_port.setNumeric(true);
        m_src_port.setEnabled(false);
        // The field range starts at 1. An unused port is stored as "0" by applyChanges rather than
        // typed into the field.
        m_src_port.setBounds(1L, 65535L);
        m_src_port.addTextListener(this);
        temp.add(m_src_port);

        m_src_port_proto = createPortProtocolChoice();
        m_src_port_proto.setEnabled(false);
        m_src_port_proto.addItemListener(this);
        temp.add(m_src_port_proto);

        return temp;
    }

    /**
     * Create the destination port panel
     */
    private Panel
    createDstPortPanel() {
        // Mirrors createSrcPortPanel for the destination side, with its own checkbox, comparison,
        // field and picker.
        Panel temp = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));

        m_dst_on = new Checkbox("");
        m_dst_on.setState(false);
        m_dst_on.addItemListener(this);
        temp.add(m_dst_on);

        m_dst_cmp = new Choice();
        m_dst_cmp.addItem("=");
        m_dst_cmp.addItem(">");
        m_dst_cmp.addItem("<");
        m_dst_cmp.setEnabled(false);
        m_dst_cmp.addItemListener(this);
        temp.add(m_dst_cmp);

        m_dst_port_label = new Label("port");
        m_dst_port_label.setEnabled(false);
        temp.add(m_dst_port_label);

        m_dst_port = new LETextField(5);
        m_dst_port.setNumeric(true);
        m_dst_port.setEnabled(false);
        m_dst_port.setBounds(1L, 65535L);
        m_dst_port.addTextListener(this);
        temp.add(m_dst_port);

        m_dst_port_proto = createPortProtocolChoice();
        m_dst_port_proto.setEnabled(false);
        m_dst_port_proto.addItemListener(this);
        temp.add(m_dst_port_proto);

        return temp;
    }

    /**
     * Create the ICMP type panel
     */
    private Panel
    createICMPTypePanel() {
        Panel temp = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));

        // Numeric field limited to 0..255. It is filled either by typing or through the picker
        // beside it.
        m_icmp_type = new LETextField(3);
        m_icmp_type.setNumeric(true);
        m_icmp_type.setEnabled(false);
        m_icmp_type.setBounds(0L, 255L);
        m_icmp_type.addTextListener(this);
        temp.add(m_icmp_type);

        m_icmp_type_choice = createICMPChoice();
        m_icmp_type_choice.setEnabled(false);
        m_icmp_type_choice.addItemListener(this);
        temp.add(m_icmp_type_choice);

        return temp;
    }


    /**
     * Create a choice containing the supported well known protocols
     */
    private Choice
    createPortProtocolChoice() {
        Choice temp = new Choice();

        // The blank first entry is the resting state that itemStateChanged returns to.
        // processPortNumber maps it to "".
        temp.addItem("");
        temp.addItem(LEIPRuleEditor.DNS);
        temp.addItem(LEIPRuleEditor.FTP);
        temp.addItem(LEIPRuleEditor.FTP_DATA);
        temp.addItem(LEIPRuleEditor.HTTP);
        temp.addItem(LEIPRuleEditor.IMAP3);
        temp.addItem(LEIPRuleEditor.NNTP);
        temp.addItem(LEIPRuleEditor.NTP);
        temp.addItem(LEIPRuleEditor.POP3);
        temp.addItem(LEIPRuleEditor.SMTP);
        temp.addItem(LEIPRuleEditor.SNMP);
        temp.addItem(LEIPRuleEditor.TELNET);

        return temp;
    }


    /**
     * Create a choice containing the supported ICMP types
     */
    private Choice
    createICMPChoice() {
        Choice temp = new Choice();

        // The blank first entry lets the picker rest with no type chosen. processICMPType finds no
        // match for it and returns "".
        temp.addItem("");
        temp.addItem(LEIPRuleEditor.ECHO_REPLY);
        temp.addItem(LEIPRuleEditor.DEST_UNREACH);
        temp.addItem(LEIPRuleEditor.SRC_QUENCH);
        temp.addItem(LEIPRuleEditor.REDIRECT);
        temp.addItem(LEIPRuleEditor.ECHO);
        temp.addItem(LEIPRuleEditor.TIME_EXCEED);
        temp.addItem(LEIPRuleEditor.TIMESTAMP);
        temp.addItem(LEIPRuleEditor.TIMESTAMP_REPLY);
        temp.addItem(LEIPRuleEditor.INFO_REQ);
        temp.addItem(LEIPRuleEditor.INFO_REPLY);

        return temp;
    }

    /**
     * Enables/Disables the source comparison fields.
     */
    private void 
    enableSrcCmp(boolean state) {
        // Leaves the checkbox and the "Source Port:" label alone; the enable*Options methods set
        // those themselves.
        m_src_cmp.setEnabled(state);
        m_src_port_label.setEnabled(state);
        m_src_port.setEnabled(state);
        m_src_port_proto.setEnabled(state);
    }

    /**
     * Enables/Disables the destination comparison fields.
     */
    private void
    enableDstCmp(boolean state) {
        m_dst_cmp.setEnabled(state);
        m_dst_port_label.setEnabled(state);
        m_dst_port.setEnabled(state);
        m_dst_port_proto.setEnabled(state);
    }

    /**
     * Processes the selected port number and returns a string
     * representation of the selection
     */
    private String
    processPortNumber(Choice choice) {
        // The selected service name is compared against each constant in turn. For example, "ftp"
        // returns "21". A blank or unmatched selection returns "", which the caller treats as
        // "leave the port field alone".
        String str = choice.getSelectedItem();

        if (str.equals("")) {
            return "";
        }

        if (str.equals(LEIPRuleEditor.FTP)) {
            return "21";
        }
        if (str.equals(LEIPRuleEditor.FTP_DATA)) {
            return "20";
        }
        if (str.equals(LEIPRuleEditor.SMTP)) {
            return "25";
        }
        if (str.equals(LEIPRuleEditor.HTTP)) {
            return "80";
        }
        if (str.equals(LEIPRuleEditor.DNS)) {
            return "53";
        }
        if (str.equals(LEIPRuleEditor.TELNET)) {
            return "23";
        }
        if (str.equals(LEIPRuleEditor.NTP)) {
            return "123";
        }
        if (str.equals(LEIPRuleEditor.NNTP)) {
            return "119";
        }
        if (str.equals(LEIPRuleEditor.SNMP)) {
            return "161";
        }
        if (str.equals(LEIPRuleEditor.IMAP3)) {
            return "220";
        }
        if (str.equals(LEIPRuleEditor.POP3)) {
            return "110";
        }

        return "";   
    }

    /**
     * Processes the selected icmp type and returns a string 
     * representation of the selection
     */
    private String 
    processICMPType(Choice choice) {
        // Same lookup scheme as processPortNumber. For example, "echo" returns "8", and the blank
        // entry falls through to "".
        String str = choice.getSelectedItem();

        if (str.equals(LEIPRuleEditor.ECHO_REPLY)) {
            return "0";
        }
        if (str.equals(LEIPRuleEditor.DEST_UNREACH)) {
            return "3";
        }
        if (str.equals(LEIPRuleEditor.SRC_QUENCH)) {
            return "4";
        }
        if (str.equals(LEIPRuleEditor.REDIRECT)) {
            return "5";
        }
        if (str.equals(LEIPRuleEditor.ECHO)) {
            return "8";
        }
        if (str.equals(LEIPRuleEditor.TIME_EXCEED)) {
            return "11";
        }
        if (str.equals(LEIPRuleEditor.TIMESTAMP)) {
            return "13";
        }
        if (str.equals(LEIPRuleEditor.TIMESTAMP_REPLY)) {
            return "14";
        }
        if (str.equals(LEIPRuleEditor.INFO_REQ)) {
            return "15";
        }
        if (str.equals(LEIPRuleEditor.INFO_REPLY)) {
            return "16";
        }

        return "";
    }

    /**
     * Enable ICMP options in the Item Panel
     */
    private void
    enableICMPOptions() {
        // Unchecking both port boxes means that switching back to tcp or udp shows the port
        // controls disabled until the boxes are checked again.
        m_icmp_label.setEnabled(true);
        m_icmp_type.setEnabled(true);
        m_icmp_type_choice.setEnabled(true);

        m_estab_label.setEnabled(false);
        m_estab.setEnabled(false);

        m_src_on.setState(false);
        m_src_on.setEnabled(false);
        m_src_cmp_label.setEnabled(false);
        enableSrcCmp(false);

        m_dst_on.setState(false);
        m_dst_on.setEnabled(false);
        m_dst_cmp_label.setEnabled(false);
        enableDstCmp(false);

        m_proto_number_label.setEnabled(false);
        m_protocol_num.setEnabled(false);
    }

    /**
     * Enable IP options in the Item Panel
     */
    private void
    enableIPOptions() {
        // Used for ip, ipip, ah, esp and "protocol". Every protocol-specific control is turned
        // off, and the "protocol" callers then re-enable the number field.
        m_icmp_label.setEnabled(false);
        m_icmp_type.setEnabled(false);
        m_icmp_type_choice.setEnabled(false);

        m_estab_label.setEnabled(false);
        m_estab.setEnabled(false);

        m_src_on.setState(false);
        m_src_on.setEnabled(false);
        m_src_cmp_label.setEnabled(false);
        enableSrcCmp(false);
        m_dst_on.setState(false);
        m_dst_on.setEnabled(false);
        m_dst_cmp_label.setEnabled(false);
        enableDstCmp(false);

        m_proto_number_label.setEnabled(false);
        m_protocol_num.setEnabled(false);
    }

    /**
     * Enable TCP options in the Item Panel
     */
    private void
    enableTCPOptions() {
        // The port controls are enabled only if their checkbox is already checked, so the user's
        // earlier choice of comparing ports is kept.
        m_icmp_label.setEnabled(false);
        m_icmp_type.setEnabled(false);
        m_icmp_type_choice.setEnabled(false);

        m_estab_label.setEnabled(true);
        m_estab.setEnabled(true);

        m_src_on.setEnabled(true);
        m_src_cmp_label.setEnabled(true);
        if (m_src_on.getState()) {
            enableSrcCmp(true);
        }
        m_dst_on.setEnabled(true);
        m_dst_cmp_label.setEnabled(true);
        if (m_dst_on.getState()) {
            enableDstCmp(true);
        }

        m_proto_number_label.setEnabled(false);
        m_protocol_num.setEnabled(false);
    }


    /**
     * Enable UDP options in the Item Panel
     */
    private void
    enableUDPOptions() {
        // Same as enableTCPOptions, except that the established checkbox stays disabled.
        m_icmp_label.setEnabled(false);
        m_icmp_type.setEnabled(false);
        m_icmp_type_choice.setEnabled(false);

        m_estab_label.setEnabled(false);
        m_estab.setEnabled(false);

        m_src_on.setEnabled(true);
        m_src_cmp_label.setEnabled(true);

        if (m_src_on.getState()) {
            enableSrcCmp(true);
        }

        m_dst_on.setEnabled(true);
        m_dst_cmp_label.setEnabled(true);
        if (m_dst_on.getState()) {
            enableDstCmp(true);
        }

        m_proto_number_label.setEnabled(false);
        m_protocol_num.setEnabled(false);
    }


    /**
     * Copy all the changes made to the fields into
     * the original rule.
     */
    private boolean
    applyChanges() {

        // Validate both addresses before changing anything
        if (!m_srcaddress.getText().equals("") && !validAddress(m_srcaddress.getText())) {
            // The dialog reports the problem, and returning here leaves the rule untouched,
            // because no set call has happened yet.
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "The source address is invalid!");
            return false;
        }

        if (!m_dstaddress.getText().equals("") && !validAddress(m_dstaddress.getText())) {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "The destination address is invalid!");
            return false;
        }

        // Writes begin only after both addresses have passed validation.
        if (m_permit.getState()) {
            m_rule.set("action","permit");
        } else {
            m_rule.set("action","deny");
        }

        String tmp = m_srcaddress.getText();
        if (tmp.equals("")) {
            m_rule.set("source","0.0.0.0/0");
        } else {
            m_rule.set("source",tmp);
        }

        tmp = m_dstaddress.getText();
        if (tmp.equals("")) {
            m_rule.set("destination","0.0.0.0/0");
        } else {
            m_rule.set("destination",tmp);
        }

        // Protocol check
        String protocol = m_protocol.getSelectedItem();
        m_rule.set("protocol",protocol);

        // Port settings are stored only for tcp and udp. Every other protocol gets an empty
        // comparison and port "0", which setRule treats as "box unchecked".
        if (protocol.equals("tcp") ||
            protocol.equals("udp")) {

            // Handle dst port configuration
            if (m_dst_on.getState()) {
                // Any index other than 0 or 1 is stored as "lt", so index 2, "<", ends up here.
                int index = m_dst_cmp.getSelectedIndex();
                if (index == 0) {
                    m_rule.set("dst_cmp","eq");
                } else if (index == 1) {
                    m_rule.set("dst_cmp","gt");
                } else {
                    m_rule.set("dst_cmp","lt");
                }
                // The port text is stored as typed, with no check that it is non-empty.
                m_rule.set("dst_port",m_dst_port.getText());
            } else {
                m_rule.set("dst_cmp","");
                m_rule.set("dst_port","0");
            }

            // Handle src port configuration
            if (m_src_on.getState()) {
                int index = m_src_cmp.getSelectedIndex();
                if (index == 0) {
                    m_rule.set("src_cmp","eq");
                } else if (index == 1) {
                    m_rule.set("src_cmp","gt");
                } else {
                    m_rule.set("src_cmp","lt");
                }
                m_rule.set("src_port",m_src_port.getText());
            } else {
                m_rule.set("src_cmp","");
                m_rule.set("src_port","0");
            }
        } else {
            m_rule.set("dst_cmp","");
            m_rule.set("dst_port","0");
            m_rule.set("src_cmp","");
            m_rule.set("src_port","0");
        }

        // Handle protocol number configuration
        if (protocol.equals("protocol")) {
            // The protocol number is kept only for "protocol"; every other protocol stores "0".
            m_rule.set("protocol_number",m_protocol_num.getText());
        } else {
            m_rule.set("protocol_number","0");
        }

        // Handle ICMP configuration
        if (protocol.equals("icmp")) {
            // The ICMP type is kept only for icmp; every other protocol stores "".
            m_rule.set("type",m_icmp_type.getText());
        } else {
            m_rule.set("type","");
        }

        // Handle logging
        if (m_log.getState()) {
            m_rule.set("log","on");
        } else {
            m_rule.set("log", "off");
        }

        // Handle notification
        if (m_notify.getState()) {
            m_rule.set("notify","on");
        } else {
            m_rule.set("notify", "off");
        }

        // Handle established connections
        if (m_estab.isEnabled()) {
            // Established is honored only while its checkbox is enabled, which is the case when
            // tcp is selected. A box left checked from an earlier tcp choice is stored as "off"
            // for other protocols.
            if (m_estab.getState()) {
                m_rule.set("estab","on");
            } else {
                m_rule.set("estab", "off");
            }
        } else {
            m_rule.set("estab", "off");
        }
        return true;
    }


    /**
     * Checks to see whether or not the address is in a valid
     * IP or choice net format
     */
    boolean
    validAddress(String address) {
        // Make the easy choice net comparisons first
        if (address.startsWith("=")) {
            // A leading "=" marks a name list, and only the text after it is checked. For example,
            // "=lan/dmz" checks "lan/dmz".
            return validChoiceNetAddress(address.substring(1));
        }

        // check to see if its a valid IP address
        if ((address.indexOf(".") > 0) && (address.indexOf("/") > 0)) {
            return validIPAddress(address);
        }

        return false;
    }


    /**
     * Checks to see if the given address is following the choice
     * net address format.
     */
    boolean
    validChoiceNetAddress(String address) {
        StringTokenizer tokens;
        String str;

        // Each part between slashes may hold only letters, digits and underscores. "lan/dmz_1"
        // passes, while "lan-1" fails. Text with no characters yields no tokens and passes.
        tokens = new StringTokenizer(address,"/");
        while (tokens.hasMoreTokens()) {
            str = tokens.nextToken().toLowerCase();

            int length = str.length();
            char[] chars = str.toCharArray();
            for (int i = 0; i < length; i++) {
                if (!Character.isLetterOrDigit(chars[i]) &&
                    !(chars[i] == '_')) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Validates the input as an IP address. If an IP address is
     * valid it should meet the following criteria:
     *
     * - consist of four numbers separated by dots and a CIDR
     *   number after a slash
     * - each segment of the address should be in between 0 and 255
     * - the CIDR address should be in between 0 and 32
     * - cannot have a CIDR number of 0 with a non-zero address
     */
    boolean 
    validIPAddress(String address) {
        StringTokenizer tokens;
        int total = 0;
        int cidr = 0;
        int tmp;

        tokens = new StringTokenizer(address,"./");

        // The extra tests require exactly one slash, placed after the last dot, so the prefix
        // length is always the final token.
        if (tokens.countTokens() != 5 ||
            address.indexOf("/") != address.lastIndexOf("/") ||
            address.indexOf("/") < address.lastIndexOf(".")) {
            return false;
        }

        try {
            for (int i=0;i<4;i++) {
                tmp = Integer.parseInt(tokens.nextToken());
                if ((tmp < 0) || (tmp > 255)) {
                    return false;
                }
                // The octets are summed only to detect a non-zero address. For example,
                // 192+168+1+0 totals 361.
                total += tmp;
            }
            tmp = Integer.parseInt(tokens.nextToken());
            if ((tmp < 0) || (tmp > 32)) {
                return false;
            }
            cidr = tmp;
        } catch (Exception e) {
            // A token that is not a number, such as "a" in "a.b.c.d/8", is logged at level 20 and
            // rejected.
            LEDebug.getLog().logln(20,e);
            return false;
        }

        if ((cidr == 0) && (total > 0)) {
            return false;
        }

        return true;
    }
}
