/*
 * A three-state check box drawn by hand on an AWT Canvas. It registers itself for its own mouse,
 * key and focus events in initialize, so a press followed by a release, by mouse or space bar,
 * advances the state and redraws the box. paint draws the bevelled box with the state mark, then
 * the label in black, or embossed grey when disabled. Focus draws a dotted frame around the label.
 * An optional list of state names is sent to LEHelpManager while the mouse is over the box.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEHelpManager;
import COM.welrefen.util.LEVector;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LETriStateBox extends Canvas implements MouseListener, KeyListener, FocusListener
{
/**
 *  Public state constants.
 *
 */
    public static final int    ON                  = 2;
    /**
     * switchState relies on these values being consecutive: decrementing from ON gives MID, then
     * OFF.
     */
    public static final int    MID                 = 1;
    public static final int    OFF                 = 0;

/**
 *  Private drawing constants and instance variables.
 *
 */
    private static final int    SIZE              = 15;
    /**
     * SIZE above is the side of the square box in pixels; INSET is the gap from the component's
     * corner and between parts.
     */
    private static final int    INSET              = 2;

    /**
     * These serve both as one-pixel offsets in the drawing arithmetic and as direction flags for
     * drawDottedLine, where any value other than HORIZONTAL draws vertically.
     */
    private static final int    HORIZONTAL        = 1;
    private static final int    VERTICAL        = 2;

    String        m_label;
    int                m_label_size;
    int                m_state;
    int                m_height;
    int                m_width;
    LEVector        m_states;
    /**
     * Set by a press and required by a release, so a release only toggles after a press on this
     * component.
     */
    boolean        m_pressed;
    boolean        m_enabled;
    boolean        m_frozen;
    boolean        m_tri;
    boolean        m_help;


/**
 *  Constructor.
 *
 */
    public LETriStateBox()
    {
        initialize();
        m_state = OFF;

        determineSize();

        setSize(m_width, m_height);
    }

/**
 *  Constructor.
 *
 */
    public LETriStateBox(String label, int state)
    {
        initialize();
        setLabel(label);
        determineSize();

        setSize(m_width, m_height);
        // The state is stored without a range check; values other than ON and MID show an empty
        // box.
        m_state = state;
    }

/**
 *  Constructor.
 *
 */
    public LETriStateBox(String label)
    {
        initialize();
        setLabel(label);
        determineSize();

        setSize(m_width, m_height);
        m_state = OFF;
    }

