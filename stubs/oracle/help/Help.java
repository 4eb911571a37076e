/*
 * Stand-in for oracle.help.Help of Oracle Help for Java (early API). A book is the
 * plain text page <baseName>.txt in the folder dirPathExt next to the anchor class's
 * package; showContents opens an AWT window showing the pages of the added books.
 */
package oracle.help;

import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class Help
{
	Vector	m_books = new Vector();
	Frame	m_frame;

	/** the book, or null when its page is not on the classpath */
	public static Book createBook(Class anchor, String dirPathExt, String baseName, String title)
	{
		String pkg = anchor.getPackage().getName().replace('.', '/');
		String path = URI.create(pkg + "/" + dirPathExt + "/" + baseName + ".txt").normalize().getPath();
		URL page = anchor.getClassLoader().getResource(path);
		return page == null ? null : new Book(title, page);
	}

	public void addBook(Book book)
	{
		m_books.addElement(book);
	}

	public void showContents()
	{
		if (m_frame == null) {
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < m_books.size(); i++) {
				Book book = (Book)m_books.elementAt(i);
				try (InputStream in = book.m_page.openStream()) {
					text.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
				catch (Exception e) {
					text.append(book.m_title).append(": ").append(e).append('\n');
				}
			}
			Book first = (Book)m_books.elementAt(0);
			m_frame = new Frame(first.m_title);
			TextArea area = new TextArea(text.toString(), 30, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
			area.setEditable(false);
			area.setFont(new Font("Monospaced", Font.PLAIN, 12));
			m_frame.add("Center", area);
			m_frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					m_frame.setVisible(false);
				}
			});
			m_frame.pack();
		}
		m_frame.setVisible(true);
		m_frame.toFront();
	}
}
