/*
 * Collects a PortMaster address, username and password and passes them to an LELoginClient. Past
 * address/username pairs are remembered across sessions in a file. All panels share static state:
 * s_users maps each address to its last username, s_history lists the addresses in LEIPCompare
 * order, s_panels tracks every panel built, and s_path locates the history file. The first panel
 * constructed loads the file. Each login to a new address updates the history, re-sorts it,
 * refreshes every panel's Choice and rewrites the file.
 */
package COM.welrefen.ui;

import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEIPCompare;
import COM.welrefen.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

public class LEConnectPanel extends Panel implements ItemListener,
													 ActionListener {

	/**
	 * Resolved against the user's directory by LEAppInfo.getUserDirPath in initialize.
	 */
	static final String CONNECT_DATA = "connect.cfg";

	TextField m_pm,  m_user,  m_pw;
	Choice m_choice;
	Button m_connect,  m_clear;
	LECompGrid m_grid;
	LELoginClient m_client;

	/**
	 * A null path means the shared state is not loaded yet; initialize sets it, so loading happens
	 * once per process.
	 */
	static String s_path = null;
	static Hashtable s_users;
	static LEVector s_history;
	/**
	 * Panels are added in the constructor and never removed here, so every panel ever built gets
	 * its Choice rebuilt.
	 */
	static LEVector s_panels;

	public LEConnectPanel( LELoginClient client, ActionListener closer ) {
		Label lbl;
		// A grid of four rows and two columns. Row 1 holds the history Choice under the address
		// field; its left cell stays null.
		Component[][] comps = new Component[4][2];

		m_client = client;
		if ( s_path == null ) {
			initialize();
		}

		setLayout( new BorderLayout( 0, 0 ) );

		comps[0][0] = lbl = new Label( "PortMaster:" );
		lbl.setFont( LEFont.getBoldFont() );

		comps[0][1] = m_pm = new TextField( 40 );
		m_pm.setBackground(LEColor.getTextBackground());

		comps[1][1] = m_choice = new Choice();
		m_choice.addItemListener( this );

		int len = s_history.size();
		for ( int i = 0; i < len; i++ ) {
			m_choice.add((String)s_history.elementAt( i ) );
		}

		comps[2][0] = lbl = new Label( "Username:" );
		lbl.setFont( LEFont.getBoldFont() );

		comps[2][1] = m_user = new TextField( "!root", 40 );
		m_user.setBackground(LEColor.getTextBackground());

		comps[3][0] = lbl = new Label( "Password:" );
		lbl.setFont( LEFont.getBoldFont() );

		comps[3][1] = m_pw = new TextField( 40 );
		m_pw.setBackground(LEColor.getTextBackground());
		m_pw.setEchoChar( '*' );
		// Pressing Enter in the password field fires actionPerformed, which treats it the same as
		// the Connect button.
		m_pw.addActionListener( this );

		m_grid = new LECompGrid( comps, 2 );

		Panel sub = new Panel();
		sub.setLayout( new FlowLayout( FlowLayout.CENTER ) );
		sub.add( m_grid );
		add( "North", sub );

		Panel btns = new Panel();
		btns.setLayout( new FlowLayout( FlowLayout.CENTER ) );

		sub = new Panel();
		sub.setLayout( new GridLayout( 1, 2, 5, 5 ) );

		Button btn = m_connect = new Button( "Connect" );
		btn.addActionListener( this );
		sub.add( btn );

		btn = m_clear = new Button( "Clear" );
		btn.addActionListener( this );
		sub.add( btn );

		// Without a closer the panel has only Connect and Clear.
		if ( closer != null ) {
			btn = new Button( "Close" );
			btn.addActionListener( closer );
			sub.add( btn );
		}
		btns.add( sub );
		add( "South", btns );

		s_panels.addElement( this );
	}

	public void set( String pm, String user, String pw ) {
		m_pm.setText( pm );
		m_user.setText( user );
		m_pw.setText( pw );
	}

	public void actionPerformed( ActionEvent event ) {
		Object src = event.getSource();

		// Clear restores the same defaults as the constructor, including the "!root" username.
		if ( src == m_clear ) {
			m_pm.setText( null );
			m_user.setText( "!root" );
			m_pw.setText( null );
		} else if ( src == m_connect || src == m_pw ) {
			String tmp;
			String pm = m_pm.getText();
			// An empty address falls back to the Choice selection. getSelectedItem returns null
			// when the Choice is empty, and pm then stays "".
			if ( pm.length() == 0 ) {
				tmp = m_choice.getSelectedItem();
				if ( tmp != null )
					pm = tmp;
			}

			String user = m_user.getText();
			String pw = m_pw.getText();

			// History is saved only when both address and username are non-empty. The password is
			// then cleared and the address selected, ready for the next entry.
			if ( pm.length() > 0 && user.length() > 0 ) {
				addLogin( pm, user );
				m_pw.setText( null );
				m_pm.select( 0, pm.length() );
				m_pm.requestFocus();
			}
			// loginTo is called even when the fields were empty, so the client must handle empty
			// values.
			if ( m_client != null )
				m_client.loginTo( pm, user, pw );
		}
	}

	public void itemStateChanged( ItemEvent event ) {
		String pm = (String)event.getItem();
		String user = (String)s_users.get( pm );

		m_pm.setText( pm );
		m_user.setText( user );
		// Picking a remembered address fills it and its last username, leaving only the password
		// to type.
		m_pw.requestFocus();
	}

	void addLogin( String pm, String user ) {
		// The username is updated even for a known address, but the file is rewritten only for new
		// addresses. A changed username for an existing address therefore persists only once some
		// new address is added.
		s_users.put( pm, user );

		if ( !s_history.contains( pm ) ) {
			s_history.addElement( pm );
			// The whole list is re-sorted after each append, so every Choice shows addresses in
			// LEIPCompare order.
			s_history.quickSort( new LEIPCompare() );
			int len = s_panels.size();
			int histLen = s_history.size();
			for ( int i = 0; i < len; i++ ) {
				LEConnectPanel panel = (LEConnectPanel)s_panels.elementAt( i );
				panel.m_choice.removeAll();
				for ( int j = 0; j < histLen; j++ ) {
					panel.m_choice.add((String)s_history.elementAt(j));
				}
				panel.m_choice.invalidate();
				// Revalidates the grid so the layout can adapt to the rebuilt Choice's new width.
				panel.m_grid.invalidate();
				panel.m_grid.validate();
			}
			File file = new File( s_path );
			try {
				// FileWriter truncates the file, and the whole history is written again.
				FileWriter filew = new FileWriter( file );
				PrintWriter prw = new PrintWriter( filew, true );

				len = s_history.size();
				for ( int i = 0; i < len; i++ ) {
					pm = (String)s_history.elementAt( i );
					user = (String)s_users.get( pm );
					// Writes one "address,username" line per entry, the format initialize reads
					// back.
					prw.print( pm );
					prw.print(',');
					prw.println( user );
				}
				prw = null;
				// The PrintWriter auto-flushes on each println, so every line has reached filew
				// before it is closed. Any IOException is ignored, and the in-memory history
				// remains.
				filew.close();
			}
			catch( IOException err ) { }
		}
	}

	void initialize() {
		s_users = new Hashtable();
		s_history = new LEVector();
		s_panels = new LEVector();

		s_path = LEAppInfo.getUserDirPath(CONNECT_DATA);

		File file = new File( s_path );
		// A missing file simply leaves the history empty.
		if ( file.exists() ) {
			try {
				String line;

				FileReader filer = new FileReader( file );
				BufferedReader reader = new BufferedReader( filer );

				// Each line holds "portmaster,username".
				line = reader.readLine();
				while ( line != null ) {
					int len = line.length();
					int index = line.indexOf( ',' );
					// The line is split at the first comma, so the address cannot contain commas
					// but the username can. For example, "pm1,admin" gives address "pm1" and user
					// "admin"; lines with no comma are skipped.
					if ( index > -1 && index < len ) {
						String pm = line.substring( 0, index );
						String user = line.substring( index + 1, len );
						// Entries keep their file order, which addLogin wrote in sorted order.
						s_history.addElement( pm );
						s_users.put( pm, user );
					}
					line = reader.readLine();
				}
				reader = null;
				filer.close();
			}
			catch ( FileNotFoundException e ) { }
			catch ( IOException err ) { }
		}
	}
}
