/*
 * A TextField that filters keystrokes for hex or decimal input and a column limit, and on focus
 * loss clamps a numeric or hex value into the min..max range. The listeners are attached in
 * addNotify, so filtering starts once the peer exists. Hex and numeric modes exclude each other
 * through their setters. The bounds apply only when one of those modes is on and checking has been
 * turned on by setBounds or setBounded.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;

import java.awt.Dimension;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 *	Provides added functionality to the java AWT TextField.
 *	
 *	this class can be set to only allow numeric or hex input, and it can
 *	also limit the length of the string typed in the text field to
 *	setColumns() and check the numeric or hex input value to
 *	amke sure that it is within a min and max range.
 */
public class LETextField extends TextField implements KeyListener, FocusListener
    {
        // members
	boolean			m_numeric	= false;
	boolean			m_hex;
	/**
	 * A value of -1 means no length limit and the default preferred size; the constructors that
	 * take a column count set it.
	 */
	int				m_cols		= -1;
	/**
	 * Both bounds start at -1; setBounds sets them and turns checking on at the same time.
	 */
	long			m_min		= -1;
	long			m_max		= -1;
	boolean			m_bounds	= false;

	// if m_limit_length is true then the length of the string is limited
	// to m_cols, and m_bounds provide a validation of numeric or hex
	// input values. (<= m_max and >= m_min)
	boolean			m_limit_length	= true;

	// set when keyPressed consumed the key, so that keyTyped drops its character too
	boolean			m_consume_typed	= false;
	
    public LETextField()
        {
        super();
        }

    public LETextField(int column__)
        {
        super(column__);
		m_cols	= column__;
        }

    public LETextField(String text__)
        {
        super(text__);
        }

    public LETextField(String text__, int cols__)
        {
        super(text__, cols__);
		m_cols	= cols__;
        }
		
	public void		addNotify()
		{
		super.addNotify();
		setBackground(LEColor.getTextBackground());
		addKeyListener(this);
		addFocusListener(this);
		}

	public boolean		isHex()
		{
		return m_hex;
		}
		
	public boolean		isNumeric()
		{
		return m_numeric;
		}

	public boolean		isBounded()
		{
		return m_bounds;
		}

	public void			setHex(boolean hex__)
		{
		m_hex		= hex__;
		m_numeric	= false;
		}
		
	public void			setNumeric(boolean num__)
		{
		m_numeric	= num__;
		m_hex		= false;
		}

	public void			setBounded(boolean bounds__)
		{
		m_bounds	= bounds__;
		}

	public void			setBounds(long min__, long max__)
		{
		m_min		= min__;
		m_max		= max__;
		m_bounds	= true;
		}

	public void			setLimitLength(boolean limit_length__)
		{
		m_limit_length	= limit_length__;
		}

	/**
	 * Only records the limit used by keyPressed and getPreferredSize; TextField's own setColumns
	 * is not called.
	 */
	public void			setColumns(int cols__)
		{
		m_cols	= cols__;
		}
		
	// KeyListener interface
	public void				keyPressed(KeyEvent key__)
		{
		filterKey(key__);
		m_consume_typed	= key__.isConsumed();
		}

	private void			filterKey(KeyEvent key__)
		{
		// Edit keys always pass. In hex or numeric mode, a key outside the allowed set is consumed
		// unless Ctrl is held. With Ctrl held, only Ctrl+V is checked, and it is consumed when the
		// clipboard holds a character the mode rejects. Any key that gets this far then meets the
		// length test.
		int				key	= key__.getKeyCode();
		
		if  (!validEditKey(key))
			{
			if  (m_hex)
				{
				if  (!validHexKey(key))
					{
					if  (!(key__.isControlDown()))
						{
						key__.consume();
						return;
						}
					else if  (validPasteKey(key__, key))
						{
						if  (!checkPasteHex())
							{
							key__.consume();
							return;
							}
						}
					}
				}
				
			if  (m_numeric)
				{
				if  (!validNumericKey(key))
					{
					if  (!(key__.isControlDown()))
						{
						key__.consume();
						return;
						}
					else if  (validPasteKey(key__, key))
						{
						if  (!checkPasteNumeric())
							{
							key__.consume();
							return;
							}
						}
					}
				}
				
			// The limit applies only when nothing is selected, since typing over a selection
			// replaces it. With m_cols 4 and the text "abcd", 4 + 1 > 4, so the key is consumed.
			if  ((m_cols > -1)&&
					(getSelectionEnd() <= getSelectionStart())&&
					(m_limit_length))
				{
				String		text	= getText();
				
				if  (text.length() + 1 > m_cols)
					key__.consume();
				}
			}
		}
		
	public void				keyReleased(KeyEvent key__)
		{
		}
	
	public void				keyTyped(KeyEvent key__)
		{
		if  (m_consume_typed)
			key__.consume();
		}
		
	// FocusListener interface
	public void				focusGained(FocusEvent e)
		{
		// Selecting everything on focus lets the first keystroke replace the whole value.
		selectAll();
		}
		
	public void				focusLost(FocusEvent e)
		{
		if  ((m_bounds)&&((m_numeric)||(m_hex)))
			checkBounds();
		else
			select(0, 0);
		}
		
	public synchronized Dimension getPreferredSize()
		{
		if  (m_cols != -1)
			return getPreferredSize(m_cols);
		else
			return super.getPreferredSize();
		}

	/**
	 * Delete, backspace, left, right and tab skip every other filter.
	 */
	public boolean		validEditKey(int key__)
		{
		boolean			valid	= false;
		
		switch (key__)
			{
			case KeyEvent.VK_DELETE:
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_TAB:
				valid	= true;
				break;
			}
		return valid;
		}
		
	public boolean		validHexKey(int key__)
		{
		boolean			valid	= false;
		
		switch (key__)
			{
			case KeyEvent.VK_0:
			case KeyEvent.VK_1:
			case KeyEvent.VK_2:
			case KeyEvent.VK_3:
			case KeyEvent.VK_4:
			case KeyEvent.VK_5:
			case KeyEvent.VK_6:
			case KeyEvent.VK_7:
			case KeyEvent.VK_8:
			case KeyEvent.VK_9:
			case KeyEvent.VK_NUMPAD0:
			case KeyEvent.VK_NUMPAD1:
			case KeyEvent.VK_NUMPAD2:
			case KeyEvent.VK_NUMPAD3:
			case KeyEvent.VK_NUMPAD4:
			case KeyEvent.VK_NUMPAD5:
			case KeyEvent.VK_NUMPAD6:
			case KeyEvent.VK_NUMPAD7:
			case KeyEvent.VK_NUMPAD8:
			case KeyEvent.VK_NUMPAD9:
				// fall through
			case KeyEvent.VK_A:
			case KeyEvent.VK_B:
			case KeyEvent.VK_C:
			case KeyEvent.VK_D:
			case KeyEvent.VK_E:
			case KeyEvent.VK_F:
				valid = true;
				break;
			}
		return valid;
		}
		
	public boolean		validNumericKey(int key__)
		{
		boolean			valid	= false;
		
		switch (key__)
			{
			case KeyEvent.VK_0:
			case KeyEvent.VK_1:
			case KeyEvent.VK_2:
			case KeyEvent.VK_3:
			case KeyEvent.VK_4:
			case KeyEvent.VK_5:
			case KeyEvent.VK_6:
			case KeyEvent.VK_7:
			case KeyEvent.VK_8:
			case KeyEvent.VK_9:
			case KeyEvent.VK_NUMPAD0:
			case KeyEvent.VK_NUMPAD1:
			case KeyEvent.VK_NUMPAD2:
			case KeyEvent.VK_NUMPAD3:
			case KeyEvent.VK_NUMPAD4:
			case KeyEvent.VK_NUMPAD5:
			case KeyEvent.VK_NUMPAD6:
			case KeyEvent.VK_NUMPAD7:
			case KeyEvent.VK_NUMPAD8:
			case KeyEvent.VK_NUMPAD9:
				valid = true;
				break;
			}
		return valid;
		}
		
	// make sure the value is within the bounds
	private void	checkBounds()
		{
		// Empty text is left alone. Otherwise the text is parsed as decimal or base 16, and a
		// value above m_max or below m_min is replaced by that bound, selected and signalled with
		// a beep; a value in range just loses its selection. With a hex range of 0 to 255, "1ff"
		// parses to 511 and becomes "ff". Text that will not parse, including a value too large
		// for a long, is logged and cleared.
		long		val		= m_min;
		String		text	= getText();
		
		if  (text.length() > 0)
			try
				{
				if  (m_numeric)
					val	= Long.parseLong(text);
				else if  (m_hex)
					{
					val	= Long.parseLong(text, 16);
					}
					
				if  (val > m_max)
					{
					if  (m_numeric)
						setText(Long.toString(m_max));
					else if  (m_hex)
						{
						setText(Long.toHexString(m_max));
						}
					selectAll();
					Toolkit.getDefaultToolkit().beep();
					}
				else if  (val < m_min)
					{
					if  (m_numeric)
						setText(Long.toString(m_min));
					else if  (m_hex)
						{
						setText(Long.toHexString(m_min));
						}
					selectAll();
					Toolkit.getDefaultToolkit().beep();
					}
				else select(0,0);
				} catch (java.lang.NumberFormatException xc)
					{
					LEDebug.getLog().logln(20, xc);
					setText("");
					}
		}

	private boolean		validCopyKey(KeyEvent evt, int key)
		{
		if  ((key == KeyEvent.VK_C)&&(evt.isControlDown()))
			return true;

		return false;
		}
	
	private boolean		validPasteKey(KeyEvent evt, int key)
		{
		if  ((key == KeyEvent.VK_V)&&(evt.isControlDown()))
			return true;

		return false;
		}
		
	private	boolean		checkPasteHex()
		{
		// A null clipboard, a failed string read or any exception rejects the paste. An empty
		// string is accepted because no character fails the test.
		Clipboard	clip	= Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable transfer	= clip.getContents(this);
		if  (transfer == null)
			return false;

		try {
			String	data = (String)transfer.getTransferData(DataFlavor.stringFlavor);
			char	chr;

			for (int i=0; i<data.length(); i++)
				{
				chr	= data.charAt(i);

				if  (!isHexChar(chr))
					return false;
				}
		} catch (Exception xc)
			{
			LEDebug.getLog().logln(20, xc);
			return false;
			}

		return true;
		}
		
	private	boolean		checkPasteNumeric()
		{
		Clipboard	clip	= Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable transfer	= clip.getContents(this);
		if  (transfer == null)
			return false;

		try {
			String	data = (String)transfer.getTransferData(DataFlavor.stringFlavor);
			char	chr;

			for (int i=0; i<data.length(); i++)
				{
				chr = data.charAt(i);

				// Anything Character.isDigit accepts passes, which includes non-ASCII digits.
				if  (!Character.isDigit(chr))
					return false;
				}
		} catch (Exception xc)
			{
			LEDebug.getLog().logln(20, xc);
			return false;
			}

		return true;
		}

	private	boolean		isHexChar(char chr__)
		{
		// Accepts any digit Character.isDigit allows, plus a to f in either case.
		if  (Character.isDigit(chr__))
			return true;
		else if  (Character.toLowerCase(chr__) == 'a')
			return true;
		else if  (Character.toLowerCase(chr__) == 'b')
			return true;
		else if  (Character.toLowerCase(chr__) == 'c')
			return true;
		else if  (Character.toLowerCase(chr__) == 'd')
			return true;
		else if  (Character.toLowerCase(chr__) == 'e')
			return true;
		else if  (Character.toLowerCase(chr__) == 'f')
			return true;
		else
			return false;
		}

    }	// class LETextField