/**
 *  Methods.  Public
 *
 */
    public void setLabel(String label)                
    {     
        m_label = label;
    }

    public void setState(int state)                
    {     
        m_state = state;
        repaint();
    }

    /**
     * These replace Component's enabled flag with this class's own field, which the event handlers
     * and painting read; AWT's own enabled state is left unchanged and nothing is repainted here.
     */
    public void setEnabled(boolean state)                
    {     
        m_enabled = state;
    }

    public void setFrozen(boolean frozen)                
    {     
        m_frozen = frozen;
    }

    public void setThreeWay(boolean three)
    {
        m_tri = three;
    }

    /**
     * A non-null list turns on the hover help; m_help being true therefore implies that m_states
     * is non-null for getValidValues.
     */
    public void setHelp(LEVector states)
    {
        if (states != null) {
            m_help = true;
            m_states = states;
        }
        else {
            m_help = false;
            m_states = null;
        }
    }

    public int getState() 
    { 
        return m_state; 
    }

    public String getLabel() 
    { 
        return m_label; 
    }

    public boolean isEnabled() 
    { 
        return m_enabled; 
    }

    public boolean isFrozen() 
    { 
        return m_frozen; 
    }

    public boolean isThreeWay() 
    { 
        return m_tri; 
    }

    public void addNotify()
    {
        super.addNotify();
    }

    /**
     * The size is recomputed on every call, so a label set after construction is reflected in the
     * next layout.
     */
    public Dimension getMinimumSize()
    {
        determineSize();

        return new Dimension(m_width, m_height);
    }

    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }

    public void setSize(int w, int h)
    {
        super.setSize(w, h);
        repaint();
    }

    public void setSize(Dimension dim)
    {
        super.setSize(dim);
        repaint();
    }

    /**
     * Keyboard focus is offered only when the box would also react to input.
     */
    public boolean isFocusTraversable()
    {
        if (isEnabled() && !isFrozen())
            return true;
        else
            return false;
    }

    public void paint(Graphics gc)
    {
        int    x,
                x2,
                y,
                y2;

        Dimension    size;

        size = getSize();

        x = INSET;
        y = INSET;

        x2 = x + SIZE;
        y2 = y + SIZE; 

        drawTriBox(gc, Color.white);

        int    label_x;

        label_x = x + SIZE + INSET + INSET;

        // When disabled, a white copy offset one pixel right and one down is drawn first, then the
        // grey label on top, giving an engraved look.
        if (m_enabled)
        {
            gc.setColor(Color.black);

            if (m_label != null)
                gc.drawString(m_label, label_x, y + SIZE - INSET);
        }
        else
        {
            gc.setColor(Color.white);

            if (m_label != null)
                gc.drawString(m_label, label_x + 1, y + SIZE - 1);

            gc.setColor(Color.gray);
            if (m_label != null)
                gc.drawString(m_label, label_x, y + SIZE - INSET);
        }
    }

    public void mouseClicked(MouseEvent event) {}

    public void mouseEntered(MouseEvent event) 
    {
        if (m_help)
            LEHelpManager.SetHelp(getValidValues());
    }       

    public void mouseExited(MouseEvent event) 
    {        
        if (m_help)
            LEHelpManager.SetHelp("");
    }

    public void mousePressed(MouseEvent event) 
    { 
        // Feedback is painted straight through getGraphics with a light grey fill, without waiting
        // for a repaint.
        if (!event.isConsumed() && isEnabled() && !isFrozen())
        {    
            m_pressed = true;
            Graphics gc = getGraphics();
            drawTriBox(gc, Color.lightGray);
            gc.dispose();
        }
    }

    public void mouseReleased(MouseEvent event) 
    { 
        if (!event.isConsumed() && m_pressed && isEnabled() && !isFrozen())
        {    
            m_pressed = false;
            switchState();
            // Focus is requested after a mouse toggle so the focus frame shows and the space bar
            // then works.
            requestFocus();
        }
    }

    public void keyPressed(KeyEvent e)
    {
        // VK_SPACE has the same code as the space character, so the typed character can be
        // compared directly.
        if (e.getKeyChar() == KeyEvent.VK_SPACE && isEnabled() && !isFrozen())
        {    
            m_pressed = true;
            Graphics gc = getGraphics();
            drawTriBox(gc, Color.lightGray);
            gc.dispose();
        }    
    }

    public void keyReleased(KeyEvent e)
    {
        if (m_pressed && isEnabled())
        {    
            m_pressed = false;
            switchState();
        }
    }

    public void keyTyped(KeyEvent e) {}

    public void focusGained(FocusEvent e)
    {
        Graphics gc = getGraphics();
        
        drawHighlight(gc);
        
        gc.dispose();
    }

    public void focusLost(FocusEvent e)
    {
        Graphics gc = getGraphics();
        
        eraseHighlight(gc);
        
        gc.dispose();
    }

