/*
 * A TextArea whose append keeps the total text near m_bufSize characters by deleting whole lines
 * from the start before appending the new text.
 */
package COM.welrefen.ui;

import java.awt.TextArea;

/**
    this class extends TextArea to discard its oldest lines when appended
	text exceeds a buffer size.
 */
public class LETextArea extends TextArea
    {
        // static members
	public static final String	BLANK				= new String();
	static final int		s_defaultBufSize	= 10000;

        // members
	
	// maximum or desired size of the text to keep.  when an append() exceeds
	// this bound the oldest lines are discarded.
	int						m_bufSize	= s_defaultBufSize;

    public LETextArea()
        {
        super();
        }

    public LETextArea(String text__)
        {
        super(text__);
        }

    public LETextArea(int rows__, int cols__)
        {
        super(rows__, cols__);
        }

    public LETextArea(String text__, int rows__, int cols__)
        {
        super(text__, rows__, cols__);
        }

    public LETextArea(String text__, int rows__, int cols__,
						int scrollbars__)
        {
        super(text__, rows__, cols__, scrollbars__);
        }

	public void		setBufSize(int char_cnt__)
		{
		m_bufSize	= char_cnt__;
		}

	public void		append(String newText__)
		{
		String			text;
		int				len_add;
		int				len_old;
		int				len_remove;
		int				ptr		= 0;
		
		// cull text
		if  (newText__ != null)
			{
			len_add		= newText__.length();
			text		= getText();
			
			if  (text != null)
				{
				len_old = text.length();
				
				// Example: with m_bufSize 10, old text "abc\ndefg\n" of 9 characters and 3 new
				// ones, 2 must go; the scan ends just past the first newline at 4, so "abc\n" is
				// removed, more than asked, because only whole lines are cut.
				if  ((len_old + len_add) > m_bufSize)
					{
					len_remove	= (len_old + len_add) - m_bufSize;
					
					// remove whole lines from the start
					while ((ptr<len_remove)&&(ptr<len_old))
						{
						while ((ptr<len_old)&&(text.charAt(ptr) != '\n'))
							ptr++;
							
						ptr++;
						}
					
					// When no newline remains, the scan ends one past the text; the clamp then
					// removes all of the old text.
					if  (ptr > len_old)
						ptr	= len_old;
					
					replaceRange(LETextArea.BLANK, 0, ptr);
					}
				}
				
			super.append(newText__);
			}
		}
	
    }	// class LETextArea
