package COM.welrefen.forms;

import COM.welrefen.model.LEAttributes;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.util.LEDebug;

/**
 * A TextField/TextArea used for integer fields in the portmaster firmware
 */
public class LEIntegerFormLine extends LEStringFormLine {
  public static final int MAX_WIDTH = 12;             // Maximum number of digits for a 64 number
  boolean m_minFlag;                                  // Is the min value specified
  long m_min;                                         // Minimum value for a field
  boolean m_maxFlag;                                  // Is the max value set
  long m_max = 0xFFFF;                                // Maximum value for a field
  int m_pad;                                          // Number of digits to optionally pad
  String m_valid;                                     // The valid values string

  public LEIntegerFormLine() {
    setColumns(MAX_WIDTH);
    setNumeric(true);
  }

  public void initFormLine(LEPortMaster server, LEDataSpec spec) {
    super.initFormLine(server, spec);

    if (spec != null) {
      if (spec.getAttribute(LEAttributes.HEX) != null)
        setHex(true);

      String val = (String)spec.getAttribute(LEAttributes.MAXIMUM);
      if (val != null) {
        try {
          if (isHex())
            m_max = Long.parseLong(val, 16);
          else
            m_max = Long.parseLong(val);
          m_maxFlag = true;
          setColumns(val.length());
        } catch (NumberFormatException e) {
          LEDebug.getLog().logln(20, e);
        }
      }
      val = (String)spec.getAttribute(LEAttributes.MINIMUM);
      if (val != null) {
        try {
          if (isHex())
            m_min = Long.parseLong(val, 16);
          else
            m_min = Long.parseLong(val);
          m_minFlag = true;
        } catch (NumberFormatException e) {
          LEDebug.getLog().logln(20, e);
        }
      }
      val = (String)spec.getAttribute(LEAttributes.PADLENGTH);
      if (val != null) {
        try {
          m_pad = Integer.parseInt(val);
        } catch (NumberFormatException e) {
          LEDebug.getLog().logln(20, e);
        }
      }
      if (m_minFlag || m_maxFlag)
        setBounds(m_min, m_max);
    }
  }

  /**
   * Get the value of the field formatted as desired.
   *
   * @return  The value as a string with any padding
   */
  public String getValue() {
    String val = isHex() ? Long.toHexString(getLongValue()) : Long.toString(getLongValue());
    int size = val.length();
    if (m_pad > 0 && (m_minFlag || size > 0)) {
      size = Math.min(size, m_pad);
      StringBuffer buf = new StringBuffer();
      for (int i = size; i < m_pad; i++)
        buf.append('0');
      buf.append(val);
      return new String(buf);
    } else
      return val;
  }

  /**
   * Get the valid values for this field.  Just the integer value number range
   *
   * @return  A string describing the range of valid values
   */
  public String getValidValues() {
    if (m_valid == null) {
      StringBuffer buf = new StringBuffer("Any integer");
      if (m_minFlag && m_maxFlag) {
        buf.append(" between ");
        buf.append(m_min);
        buf.append(" and ");
        buf.append(m_max);
      } else if (m_minFlag) {
        buf.append(" greater than ");
        buf.append(m_min);
      } else if (m_maxFlag) {
        buf.append(" less than ");
        buf.append(m_max);
      }
      m_valid = buf.toString();
    }
    return m_valid;
  }

  /**
   * Determine if the field equals the one passed in as an object.  This is used
   * by the commit method to determine if the field has changed.  Compare the
   * text and the value.
   *
   * @param obj The object to compare against, which should be a string
   * @return  True if the value matches the string, not otherwise
   */
  public boolean equalsField(Object obj) {
    if (obj != null) {
      String value = obj.toString();
      if (getText().length() == 0 && value.length() == 0)
        return true;
      long v1 = getLongValue();
      try {
        long v2;
        if (isHex())
          v2 = Long.parseLong(value, 16);
        else
          v2 = Long.parseLong(value);
        if (v2 == v1)
          return true;
        else
          return false;
      } catch (Exception e) {
        LEDebug.getLog().logln(20, e);
      }
    }
    return false;
  }

  /**
   * Check if the value of the field is valid.
   *
   * @return  True if the value is within the bounds, not otherwise
   */
  public boolean isValueValid() {
    long val = getLongValue();
    if (m_minFlag && val < m_min)
      return false;
    if (m_maxFlag && val > m_max)
      return false;
    return true;
  }

  /**
   * Get the value of the field as a long really big integer
   */
  long getLongValue() {
    long val = 0;
    String txt = getText();
    if (m_minFlag)
      val = m_min;
    if (txt.length() > 0) {
      try {
        if (isHex())
          val = Long.parseLong(txt, 16);
        else
          val = Long.parseLong(txt);
        if (m_minFlag)
          val = Math.max(val, m_min);
        if (m_maxFlag)
          val = Math.min(val, m_max);
      } catch (NumberFormatException e) {
        LEDebug.getLog().logln(20, e);
      }
    }
    return val;
  }
}