/**
 *  Methods private.
 *
 */
    private void initialize()
    {
        m_pressed = false;
        m_label_size = 0;
        m_enabled    = true;
        m_frozen     = false;
        m_help       = false;
        m_states     = null;
        m_tri        = true;

        addMouseListener(this);
        addKeyListener(this);
        addFocusListener(this);
    }

    /**
     * Joins the state names with ", "; each element is cast to String, so another type fails with
     * ClassCastException.
     */
    private String getValidValues()
    {
        StringBuffer    buf;
        
        buf = new StringBuffer(100);

        for (int i=0; i<m_states.size(); i++)
        {
            if (i>0)
                buf.append(", ");

            buf.append((String)m_states.elementAt(i));
        }

        return buf.toString();
    }

    /**
     * Fills the inside with the given colour (white normally, light grey while pressed), then
     * draws a two-pixel sunken bevel. The outer line is dark grey at top and left and white at
     * bottom and right; the inner line is dark grey and light grey. Finally the mark for the
     * current state is drawn.
     */
    private void drawTriBox(Graphics gc, Color background)
    {
        int x = INSET;
        int y = INSET;
        int x2 = x + SIZE;
        int y2 = y + SIZE; 

        gc.setColor(background);
        gc.fillRect(x+1, y+1, SIZE, SIZE);

        gc.setColor(Color.darkGray);
        gc.drawLine(x, y, x2 - INSET, y);                
        gc.drawLine(x, y, x, y2 - INSET);                

        gc.setColor(Color.white);
        gc.drawLine(x2, y, x2, y2);                  
        gc.drawLine(x, y2, x2, y2);                

        gc.setColor(Color.darkGray);
        gc.drawLine(x + HORIZONTAL, y + HORIZONTAL, x2 - INSET, y + HORIZONTAL);
        gc.drawLine(x + HORIZONTAL, y + HORIZONTAL, x + HORIZONTAL, y2 - INSET);

        gc.setColor(Color.lightGray);
        gc.drawLine(x2 - HORIZONTAL, y + HORIZONTAL, x2 - HORIZONTAL, y2);
        gc.drawLine(x + HORIZONTAL, y2 - HORIZONTAL, x2 - HORIZONTAL, y2 - HORIZONTAL);

        if (m_state == ON)
            drawOn(gc);
        else if (m_state == MID)
            drawMid(gc);
    }

    /**
     * Draws a two-pixel-thick plus sign; with SIZE 15 and INSET 2: x = y = 6, mid = 9, x2 = y2 =
     * 13, so the bars run from 6 to 13 on rows 9–10 and columns 9–10.
     */
    private void drawOn(Graphics gc)
    {
        int    x,
               y,
               mid,
               x2,
               y2;


        x = INSET + SIZE/6 + HORIZONTAL*2;
        y = INSET + SIZE/6 + HORIZONTAL*2;

        mid = INSET + SIZE/2; 

        x2 = 11*SIZE/12;
        y2 = 11*SIZE/12;

        if (isEnabled())
            gc.setColor(Color.black);
        else
            gc.setColor(Color.lightGray);
        
        gc.drawLine(x, mid, x2, mid);  
        gc.drawLine(x, mid + HORIZONTAL, x2, mid + HORIZONTAL);  
        
        gc.drawLine(mid, y, mid, y2);  
        gc.drawLine(mid + HORIZONTAL, y, mid + HORIZONTAL, y2);  
    }

    /**
     * A two-pixel horizontal bar on rows 9 and 10 from x = 6 to 13, using the same arithmetic as
     * the plus sign's crossbar.
     */
    private void drawMid(Graphics gc)
    {
        int    x,
               y,
               x2,
               y2;

        x = INSET + SIZE/6 + HORIZONTAL*2;
        y = INSET + SIZE/2;

        x2 = 11*SIZE/12;
        y2 = INSET + SIZE/2; 

        if (isEnabled())
            gc.setColor(Color.black);
        else
            gc.setColor(Color.lightGray);

        gc.drawLine(x, y, x2, y2);  
        gc.drawLine(x, y + HORIZONTAL, x2, y2 + HORIZONTAL);  
    }

    private void determineSize()
    {
        // The width estimates 10 pixels per character instead of measuring the font; e.g. "Auto"
        // gives 4 + 15 + 40 = 59 by 21. Without a label the box is 21 by 21.
        if ( m_label != null && m_label.length() > 0)
        {
            m_height = 3*INSET + SIZE;
            m_width    = 2*INSET + SIZE + m_label.length()*10;
        }
        else
        {
            m_width = 3*INSET + SIZE;
            m_height = 3*INSET + SIZE;
        }
    }

    private void switchState()
    {
        // With three states, the cycle is OFF → ON → MID → OFF. In two-state mode, ON or MID goes
        // straight to OFF. Only the box is redrawn; the label is left as it is.
        if (m_state == OFF)
            m_state = ON;
        else if (m_tri)
            m_state--;
        else 
           m_state = OFF;

        Graphics    gc;
        
        gc = getGraphics();
        
        drawTriBox(gc, Color.white);

        gc.dispose();
    }

    private void drawHighlight(Graphics gc)
    {
        if (m_label == null || m_label.length() == 0)
            return;
            
        FontMetrics fm = gc.getFontMetrics();

        int strWidth = fm.stringWidth(m_label);

        // The frame starts just right of the box at x = 19, spans the measured label width plus 4,
        // and runs from y = 2 to 17.
        int x = 2*INSET + SIZE;
        int y = INSET;
        int x2 = x + strWidth + INSET + INSET;
        int y2 = y + SIZE;
        
        drawDottedLine(gc, Color.black, x, x2, y, HORIZONTAL);
        drawDottedLine(gc, Color.black, x, x2, y2, HORIZONTAL);
        drawDottedLine(gc, Color.black, y, y2, x, INSET);
        drawDottedLine(gc, Color.black, y, y2, x2, INSET);
        
    }

    private void eraseHighlight(Graphics gc)
    {
        if (m_label == null || m_label.length() == 0)
            return;

        FontMetrics fm = gc.getFontMetrics();

        int strWidth = fm.stringWidth(m_label);

        int x = 2*INSET + SIZE;
        int y = INSET;
        int x2 = x + strWidth + INSET + INSET;
        int y2 = y + SIZE;
        
        // Redraws the same dots in the component's background colour so they disappear without a
        // full repaint.
        Color bg = getBackground();

        drawDottedLine(gc, bg, x, x2, y, HORIZONTAL);
        drawDottedLine(gc, bg, x, x2, y2, HORIZONTAL);
        drawDottedLine(gc, bg, y, y2, x, INSET);
        drawDottedLine(gc, bg, y, y2, x2, INSET);
    }

    private void drawDottedLine(Graphics gc, Color fg, int begin, int finish, int other, int direction)
    {
        gc.setColor(fg);

        if (direction == HORIZONTAL)
        {
            // Both ends are inclusive, and every second pixel is set, which gives the dotted look.
            for (int i=begin; i<=finish; i+=2)
                gc.drawLine(i, other, i, other);
        }
        else
        {
            for (int i=begin; i<=finish; i+=2)
                gc.drawLine(other, i, other, i);
        }
    }
}
