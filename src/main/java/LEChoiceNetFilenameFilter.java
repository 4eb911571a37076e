import java.io.File;
import java.io.FilenameFilter;

// Accepts ChoiceNet filter files: names ending in ".in" or ".out" that
// contain only letters, digits, '.' and '_'.
public class LEChoiceNetFilenameFilter implements FilenameFilter {

  //=========================================================================
  // Public Methods
  //=========================================================================

  public boolean accept(File dir, String name) {
    if (!(name.endsWith(".in") || name.endsWith(".out")))
      return false;
    if (!isValidFilename(name))
      return false;
    return true;
  }

  //=========================================================================
  // Private Methods
  //=========================================================================

  private boolean isValidFilename(String name) {
	char[]			chars;
	int				length = name.length();

	chars = name.toCharArray();
	if (length == 0) {
	  // Filename cannot be empty
	  return false;
	}
	for (int i = 0; i < length; i++) {
	  if (!Character.isLetterOrDigit(chars[i]) &&
		  (chars[i] != '.') && (chars[i] != '_'))
		// Filename has invalid character
		return false;
	}
	return true;
  }
}
