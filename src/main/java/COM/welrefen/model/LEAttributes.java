/*
 * Names of the attributes a data spec node may carry. Flags (READONLY, WRITEONLY, INVISIBLE,
 * HEX) are present with an empty value; the others hold their value as text.
 */
package COM.welrefen.model;

public interface LEAttributes {

	String READONLY = "readonly";
	String WRITEONLY = "writeonly";
	String INVISIBLE = "invisible";
	String MAXIMUM = "maximum";
	String MINIMUM = "minimum";
	String HEX = "hex";
	String PADLENGTH = "padlength";
	String TYPE = "type";			// string (default), integer, mac, choice, ...
	String VALUES = "values";		// comma separated choices

	}
