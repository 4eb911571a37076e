/*
 * An IP filter rule:
 * <action> <source> <destination> <protocol> [<protocol number>] [type <t>]
 * [src <cmp> <port>] [dst <cmp> <port>] [estab] [log] [notify]
 * The protocol number is written only for protocol "protocol".
 */
package COM.welrefen.model;

public class LEIPRule extends LEFilterRule {

	static final String[][] s_layout = {
		{ null, "action" }, { null, "source" }, { null, "destination" }, { null, "protocol" },
		{ null, "protocol_number" }, { "type", "type" }, { "src", "src_cmp", "src_port" },
		{ "dst", "dst_cmp", "dst_port" }, { "estab" }, { "log" }, { "notify" } };

	static final String[][] s_defaults = {
		{ "action", "permit" }, { "source", "0.0.0.0/0" }, { "destination", "0.0.0.0/0" },
		{ "protocol", "ip" }, { "protocol_number", "0" }, { "type", "" }, { "src_cmp", "" },
		{ "src_port", "0" }, { "dst_cmp", "" }, { "dst_port", "0" }, { "estab", "off" },
		{ "log", "off" }, { "notify", "off" } };

	public LEIPRule(LEConfigFacility facility, String name, String number) {
		super(facility, name, number);
		}

	public Object clone() {

		LEIPRule config = new LEIPRule(m_facility, m_name, m_number);
		config.copy(this);
		return config;
		}

	String getKind() {
		return null;
		}

	String[][] getLayout() {
		return s_layout;
		}

	String[][] getDefaults() {
		return s_defaults;
		}

	boolean writes(String key) {
		return !key.equals("protocol_number") || value("protocol").equals("protocol");
		}

	}
