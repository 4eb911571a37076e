/*
 * A canvas that draws an optional bold title and a filled rule m_thickness pixels high along its
 * bottom, both inset by m_border. getMinimumSize sizes the canvas for the rule, the border, the
 * title font height and the title width, and getPreferredSize returns the same.
 */
package COM.welrefen.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 *	this header for a display window is simple a line under the title text.
 *
 *	this class allows the title and border to be specified for this title.
 */
public class LETitleBar extends Canvas
    {
        // static members
        static final int		SPACE	= 2;

        // members
		String			m_title;
        int				m_thickness	= SPACE;
		int				m_border;

    public LETitleBar()
        {
        super();
        }

    public LETitleBar(String title__)
        {
		m_title	= title__;
        }

    public LETitleBar(String title__, int border__)
        {
		m_title	= title__;
		m_border	= border__;
        }

	public void			setBorder(int border__)
		{
		m_border	= border__;
		}
		
	public void			setTitle(String title__)
		{
		m_title	= title__;
		}
		
	public synchronized Dimension getMinimumSize()
		{
		Font		font;
		FontMetrics fm;
		// Example: border 4, font height 15 and title width 60 give a height of 2 + 4 + 2 + 15 =
		// 23 and a width of 60 + 8 = 68. With no title, or before a font is available, the width
		// is 0.
		int			height	= m_thickness + m_border;
		int			width	= 0;
		
		if  (m_title != null)
			{
			height	+= SPACE;
			
			font	= getFont();
			
			if  (font != null)
				{
				fm	= getFontMetrics(font);
				height	+= fm.getHeight();
				
				if  (m_title != null)
					width	+= fm.stringWidth(m_title) + 2 * m_border;
				}
			}
				
		return new Dimension(width, height);
		}
	
	public Dimension	getPreferredSize()
		{
		return getMinimumSize();
		}
		
	public void			paint(Graphics gc__)
		{
		Font			font;
		FontMetrics fm;
		Dimension		dim	= getSize();
		
		if  (m_title != null)
			{
			font	= gc__.getFont();
			
			if  (font != null)
				{
				// Draws the title in a bold font of the current family and size.
				font	= new Font(font.getName(), Font.BOLD, font.getSize());
		
				if  (font != null)
					gc__.setFont(font);
				}
			
			fm		= gc__.getFontMetrics();
			// Placing the baseline at ascent + m_border puts the top of the text m_border pixels
			// below the top edge.
			gc__.drawString(m_title, m_border, fm.getAscent() + m_border);
			}
		
		if  (m_thickness > 0)
			gc__.fillRect(m_border, dim.height - m_thickness,
				dim.width - 2 * m_border, m_thickness);
		}

    }	// class LETitleBar
