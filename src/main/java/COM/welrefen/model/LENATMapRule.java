/*
 * Holds one numbered rule of a named NAT map as a set of keyed fields and turns it into a single
 * device "set map" command. The name and rule number are fixed when the object is built and are
 * reused by clone. The type, left side, right side and log flag live in the inherited field store.
 */
package COM.welrefen.model;

import COM.welrefen.util.LEVector;

public class LENATMapRule extends LEConfig {

	public static final String LHS = "lhs"; 
	public static final String LOG = "log"; 
	public static final String RHS = "rhs"; 
	public static final String TYPE = "type"; 
	public static final int KEY_COUNT = 4;
	public static final String ADDR_MAP = "addrmap";
	public static final String STATIC_ADDR_MAP = "staticaddrmap";
	public static final String STATIC_TUPORT_MAP = "statictuportmap";
	static String[] s_keys = null;

	/**
	 * Builds the key array on the first call and returns that same shared array on every later
	 * call, so a change made to it by one caller is seen by all.
	 */
	public static String[] GetAllPossibleKeys() {

		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = LHS;	
			s_keys[i++] = LOG;	
			s_keys[i++] = RHS;	
			s_keys[i++] = TYPE;	
			}

		return s_keys;
		}

	String m_name;			// Name of NAT Map
	String m_number;		// Number of NAT Map rule

	public LENATMapRule(LEConfigFacility facility, String name, String number) {

		super(facility);
		m_name = name;
		m_number = number;
		}

	public Object clone() {

		LENATMapRule config = new LENATMapRule(m_facility, m_name, m_number);
		config.copy(this);
		return config;
		}

	public String getName() {
		return m_name;
		}

	public void setName(String name) {
		m_name = name;
		} 

	/**
	 * The keys argument is ignored, so the whole rule is always regenerated. With name "out",
	 * number "2" and log "on", the command reads "set map out 2 <type> <lhs> <rhs> log".
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {

		String type = (String)get(TYPE); 
		String lhs = (String)get(LHS);	
		String rhs = (String)get(RHS);
		String log = (String)get(LOG);
		

	   	// If any required part is missing, nothing is queued and false is returned. A missing or
	   	// non-"on" log value just leaves off the trailing " log".
	   	if ((m_name == null) || (m_number == null)|| (type == null)||
		    (lhs == null)|| (rhs == null)) {
			return false;
			}

		StringBuffer buf = new StringBuffer("set ");
		buf.append("map "); 
		buf.append(m_name);
		buf.append(" ");
		buf.append(m_number);
		buf.append(" ");
		buf.append(type);
		buf.append(" ");
		buf.append(lhs);
		buf.append(" ");
		buf.append(rhs);
		if (log != null && log.equals("on"))
			buf.append(" log");
		cmds.addElement(new String(buf));
		return true;
		}
 
	}
