package COM.welrefen.ui;

/*! 
 *  This class allows items to be stored in an LEPathCanvas.
 *
 */
public class LEPathItem {
    /* Member variables */

    /* This is the label that is displayed on the LEPathCanvas */
    String m_label;

    /* This is extra data associated with the item. */
    Object m_data;

    /*!
     * Constructor
     *
     * \param label [in] the label for the item.
     */
    public LEPathItem(String label) { m_label = label; }

    /*!
     * Constructor
     *
     * \param label [in] the label for the item.
     * \param data [in] data associated with the item.
     */
    public LEPathItem(String label, Object data) {
	this(label);
	m_data = data;
    }

    /*!
     * Get the label.
     *
     * \return the label.
     */
    public String getLabel() { return m_label; }

    /*!
     * Get the user data.
     *
     * \return the user data.
     */
    public Object getData() { return m_data; }
}
