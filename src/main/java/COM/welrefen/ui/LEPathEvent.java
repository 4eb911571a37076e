package COM.welrefen.ui;

/**
 *  This class is the event class for the user pressing the select path 
 *  button in an LEPathCanvas.
 *
 */
public class LEPathEvent {
    /* Event types ----------- */

    /* This means the select button was pressed. */
    static public final int SELECT_PATH = 1;

    /* Member variables ------ */

    /* The selected item. */
    LEPathItem m_item;

    /*! 
     * Constructor
     *
     * \param type [in] the event type that occurred
     * \param item [in] the item that was selected.
     */
    public LEPathEvent(int type, LEPathItem item) {
	m_eventType = type;
	m_item = item;
    }

    /*!
     * Gets the type of the event.
     * \return the event type (SELECT_PATH)
     */
    public int getEventType() { return m_eventType; }

    /*!
     * Gets the item which was selected.
     * \return the selected item
     */
    public LEPathItem getItem() { return m_item; }

    /* The event type ----- */
    int m_eventType;
};
