/*
 * Reads a PortMaster entity token stream: signed decimal ints and double-quoted
 * strings separated by white space. Inside a string a backslash escapes the next
 * character (\" and \\ stand for " and \, \n for a new line).
 * Reading past the end, or a token of the wrong kind, throws an IOException.
 */
package COM.welrefen.util;

import java.io.IOException;

public class LETokenizer
{
	String	m_text;
	int		m_pos;

	public LETokenizer(String text)
	{
		m_text = text;
	}

	public int getNextInt() throws IOException
	{
		int start = skipSpace();
		int end = start;
		while (end < m_text.length() && !Character.isWhitespace(m_text.charAt(end)))
			end++;
		try {
			int v = Integer.parseInt(m_text.substring(start, end));
			m_pos = end;
			return v;
		}
		catch (NumberFormatException e) {
			throw new IOException("Expected a number at " + start);
		}
	}

	public String getNextQuotedString() throws IOException
	{
		int i = skipSpace();
		if (m_text.charAt(i) != '"')
			throw new IOException("Expected a quoted string at " + i);
		StringBuffer buf = new StringBuffer();
		for (i++; i < m_text.length(); i++) {
			char c = m_text.charAt(i);
			if (c == '"') {
				m_pos = i + 1;
				return buf.toString();
			}
			if (c == '\\' && ++i < m_text.length()) {
				c = m_text.charAt(i);
				if (c == 'n')
					c = '\n';
			}
			buf.append(c);
		}
		throw new IOException("Unterminated string");
	}

	int skipSpace() throws IOException
	{
		while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos)))
			m_pos++;
		if (m_pos >= m_text.length())
			throw new IOException("End of input");
		return m_pos;
	}
}
