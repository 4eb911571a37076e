/*
 * Builds and runs the filter editor's main frame. The constructor loads saved window properties,
 * builds the menu bar and adds an LEEditorPanel that shares one LEFilterMediator with it. It then
 * registers an empty "untitled" configuration, sets up help if it can, and shows the frame. Filter
 * sets reach the mediator from command-line flags in getInitialFilters, from the Open File dialog
 * through readFilters, or from the Connect dialog, whose LEActionClient callbacks actionStart and
 * actionDone build the connection and load its filters. Quitting checks the mediator's needToSave,
 * asks through a confirm dialog whose answer arrives in confirmAction, and writes window geometry
 * back to the properties file before exit.
 */
import COM.welrefen.backend.LEDSSPMAuthFailureException;
import COM.welrefen.backend.LEDSSPortMaster;
import COM.welrefen.model.LEConfig;
import COM.welrefen.model.LEFilters;
import COM.welrefen.model.LEPortMaster;
import COM.welrefen.ui.LEAboutDialog;
import COM.welrefen.ui.LEActionClient;
import COM.welrefen.ui.LEActionDialog;
import COM.welrefen.ui.LEClipboard;
import COM.welrefen.ui.LEColor;
import COM.welrefen.ui.LEConfirmClient;
import COM.welrefen.ui.LEConfirmDialog;
import COM.welrefen.ui.LEConnectDialog;
import COM.welrefen.ui.LEErrorDialog;
import COM.welrefen.ui.LEFont;
import COM.welrefen.ui.LELEDs;
import COM.welrefen.ui.LELoginClient;
import COM.welrefen.ui.LEUiUtils;
import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEDebug;
import COM.welrefen.util.LEProperties;
import COM.welrefen.util.LEResource;
import COM.welrefen.util.LEStatusManager;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import oracle.help.Book;
import oracle.help.Help;

