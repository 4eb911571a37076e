/*
 * Orders addresses and host names: dotted decimal addresses by their numbers,
 * octet by octet, before names; names as strings.
 */
package COM.welrefen.util;

public class LEIPCompare implements LECompare
{
	public int compare(Object a, Object b)
	{
		String sa = a.toString();
		String sb = b.toString();
		boolean ipa = IsAddress(sa);
		boolean ipb = IsAddress(sb);
		if (ipa && ipb) {
			short[] oa = new LEOctets(sa).getOctets();
			short[] ob = new LEOctets(sb).getOctets();
			for (int i = 0; i < 4; i++)
				if (oa[i] != ob[i])
					return oa[i] - ob[i];
			return 0;
		}
		if (ipa != ipb)
			return ipa ? -1 : 1;
		return sa.compareTo(sb);
	}

	static boolean IsAddress(String s)
	{
		return s.matches("(25[0-5]|2[0-4][0-9]|1?[0-9]?[0-9])(\\.(25[0-5]|2[0-4][0-9]|1?[0-9]?[0-9])){3}");
	}
}
