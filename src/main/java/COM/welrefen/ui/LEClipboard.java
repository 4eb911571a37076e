/*
 * Routes cut, copy, paste and delete menu commands either to the text component that has focus or,
 * when none does, to observers as notifications. One shared instance comes from GetClipboard.
 * watchContainer and watch register it on containers and text components, and focus events record
 * the focused component in m_text and enable or disable the edit menu items. actionPerformed
 * dispatches on the command string. Text edits go through the system clipboard, while setContents
 * keeps a separate application-level object and announces changes to it with CONTENT.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEObservable;

import java.awt.Component;
import java.awt.Container;
import java.awt.MenuItem;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class LEClipboard
    extends LEObservable
    implements ActionListener, FocusListener, ContainerListener
{
    // These are the element we can observe changes to.

    public static final Integer CUT         = new Integer (1);
    /**
     * Together with CUT, these keys are passed to notifyObservers when the matching command
     * arrives while no text component has focus.
     */
    public static final Integer COPY        = new Integer (2);
    public static final Integer PASTE       = new Integer (3);
    public static final Integer DELETE      = new Integer (4);

    // Indicates the clipboard content has changed.

    public static final Integer CONTENT     = new Integer (5);

    // This is the action events for the cut, copy, paste and
    // delete buttons.

    public static final String  ACTION_CUT    = new String ("cut");
    /**
     * Together with ACTION_CUT, these are the commands set on the menu items. actionPerformed
     * compares them with equals, so the string content matters, not object identity.
     */
    public static final String  ACTION_COPY   = new String ("copy");
    public static final String  ACTION_PASTE  = new String ("paste");
    public static final String  ACTION_DELETE = new String ("delete");

    static LEClipboard s_clipboard = null;

    MenuItem    m_cut;
    MenuItem    m_copy;
    MenuItem    m_paste;
    MenuItem    m_delete;
    boolean     m_cutable;
    boolean     m_copyable;
    boolean     m_pasteable;
    boolean     m_deleteable;
    /**
     * The text component that currently has focus, or null. It decides whether a command edits
     * text or is passed on to observers.
     */
    TextComponent
                m_text;
    /**
     * An application-level object kept apart from the system clipboard; only setContents changes
     * it.
     */
    Object      m_contents;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static LEClipboard GetClipboard() {
        if (s_clipboard == null) {
            s_clipboard = new LEClipboard();
        }

        return (s_clipboard);
    }

    public Object getContents() {
        return (m_contents);
    }

    public void watchContainer (Container container) {
        container.addContainerListener (this);
    }

    /**
     * All four items must be non-null. Each gets its command string and this object as listener,
     * so their clicks reach actionPerformed.
     */
    public void setMenuItems
        (MenuItem cut, MenuItem copy, MenuItem paste, MenuItem delete) {
        m_cut = cut;
        m_copy = copy;
        m_paste = paste;
        m_delete = delete;

        m_cut.setActionCommand (ACTION_CUT);
        m_copy.setActionCommand (ACTION_COPY);
        m_paste.setActionCommand (ACTION_PASTE);
        m_delete.setActionCommand (ACTION_DELETE);

        m_cut.addActionListener (this);
        m_copy.addActionListener (this);
        m_paste.addActionListener (this);
        m_delete.addActionListener (this);
    }

    public void setState
        (boolean cut, boolean copy, boolean paste, boolean delete) {
        setCut (cut);
        setCopy (copy);
        setPaste (paste);
        setDelete (delete);
    }

    /**
     * The flag is stored even before any menu items are set, and the item's enabled state follows
     * it only once an item exists.
     */
    public void setCut (boolean flag) {
        m_cutable = flag;

        if (m_cut != null) {
            m_cut.setEnabled (m_cutable);
        }
    }

    public void setCopy (boolean flag) {
        m_copyable = flag;

        if (m_copy != null) {
            m_copy.setEnabled (m_copyable);
        }
    }

    public void setPaste (boolean flag) {
        m_pasteable = flag;

        if (m_paste != null) {
            m_paste.setEnabled (m_pasteable);
        }
    }

    public void setDelete (boolean flag) {
        m_deleteable = flag;

        if (m_delete != null) {
            m_delete.setEnabled (m_deleteable);
        }
    }

    /**
     * Disables every item that is set but leaves the stored flags unchanged.
     */
    public void reset() {
        if (m_cut != null) {
            m_cut.setEnabled (false);
        }

        if (m_copy != null) {
            m_copy.setEnabled (false);
        }

        if (m_paste != null) {
            m_paste.setEnabled (false);
        }

        if (m_delete != null) {
            m_delete.setEnabled (false);
        }
    }

    public void setContents (Object contents) {
        // Observers learn of the change through the CONTENT key.
        m_contents = contents;
        notifyObservers (CONTENT);
    }

    /**
     * Recurses into containers without registering on the containers themselves. Only text
     * components at the leaves get the focus listener, so a panel holding two text fields yields
     * two registrations.
     */
    public void watch (Component comp) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;
            int count = cont.getComponentCount();

            for (int i = 0; i < count; i++) {
                watch (cont.getComponent (i));
            }

            return;
        }

        // We want to get textfocus events below.

        if (comp instanceof TextComponent) {
            comp.addFocusListener (this);
        }
    }

    /**
     * Mirrors watch: it walks the same tree and removes the focus listener from each text
     * component.
     */
    public void forget (Component comp) {
        if (comp instanceof Container) {
            Container cont = (Container) comp;
            int count = cont.getComponentCount();

            for (int i = 0; i < count; i++) {
                forget (cont.getComponent (i));
            }

            return;
        }

        // This is a leaf component, so remove
        // our focus listener.

        if (comp instanceof TextComponent) {
            comp.removeFocusListener (this);
        }
    }

    /////////////////////////////////////////////////////
    // ActionListener interface                        //
    /////////////////////////////////////////////////////

    public void actionPerformed (ActionEvent e) {
        String cmd = e.getActionCommand();

        if (cmd.equals (ACTION_CUT)) {
            if (m_text != null) {
                cutText();
            } else {
                notifyObservers (CUT);
            }
        } else if (cmd.equals (ACTION_COPY)) {
            if (m_text != null) {
                copyText();
            } else {
                notifyObservers (COPY);
            }
        } else if (cmd.equals (ACTION_PASTE)) {
            if (m_text != null) {
                pasteText();
            } else {
                notifyObservers (PASTE);
            }
        } else if (cmd.equals (ACTION_DELETE)) {
            if (m_text != null) {
                deleteText();
            } else {
                notifyObservers (DELETE);
            }
        }
    }

    /////////////////////////////////////////////////////
    // ContainerListener interface                     //
    /////////////////////////////////////////////////////

    public void componentAdded (ContainerEvent event) {
        // Clears the focused component, then registers focus listeners on the new child and any
        // text components inside it.
        m_text = null;
        watch (event.getChild());
    }

    public void componentRemoved (ContainerEvent event) {
        forget (event.getChild());
        m_text = null;
    }

    /////////////////////////////////////////////////////
    // FocusListener interface                         //
    /////////////////////////////////////////////////////

    public void focusGained (FocusEvent event) {
        // We want to only enable the edit menus if we have
        // a text component with focus.

        m_text = (TextComponent) event.getSource();
        // m_text was just cast from the event source, which holds because watch adds this listener
        // only to text components. Every edit item is then enabled.
        setState (true, true, true, true);
    }

    public void focusLost (FocusEvent event) {
        // Disable the edit menus if a text
        // component loses the focus.

        reset();
        m_text = null;
    }

    /////////////////////////////////////////////////////
    // Internal implementation                         //
    /////////////////////////////////////////////////////

    void cutText() {
        // Copy the selected text to the clipboard.

        String text = m_text.getSelectedText();
        StringSelection selection = new StringSelection (text);

        // The selection object serves as both the contents and its own clipboard owner. The same
        // range is then removed below, making cut a copy followed by a delete.
        Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents (selection, selection);

        // Now delete the selected text.

        deleteSelection (m_text);
    }

    void copyText() {
        // Copy the selected text to the clipboard.

        String text = m_text.getSelectedText();
        StringSelection selection = new StringSelection (text);

        Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents (selection, selection);
    }

    void deleteText() {
        deleteSelection (m_text);
    }

    void pasteText() {
        // Get the text from the clipboard.

        Transferable data = Toolkit.getDefaultToolkit().getSystemClipboard()
            .getContents (this);

        // A failure to read the clipboard as text is logged at level 20 and leaves the field
        // unchanged.
        try {
            String str = (String) data.getTransferData
                (DataFlavor.stringFlavor);

            // Now paste the text into the text component.
            pasteSelection (m_text, str);
        } catch (Exception e) {
            LEDebug.getLog().logln (20, e);
        }
    }

    void deleteSelection (TextComponent comp) {
        int start = comp.getSelectionStart();
        int end = comp.getSelectionEnd();

        // Only a non-empty selection is removed. With text abcdef and a selection from 1 to 3, the
        // result is a plus def, giving adef; an empty selection leaves the text alone.
        if (end > start) {
            String text = comp.getText();
            text = new StringBuffer (text.substring (0, start))
                .append (text.substring (end)).toString();
            comp.setText (text);
        }
    }

    void pasteSelection (TextComponent comp, String paste) {
        int start = comp.getSelectionStart();
        int end = comp.getSelectionEnd();
        String text = comp.getText();
        // Unlike delete, this also runs for an empty selection and inserts at the caret. With
        // hello world selected from 6 to 11, pasting there gives hello there.
        text = new StringBuffer (text.substring (0, start))
            .append (paste).append (text.substring (end)).toString();
        comp.setText (text);
    }
}
