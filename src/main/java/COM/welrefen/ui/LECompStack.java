package COM.welrefen.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Hashtable;

/**
 *
 * LECompStack is a component that behaves like a stack panel.  A set
 * of components are added to it and then only a single top dog takes the looks of this
 * component.
 */
public class LECompStack extends LEBorderPanel
{
	/** The component that is top dog */
	Component	m_current;
	/** The collection of components */
	Hashtable	m_components;

	public LECompStack()
	{
		super();

		setLayout( new BorderLayout( 0, 0 ) );

		m_components = new Hashtable();
		m_current = null;
	}

	/**
	 *
	 * Adds the component to the stack and associates the string name to the input
	 * component.
	 */
	public void addComponent( String name, Component comp )
	{
		m_components.put( name, comp );
		comp.setVisible( false );
	}

	/**
	 *
	 * Finds the component that corresponds to the string name.
	 *
	 * @return boolean -	whether or not a component was found and set as top dog.
	 */
	public boolean showComponent( String name )
	{
		boolean found = false;

		Component comp = null;

		// names can't be null
		if ( name != null )
		{
			comp = ( Component ) m_components.get( name );

			if ( comp != null )
			{
				if ( m_current != null )
				{
					m_current.setVisible( false );
				}
				add( "Center", comp );
				comp.setVisible( true );
				m_current = comp;
				invalidate();
				validate();
				found = true;
			}
		
		}


		return found;
	}
}
