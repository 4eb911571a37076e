package COM.welrefen.ui;

// Describes MultiList events

public class LEMLEvent
{
    // Members
    public static final int SELECT = 1;
    public static final int UNSELECT = 2;
    public static final int SELECT_CHANGED = 3;
    public static final int SORT_START = 4;
    public static final int SORT_DONE = 5;
    public static final int ACTION = 6;

    int m_row = -1;
    int m_type;
    
    // Create event with type
    public LEMLEvent( int type ) {
	    m_type = type;
    }

    // Create event with type and row
    public LEMLEvent( int type, int row ) {
	    m_type = type;
	    m_row = row;
    }

    // Return event type
    public int getType() {
	    return m_type;
    }

    // Return row, if any
    public int getRow() {
	    return m_row;
    }
}
