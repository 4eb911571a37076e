/*
 * Builds the form line for a data spec: the spec's TYPE picks the line class (string by default),
 * which then sets itself up from the spec's other attributes.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEAttributes;
import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;

import java.awt.Component;

public class LEFormLineFactory {

	public static Component BuildFormLine(LEPortMaster pm, Object value,
	                                      LEFormLineListener listener, LEDataSpec spec) {
		String type = (String)spec.getAttribute(LEAttributes.TYPE);
		LEFormLine line;
		if ("integer".equals(type))
			line = new LEIntegerFormLine();
		else if ("mac".equals(type))
			line = new LEMACAddressFormLine();
		else if ("choice".equals(type) || "location".equals(type))
			line = new LEChoiceFormLine();
		else
			line = new LEStringFormLine();
		line.initFormLine(pm, spec);
		if (value != null)
			line.setValue(value);
		if (listener != null)
			line.setListener(listener);
		return (Component)line;
	}
}
