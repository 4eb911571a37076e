package COM.welrefen.forms;

/**
 * A TextField/TextArea used for MAC address fields in the portmaster firmware
 * subclass hexadecimal integer values.
 */
public class LEMACAddressFormLine extends LEIntegerFormLine {
  public static final String VALID = "000000000000 - FFFFFFFFFFFF";

  public LEMACAddressFormLine() {
    setColumns(MAX_WIDTH);
    setHex(true);
    m_pad = MAX_WIDTH;
  }

  /**
   * Get the valid values for this field.  Just the MAC address range
   *
   * @return  A string describing the range of valid values
   */
	public String getValidValues() {
	  return VALID;
	}
}
