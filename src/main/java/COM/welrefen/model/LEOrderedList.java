/*
 * A configuration list whose entries are kept by position ("0", "1", ...) in the order they
 * were read.
 */
package COM.welrefen.model;

public class LEOrderedList extends LEConfig {

	public LEOrderedList(LEConfigFacility facility) {
		super(facility);
		}

	public Object clone() {

		LEOrderedList config = new LEOrderedList(m_facility);
		config.copy(this);
		return config;
		}

	public int length() {
		return m_order.size();
		}

	public Object get(int index) {
		return m_values.get(m_order.elementAt(index));
		}

	public void clearList() {

		m_values.clear();
		m_order.removeAllElements();
		}

	/**
	 * Appends a new entry made by createConfig and returns it.
	 */
	public LEConfig addConfig() {
		return getConfig(Integer.toString(length()));
		}

	public void addField(Object value) {
		setField(Integer.toString(length()), value);
		}

	}
