/*
 * A dotted decimal number such as an IP address or IPX network, split into
 * octets (0-255; a part that is not such a number counts as 0).
 */
package COM.welrefen.util;

public class LEOctets
{
	short[]	m_octets;

	public LEOctets(String dotted)
	{
		String[] parts = dotted.length() == 0 ? new String[0] : dotted.split("\\.", -1);
		m_octets = new short[parts.length];
		for (int i = 0; i < parts.length; i++) {
			try {
				int v = Integer.parseInt(parts[i].trim());
				if (v >= 0 && v <= 255)
					m_octets[i] = (short)v;
			}
			catch (NumberFormatException e) {
				// not a number: stays 0
			}
		}
	}

	public short[] getOctets()
	{
		return m_octets;
	}

	/** two upper-case hex digits per octet, e.g. 0.0.1.10 gives 0000010A */
	public String toHexString()
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < m_octets.length; i++) {
			if (m_octets[i] < 16)
				buf.append('0');
			buf.append(Integer.toHexString(m_octets[i]).toUpperCase());
		}
		return buf.toString();
	}
}