//**************************************************************************
// FILE: LEEditorWindow.java
//**************************************************************************
//
// PURPOSE:
//
//	Main window for the filter editor.
//
//**************************************************************************
public class LEEditorWindow extends    Frame
						    implements WindowListener,
										   ActionListener,
										   LEActionClient,
										   LELoginClient,
										   LEConfirmClient {
  //=========================================================================
  // Constants
  //=========================================================================

  // Action commands
  public static final String ABOUT = "About";
  /**
   * actionPerformed compares commands only against QUIT, FF_READ, CONNECT, ABOUT and HELP; filter
   * menu items carry lowercase literal commands and are sent to the mediator instead.
   */
  public static final String NEW_FILTER = "NewFilter";
  public static final String FF_READ    = "FFRead"; // Read filters from file
  public static final String CHOICE_READ = "ChoiceRead";
  public static final String CONNECT = "Connect";
  public static final String COPY = "Copy";
  public static final String EXPORT = "Export";
  public static final String PM_READ = "PMRead";
  public static final String FF_SAVE = "FFSave";
  public static final String PM_SAVE = "PMSave";
  public static final String QUIT         = "Quit";
  public static final String HELP			= "Help";

  // Dialog buttons
  static final String DONT_SAVE				= "Don't Save";
  /**
   * confirmAction compares the chosen button label with these strings, so changing a label's text
   * changes which branch runs; any other label, such as DONT_SAVE, falls through to exit without
   * saving filters.
   */
  static final String SAVE					= "Save";
  static final String CANCEL				= "Cancel";

  // Properties file
  public static final String PROPERTIES_FILE = "feprops.cfg";
  // ... names
  static final String PROP_TOP_H			= "top_h";     // Filter window height
  /**
   * Values under these keys are decimal integer strings, parsed by loadProperties and written by
   * saveProperties.
   */
  static final String PROP_BOTTOM_H			= "bottom_h";  // Rule window height
  static final String PROP_MAIN_X			= "main_x";    // Main window x location
  static final String PROP_MAIN_Y			= "main_y";    // Main window y location
  static final String PROP_MAIN_W			= "main_w";    // Main window width
  static final String PROP_MAIN_H			= "main_h";    // Main window height

  //=========================================================================
  // Private Data Members
  //=========================================================================

  // Filter and rule list(s)
  MenuBar			m_menubar;
  LEEditorPanel		m_topPanel; // Filter and rule list panel and rule editor panel

  // Portmaster
  String			m_hostname;
  /**
   * Held from loginTo until actionCancel, which clears the hostname and password but leaves the
   * username.
   */
  String			m_username;
  String			m_password;
  /**
   * Set by actionStart and left null on every failure path, so actionDone may receive null.
   */
  LEPortMaster		m_pm;

  // Mediator
  LEFilterMediator	m_mediator; // Mediate actions between us and editors

  // Properties
  static String		s_prop_path;  // Path to properties file
  /**
   * Composed by loadProperties from saved values or centred defaults, then read by positionWindow.
   */
  Rectangle			m_mainBounds; // Main window bounds from property file
  /**
   * Used when no saved heights exist; LEEditorPanel gives the list pane
   * topHeight/(topHeight+bottomHeight)*100 percent, e.g. 240/480*100 = 50.
   */
  int				m_topHeight = 240; // Initial height of top pane
  int				m_bottomHeight = 240; // Initial height of bottom pane

  // Help
  Book				m_book;
  /**
   * Stays null when createBook returns null or throws, which showHelp checks for.
   */
  Help				m_help;

  //=========================================================================
  // Public Methods
  //=========================================================================

  // Actual constructor
  //
  public LEEditorWindow() {

	super(LEAppInfo.getAppTitle());

	// Creating the peer early makes the overridden addNotify record this frame's font as the
	// LEFont default before any component is built.
	this.addNotify();

	// Create mediator
	//
	m_mediator = new LEFilterMediator();

	// Create LEDs
	//
	LELEDs.Initialize();
	// quit uses GetBaseFrame as the parent of its confirm dialog.
	LEUiUtils.SetBaseFrame(this);

	// Attempt to load properties
	//
	LEProperties.SetPropertyFile(LEAppInfo.getUserAppDirPath(PROPERTIES_FILE));
	// Must run before positionWindow and before LEEditorPanel is built, because it fills
	// m_mainBounds, m_topHeight and m_bottomHeight.
	loadProperties();
	setBackground( LEColor.getBackground() );

	// Close the window, exit app with window listener
	//
	this.addWindowListener(this);

	// Set windows image
	//
	Image winimage = LEResource.GetImage("lucent_32.gif");
	// The instanceof test is false for null, so a missing image leaves the default icon.
	if (winimage instanceof Image)
	  setIconImage(winimage);

	// Create menu bar
	//
	m_menubar = createMenuBar();
	// m_mediator must already exist here, because createMenuBar registers menu items and the
	// clipboard with it.
	this.setMenuBar(m_menubar);

	// Create and add components
	//
	m_topPanel = new LEEditorPanel(m_mediator, m_topHeight, m_bottomHeight);
	this.add(m_topPanel);

	// Set up an empty, untitled filter list
	//
	try {
	  // Gives the mediator one configuration named "untitled" in the user application directory,
	  // holding an empty LEFilters; a failure is only logged and the window still opens.
	  LEConfig tempConfig = new LEPortMaster(LEAppInfo.getUserAppDir(),
										 "untitled");
	  tempConfig.set("filter", new LEFilters(null));
	  m_mediator.add(tempConfig);
	}
	catch(Exception e) {
	  LEDebug.getLog().logln(20, e);
	}

	// Position the window
	//
	positionWindow();

	// Help
	//
	try {
	  // Any failure here is logged and leaves m_help null, so the Help menu item then does
	  // nothing.
	  m_book = Help.createBook(fehlp.FilterEditorHelp.class, ".", "FilterEditor", "FilterEditor Help");

	  if (m_book != null) {
		m_help = new Help();
		m_help.addBook(m_book);
	  }
	} catch (Exception e) {
	  LEDebug.getLog().logln(20, e);
	  LEDebug.getLog().logln(20, "Help system disabled");
	}

	// Shown last, after size, position and all components are set.
	this.setVisible(true);
  }

  public void addNotify() {
	// The peer must exist before getFont can supply the default font that LEFont records.
	super.addNotify();
	LEFont.setDefaultFont(this.getFont());

  }

  // Initiate getting filters from portmaster or file.
  //
  public void getInitialFilters() {

	// Stays null when neither -h nor -f is given or construction throws; nothing is then loaded.
	LEPortMaster initialPortMaster=null;
	String binPath = ".";
	String hostname = LEAppInfo.getFlag("-h");

	// Create the portmaster with cursor set to busy
	//
	try {
	  // Both the success path and the catch restore the default cursor, so a failure does not
	  // leave the wait cursor showing.
	  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	  if (hostname != null) {
		String password = LEAppInfo.getFlag("-p");
		String user;
		// The user defaults to "!root" when -u is absent; -p may be null.
		if (LEAppInfo.getFlag("-u") != null)
		  user = LEAppInfo.getFlag("-u");
		else
		  user = "!root";
		initialPortMaster = new LEPortMaster(hostname, user, password);
	  }
	  else {
		String pathname = LEAppInfo.getFlag("-f");
		if (pathname != null) {
		  String dir;
		  String fname;
		  // Splits at the last separator, e.g. "/tmp/a.cfg" gives dir "/tmp" and name "a.cfg";
		  // with no separator, "a.cfg" is read from binPath ".".
		  int index = pathname.lastIndexOf(File.separatorChar);
		  if (index >= 0) {
			dir = pathname.substring(0, index);
			fname = pathname.substring(index + 1);
		  }
		  else {
			dir = binPath;
			fname = pathname;
		  }

		  initialPortMaster = new LEPortMaster(dir, fname);
		}
	  }
	  setCursor(Cursor.getDefaultCursor());
	}
	catch(Exception e) {
	  LEDebug.getLog().logln(20, e);
	  setCursor(Cursor.getDefaultCursor());
	}

	// Loads filters only when a source was given and building it did not throw.
	if (initialPortMaster!=null)
	  getPortMasterFilters(initialPortMaster);
  }

  // LEConfirmClient interface
  //
  public void confirmAction(String action, Object arg) {
	// After saveAll, anything still unsaved keeps the window open rather than exiting.
	if (action.equals(SAVE)) {
	  m_mediator.saveAll();
	  if (m_mediator.needToSave())
		return;
	}
	else if (action.equals(CANCEL))
	  return;

	saveProperties();
	System.exit(0);
  }

  /**
   * Nothing happens on cancel; the window simply stays open.
   */
  public void cancelAction(Object arg) {
  }

  // ActionListener interface
  //
  public void actionPerformed(ActionEvent e) {
	// Reached only from menu items that list this window as their listener; unmatched commands are
	// ignored.
	String action = e.getActionCommand();

	if (action.equals(QUIT)) {
	  quit();
	}
	else if (action.equals(FF_READ)) {
	  open();
	}
	else if (action.equals(CONNECT)) {
	  LEConnectDialog.Show(this, this);
	}
	else if (action.equals(ABOUT)) {
	  LEAboutDialog.Show(this);
	}
	else if (action.equals(HELP)) {
	  showHelp();
	}
  }

  // WindowListener interface
  //
  public void windowActivated(WindowEvent e) {
  }

  /**
   * Both windowClosed and windowClosing run quit, so closing the frame goes through the same
   * unsaved-filter check as Exit.
   */
  public void windowClosed(WindowEvent e) {
	quit();
  }

  public void windowClosing(WindowEvent e) {
	quit();
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

  // LELoginClient methods
  //
  public void loginTo(String hostname, String username, String password) {

	// Credentials are stored in fields because the connection is built later in actionStart, not
	// here.
	m_hostname = hostname;
	m_password = password;
	m_username = username;

	// Set up
	//
	LEActionDialog dialog = new LEActionDialog(this,
											   "Connecting",
											   this,
											   LEStatusManager.GetManager());

	// Create a thread to begin the command.
	//
	Thread t = new Thread(dialog);
	// The dialog, given this window as its action client, runs on a new thread while it is shown.
	t.start();
	dialog.setVisible(true);
  }

  // LEActionClient interface
  //
  // Threaded login
  //
  public void actionStart(LEActionDialog d) {
	// On success m_pm holds a connection whose DSS reports connected; every failure sets m_pm to
	// null and shows or logs the reason.
	LEDSSPortMaster dss;
	String buf;
	try {
	  d.getStatusBar().setStatusText("Connecting to "+this.m_hostname+"...");
	  m_pm = new LEPortMaster(m_hostname, m_username, m_password);
	  // With no hostname, the connection just built is closed and dropped.
	  if (m_hostname == null) {
		m_pm.disconnect();
		m_pm = null;
		return;
	  }

	  // Ensure a DSS-portmaster:
	  //
	  dss = m_pm.getDSS();
	  // A missing or unconnected DSS counts as failure, even when the constructor did not throw.
	  if ((dss == null) || (!dss.isConnected())) {
		buf = "Failed to connect to "+this.m_hostname;
		new LEErrorDialog(this, new String(buf));
		m_pm = null;
	  }
	} catch (LEDSSPMAuthFailureException e) {
	  m_pm = null;
		  buf = "Invalid password!";
	  new LEErrorDialog(this, new String(buf));
	} catch (Exception e) {
	  m_pm = null;
	  LEDebug.getLog().logln(20, e);
	  if (m_hostname != null)
		new LEErrorDialog(this, e.getMessage());
		}
  }

  /**
   * getPortMasterFilters skips a null m_pm, so a failed login adds nothing before actionCancel
   * clears state.
   */
  public void actionDone(LEActionDialog d) {
	// Update filteredit list
	//
	getPortMasterFilters(m_pm);
	actionCancel(d);
  }

  /**
   * Clears the connection and credentials so the next login starts fresh; the mediator keeps any
   * configuration already added.
   */
  public void actionCancel(LEActionDialog d) {
	m_pm = null;
	m_hostname = null;
	m_password = null;
  }

  //=========================================================================
  // Private Methods
  //=========================================================================

  private void quit() {
	String label;
	// With nothing unsaved, properties are saved and the app exits at once; otherwise the confirm
	// dialog, with this window as client, hands the choice to confirmAction.
	if (m_mediator.needToSave() == false) {
	  saveProperties();
	  System.exit(0);
	} else { // Ask for permission
	  label = "There are filters that need to be saved.";
	  String[] buttons = { DONT_SAVE, SAVE, CANCEL };
	  LEConfirmDialog ld = new LEConfirmDialog(LEUiUtils.GetBaseFrame(),
											   this, label, buttons, null);
	  ld.setVisible(true);
	}
  }

  private void open() {
	// The dialog opens in the user application directory; getFile returns null when the user
	// cancels, so nothing is read.
	String dir   = LEAppInfo.getUserAppDir();

	FileDialog  fd = new FileDialog(this,
									"Open Filter File",
									FileDialog.LOAD);
	fd.setDirectory(dir);

	// A FileDialog is modal, so the directory and name are read only after the user closes it.
	fd.show();
	String directory = fd.getDirectory();
	String name = fd.getFile();

	if (name != null) {
	  readFilters(directory, name);
	}
  }

  private void readFilters(String dir, String filename) {
	try {
	  // The filters are loaded before the configuration goes to the mediator; any exception is
	  // only logged, so a bad file adds nothing.
	  LEPortMaster pm = new LEPortMaster(dir, filename);
	  pm.get("filter");

	  // Update list
	  //
	  m_mediator.add(pm);
	}
	catch(Exception e) {
	  LEDebug.getLog().logln(20, e);
	}
  }

  private void positionWindow() {
	// Relies on loadProperties having composed m_mainBounds.
	int w  = m_mainBounds.width;
	int h  = m_mainBounds.height;

	this.setLocation(m_mainBounds.x, m_mainBounds.y);
	this.setSize(w, h);
  }

  /**
   * Items handled here list this window as listener; filter items go to the mediator and are
   * registered under a key equal to their action command, and all but "Import ChoiceNet Filter..."
   * start disabled.
   */
  private MenuBar createMenuBar() {
	MenuItem item;
	MenuBar mb = new MenuBar();
	Menu file = new Menu("File");
	Menu edit = new Menu("Edit");
	Menu extra = new Menu("Filters");
	Menu help = new Menu("Help");

	// File menu
	//
	item = new MenuItem("Open File...");
	item.setActionCommand(FF_READ);
	item.addActionListener(this);
	file.add(item);

	item = new MenuItem("Connect...");
	item.setActionCommand(CONNECT);
	item.addActionListener(this);
	file.add(item);

	file.addSeparator();

	item = new MenuItem("Save");
	item.setActionCommand("save");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "save");
	file.add(item);

	item = new MenuItem("Save all");
	item.setActionCommand("save_all");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "save_all");
	file.add(item);

	file.addSeparator();

	item = new MenuItem("Export Filters to File...");
	item.setActionCommand("export_filter");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "export_filter");
	file.add(item);

	item = new MenuItem("Import ChoiceNet Filter...");
	item.setActionCommand("import_choice");
	item.addActionListener(m_mediator);
	m_mediator.setMenuItem(item, "import_choice");
	file.add(item);

	item = new MenuItem("Export Filter to ChoiceNet File...");
	item.setActionCommand("export_choice");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "export_choice");
	file.add(item);

	file.addSeparator();

	item = new MenuItem("Exit");
	item.setActionCommand(QUIT);
	item.addActionListener(this);
	file.add(item);

	// Edit menu
	//
	item = new MenuItem("Cut");
	item.setEnabled(false);
	edit.add(item);

	item = new MenuItem("Copy");
	edit.add(item);

	item = new MenuItem("Paste");
	edit.add(item);

	item = new MenuItem("Delete");
	item.setEnabled(false);
	edit.add(item);

	// The clipboard gets Cut, Copy and Paste by index 0, 1 and 2, plus Delete through item, so
	// reordering the Edit items changes which item gets each role.
	LEClipboard clip = LEClipboard.GetClipboard();
	clip.setMenuItems(edit.getItem(0), edit.getItem(1), edit.getItem(2), item);
	clip.reset();
	m_mediator.set(clip);

	// Filter menu
	//
	item = new MenuItem("New Filter...");
	item.setActionCommand("new_filter");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "new_filter");
	extra.add(item);

	item = new MenuItem("Rename Filter...");
	item.setActionCommand("rename_filter");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "rename_filter");
	extra.add(item);

	item = new MenuItem("Clone Filter...");
	item.setActionCommand("clone_filter");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "clone_filter");
	extra.add(item);

	item = new MenuItem("Revert Filter");
	item.setActionCommand("revert_filter");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "revert_filter");
	extra.add(item);

	item = new MenuItem("Delete Filter");
	item.setActionCommand("delete_filter");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "delete_filter");
	extra.add(item);

	extra.addSeparator();

	item = new MenuItem("Copy Filters...");
	item.setActionCommand("copy_filter");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "copy_filter");
	extra.add(item);

	item = new MenuItem("Reload Filters");
	item.setActionCommand("reload");
	item.addActionListener(m_mediator);
	item.setEnabled(false);
	m_mediator.setMenuItem(item, "reload");
	extra.add(item);

	// Help menu
	//
	item = new MenuItem("Help Contents...");
	// HELP and ABOUT are static constants, so this.HELP is the same value as HELP.
	item.setActionCommand(this.HELP);
	item.addActionListener(this);
	help.add(item);

	help.addSeparator();

	item = new MenuItem("About FilterEditor...");
	item.setActionCommand(this.ABOUT);
	item.addActionListener(this);
	help.add(item);

	// Add menus
	//
	mb.add(file);
	mb.add(edit);
	mb.add(extra);
	mb.add(help);

	return mb;
  }

  private void saveToFile() {

	int index;
	String path;
	LEPortMaster pm = m_mediator.getCurrentPortMaster();
	String name = pm.getConfigFacility().getDescription();

	index = name.lastIndexOf(File.separatorChar);
	if (index < 0) {
	  path = LEAppInfo.getUserAppDir();
	}
	else {
	  path = name.substring(0, index);
	}

	name = name.substring(index + 1);
	FileDialog  fd = new FileDialog(LEUiUtils.GetBaseFrame(),
									"Save Filters",
									FileDialog.SAVE);
	fd.setDirectory(path);
	fd.setFile(name);
	fd.show();
	String directory = fd.getDirectory();
	String newName = fd.getFile();
	if (newName != null) {
	  if (!newName.equals(name)) {
		try {
		  LEConfig pmaster = new LEPortMaster(directory, newName);
		  LEFilters pmf = (LEFilters) pm.get("filter");
		  if (!(pmf instanceof LEFilters)) {
			return;
		  }
		  pmaster.set("filter", pmf.clone());
		  pmaster.saveChanges();
		}
		catch(Exception e) {
		  LEDebug.getLog().logln(20, e);
		}
	  } else	{
		try {
		  pm.saveChanges();
		} catch(Exception e) {
		  LEDebug.getLog().logln(20, e);
		}
	  }
	}
  }

  /**
   * With a null pm only the cursor changes; otherwise the filter configuration is fetched before
   * the mediator receives pm.
   */
  private void getPortMasterFilters(LEPortMaster pm) {

	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	if (pm != null) {
	  pm.getConfigFacility().getConfig("filter");
	  m_mediator.add(pm);
	}
	setCursor(Cursor.getDefaultCursor());

  }

  /**
   * Starts from a 640x520 window centred on screen, e.g. a 1024x768 screen gives x = 512-320 = 192
   * and y = 384-260 = 124, then each saved value overrides its default.
   */
  void loadProperties() {
	try {

	  // Screen size
	  //
	  Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

	  // Main window
	  //
	  int x, y, w, h;
	  int mainWidth = 640;
	  int mainHeight = 520;
	  x = screen.width / 2 - mainWidth / 2;
	  y = screen.height / 2 - mainHeight / 2;
	  w = mainWidth;
	  h = mainHeight;

	  String val = null;
	  val = LEProperties.GetProperty(PROP_MAIN_X);
	  // A value that fails to parse jumps to the catch, so later values are not read and
	  // m_mainBounds is not composed.
	  if (val != null)
		x = Integer.parseInt(val);
	  val = LEProperties.GetProperty(PROP_MAIN_Y);
	  if (val != null)
		y = Integer.parseInt(val);
	  val = LEProperties.GetProperty(PROP_MAIN_W);
	  if (val != null)
		w = Integer.parseInt(val);
	  val = LEProperties.GetProperty(PROP_MAIN_H);
	  if (val != null)
		h = Integer.parseInt(val);

	  // Frame heights
	  //
	  val = LEProperties.GetProperty(PROP_TOP_H);
	  if (val != null)
		m_topHeight = Integer.parseInt(val);
	  val = LEProperties.GetProperty(PROP_BOTTOM_H);
	  if (val != null)
		m_bottomHeight = Integer.parseInt(val);

	  // Compose bounds
	  //
	  m_mainBounds = new Rectangle(x, y, w, h);
	}
	catch (Exception e) {
	  LEDebug.getLog().logln(20, e);
	}
  }

  /**
   * Records the current frame bounds and pane heights; any exception is only logged, so callers
   * still go on to exit.
   */
  void saveProperties() {
	try {
	  int top;
	  int bottom;
	  Rectangle r = this.getBounds();

	  // Main window bounds
	  //
	  LEProperties.SetProperty(PROP_MAIN_X, Integer.toString(r.x));
	  LEProperties.SetProperty(PROP_MAIN_Y, Integer.toString(r.y));
	  LEProperties.SetProperty(PROP_MAIN_W, Integer.toString(r.width));
	  // Off Unix the stored height is the frame height plus 19.
	  if (LEAppInfo.isUnix())
		LEProperties.SetProperty(PROP_MAIN_H, Integer.toString(r.height));
	  else
		LEProperties.SetProperty(PROP_MAIN_H, Integer.toString(r.height + 19));

	  // Frame heights
	  //
	  top = m_topPanel.getTopHeight() + 4;
	  if (top < 10)
		top = 10;
	  LEProperties.SetProperty(PROP_TOP_H, Integer.toString(top));
	  bottom = m_topPanel.getBottomHeight() - 4;
	  if (bottom < 10)
		bottom = 10;
	  LEProperties.SetProperty(PROP_BOTTOM_H, Integer.toString(bottom));

	  // Writes to the file set by SetPropertyFile in the constructor.
	  LEProperties.SaveProperties();
	}
	catch (Exception e) {
	  LEDebug.getLog().logln(20, e);
	}
  }

  /**
   * Does nothing when help setup failed or produced no book.
   */
  void showHelp() {
	if (m_help != null)
	  m_help.showContents();
  }
}
