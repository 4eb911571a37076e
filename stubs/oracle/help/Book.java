/*
 * Stand-in for oracle.help.Book of Oracle Help for Java (early API): a help book,
 * here one plain text page found on the classpath, and its title.
 */
package oracle.help;

import java.net.URL;

public class Book
{
	String	m_title;
	URL		m_page;

	Book(String title, URL page)
	{
		m_title = title;
		m_page = page;
	}
}
