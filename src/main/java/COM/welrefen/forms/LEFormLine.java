/*
 * One editable field of a form, set up from its data spec. Implemented by AWT components, so the
 * forms cast a line to Component to lay it out.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEDataSpec;
import COM.welrefen.model.LEPortMaster;

public interface LEFormLine {

	void initFormLine(LEPortMaster pm, LEDataSpec spec);

	void setValue(Object v);

	String getValue();

	void setListener(LEFormLineListener l);

	String getValidValues();

	boolean equalsField(Object v);

	boolean isValueValid();
}
