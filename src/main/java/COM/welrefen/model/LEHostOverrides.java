/*
 * The host override settings (attributes 327-331) of an asynchronous port, as read from the
 * device.
 */
package COM.welrefen.model;

public class LEHostOverrides extends LEConfig {

	public LEHostOverrides(LEConfigFacility facility, String board) {
		super(facility, board);
		}

	public Object clone() {

		LEHostOverrides config = new LEHostOverrides(m_facility, m_board);
		config.copy(this);
		return config;
		}

	}
