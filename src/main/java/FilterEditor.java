import COM.welrefen.util.LEAppInfo;
import COM.welrefen.util.LEDebug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FilterEditor {

  public static void main(String[] args) {

	LEAppInfo.setFlag("-g", "40");

	LEAppInfo.setFlags(args);

	// Set LEAppInfo variables.
	//
	LEAppInfo.setAppName("FilterEditor");
	LEAppInfo.setAppVersion("1.0");
	LEAppInfo.setIsApplet(false);


	// Create a log file writer.
	// We can now start logging!
	//
	try {
	  String path      = LEAppInfo.getUserAppDirPath("debuglog.txt");
	  File logFile     = new File(path);
	  LEDebug.initialize(new FileWriter(logFile));
	}
	catch (IOException ioe) {
	  LEDebug.initialize(System.out);
	  LEDebug.getLog().logln(20, ioe);
	}

	// Print application info to log.
	//
	LEDebug.getLog().logln(20, LEAppInfo.getAppTitle());
	LEDebug.getLog().loglnTime(20);
	LEDebug.getLog().logln(20);

	// Create the editor.
	//
	try {
	  LEEditorWindow editorWindow = new LEEditorWindow();
	  editorWindow.getInitialFilters();
	}
	catch (Exception e) {
	  LEDebug.getLog().logln(20, e);
	}
  }
}
