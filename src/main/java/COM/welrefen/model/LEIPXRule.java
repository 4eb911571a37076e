/*
 * An IPX filter rule:
 * ipx <action> [src-net <hex>] [src-host <hex>] [src-socket <cmp> <n>]
 * [dst-net <hex>] [dst-host <hex>] [dst-socket <cmp> <n>]
 */
package COM.welrefen.model;

public class LEIPXRule extends LEFilterRule {

	/**
	 * Each row starts with a command keyword, or null when there is none, followed by the field
	 * keys written after it, in rule order.
	 */
	static final String[][] s_layout = {
		{ null, "action" }, { "src-net", "src_net" }, { "src-host", "src_host" },
		{ "src-socket", "src_cmp", "src_socket" }, { "dst-net", "dst_net" },
		{ "dst-host", "dst_host" }, { "dst-socket", "dst_cmp", "dst_socket" } };

	/**
	 * Every field but the action defaults to an empty string.
	 */
	static final String[][] s_defaults = {
		{ "action", "permit" }, { "src_net", "" }, { "src_host", "" }, { "src_cmp", "" },
		{ "src_socket", "" }, { "dst_net", "" }, { "dst_host", "" }, { "dst_cmp", "" },
		{ "dst_socket", "" } };

	public LEIPXRule(LEConfigFacility facility, String name, String number) {
		super(facility, name, number);
		}

	public Object clone() {

		LEIPXRule config = new LEIPXRule(m_facility, m_name, m_number);
		config.copy(this);
		return config;
		}

	/**
	 * LEIPRule returns null here, while this value matches the leading "ipx" word of the rule
	 * syntax.
	 */
	String getKind() {
		return "ipx";
		}

	String[][] getLayout() {
		return s_layout;
		}

	String[][] getDefaults() {
		return s_defaults;
		}

	}
