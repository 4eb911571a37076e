package COM.welrefen.model;

import COM.welrefen.util.LEVector;

import java.io.File;

// Reads and writes a ChoiceNet filter file: one IP rule per line, written
// as the rule body of a filter command; the filter is named after the file.
public class LEChoiceNetFilterParser
{
	String   m_name;
	LEFilter m_filter;

	public LEChoiceNetFilterParser(String fileName)
	{
		m_name = new File(fileName).getName();
	}

	public boolean readFilters(LEVector lines)
	{
		m_filter = new LEFilter(null, m_name);
		LEConfig rules = m_filter.getConfig("ip_rule");
		m_filter.getConfig("ipx_rule");
		m_filter.getConfig("sap_rule");

		int size = lines.size();
		int n = 0;

		for (int i = 0; i < size; i++) {
			String line = ((String) lines.elementAt(i)).trim();

			if (line.length() > 0 && !line.startsWith("#")) {
				String num = Integer.toString(++n);
				LEIPRule rule = new LEIPRule(null, m_name, num);
				rule.setBody(line);
				rules.setField(num, rule);
			}
		}
		return true;
	}

	public LEFilter getFilter()
	{
		return m_filter;
	}

	public static LEVector WriteFilter(LEFilter filter)
	{
		LEVector lines = new LEVector();
		LEConfig rules = (LEConfig) filter.get("ip_rule");

		if (rules != null) {
			LEVector keys = rules.getKeys();

			for (int i = 0; i < keys.size(); i++) {
				lines.add(((LEIPRule) rules.get((String) keys.elementAt(i))).getBody());
			}
		}
		return lines;
	}
}
