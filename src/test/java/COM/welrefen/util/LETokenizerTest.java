/*
 * Checks that LETokenizer reads ints and quoted strings in stream order and throws past the end or
 * on the wrong kind of token. Also checks that LEOctets turns dotted strings into octets and hex.
 */
package COM.welrefen.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class LETokenizerTest {

	@Test
	public void readsEntityStreamAndThrowsAtEnd() throws Exception {
		LETokenizer tok = new LETokenizer("1245184 \"\" 9 \"10.0.0.1\" 3 \"a\" 65535 0");
		assertEquals(1245184, tok.getNextInt());
		assertEquals("", tok.getNextQuotedString());
		assertEquals(9, tok.getNextInt());
		assertEquals("10.0.0.1", tok.getNextQuotedString());
		assertEquals(3, tok.getNextInt());
		assertEquals("a", tok.getNextQuotedString());
		assertEquals(65535, tok.getNextInt());
		assertEquals(0, tok.getNextInt());
		// Past the last token both readers throw; fail runs only if no exception came.
		try {
			tok.getNextInt();
			fail("no end of input");
		}
		catch (Exception expected) {
		}
		try {
			tok.getNextQuotedString();
			fail("no end of input");
		}
		catch (Exception expected) {
		}
	}

	@Test
	public void negativeIntsAndEscapes() throws Exception {
		// The quoted string holds escaped quotes, a backslash-n and a doubled backslash, which
		// must come back as quotes, a newline and a single backslash.
		LETokenizer tok = new LETokenizer("12 -1 303 \"say \\\"hi\\\"\\n\\\\ok\"");
		assertEquals(12, tok.getNextInt());
		assertEquals(-1, tok.getNextInt());
		assertEquals(303, tok.getNextInt());
		assertEquals("say \"hi\"\n\\ok", tok.getNextQuotedString());
	}

	@Test(expected = Exception.class)
	public void stringWhereIntExpectedThrows() throws Exception {
		new LETokenizer("\"x\"").getNextInt();
	}

	@Test
	public void octetsHexAndBadParts() {
		assertEquals("0000010A", new LEOctets("0.0.1.10").toHexString());
		assertEquals("FF00", new LEOctets("255.x").toHexString());
		// An octet above 255, such as 300, also comes back as 0.
		assertArrayEquals(new short[] { 192, 168, 0, 0 }, new LEOctets("192.168.0.300").getOctets());
		// An empty string gives no octets at all.
		assertEquals(0, new LEOctets("").getOctets().length);
	}
}
