/*
 * Anchor of the FilterEditor help book: the help page FilterEditor.txt lies in this
 * class's package folder on the classpath (src/main/resources/fehlp/).
 */
package fehlp;

public class FilterEditorHelp
{
}
