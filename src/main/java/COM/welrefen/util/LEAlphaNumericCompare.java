/*
 * Natural order of names: runs of digits compare by their value ("x2" before "x10"),
 * everything else character by character.
 */
package COM.welrefen.util;

public class LEAlphaNumericCompare implements LECompare
{
	public int compare(Object a, Object b)
	{
		String sa = a.toString();
		String sb = b.toString();
		int i = 0, j = 0;
		while (i < sa.length() && j < sb.length()) {
			char ca = sa.charAt(i);
			char cb = sb.charAt(j);
			// Two digit runs compare as numbers. After leading zeros are stripped, the longer run
			// is larger, and runs of equal length compare as strings. For example, "x010" against
			// "x9" gives "10" against "9"; "10" is longer, so the result is positive.
			if (Character.isDigit(ca) && Character.isDigit(cb)) {
				int ei = DigitsEnd(sa, i);
				int ej = DigitsEnd(sb, j);
				String na = StripZeros(sa.substring(i, ei));
				String nb = StripZeros(sb.substring(j, ej));
				if (na.length() != nb.length())
					return na.length() - nb.length();
				int r = na.compareTo(nb);
				if (r != 0)
					return r;
				i = ei;
				j = ej;
			}
			else {
				if (ca != cb)
					return ca - cb;
				i++;
				j++;
			}
		}
		// One string ran out first, and the one with more left sorts after; for example, "ab"
		// sorts before "ab1".
		if (i < sa.length() || j < sb.length())
			return (sa.length() - i) - (sb.length() - j);
		// Strings equal by value, such as "x01" and "x1", still get ordered by plain string order,
		// so only identical strings return 0.
		return sa.compareTo(sb);
	}

	static int DigitsEnd(String s, int i)
	{
		while (i < s.length() && Character.isDigit(s.charAt(i)))
			i++;
		return i;
	}

	static String StripZeros(String digits)
	{
		int i = 0;
		// Stops one short of the end, so "000" becomes "0" rather than empty.
		while (i < digits.length() - 1 && digits.charAt(i) == '0')
			i++;
		return digits.substring(i);
	}
}
