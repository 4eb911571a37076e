/*
 * One reply frame from a PortMaster: whether the request succeeded, and the frame's text.
 */
package COM.welrefen.backend;

import COM.welrefen.util.LETokenizer;

public class LESendResponse {

	boolean m_ok;
	String m_text;

	LESendResponse(boolean ok, String text) {
		m_ok = ok;
		m_text = text;
		}

	public boolean successful() {
		return m_ok;
		}

	// A new tokenizer over this frame's text
	//
	public LETokenizer getStreamTok() {
		return new LETokenizer(m_text);
		}
}
