/*
 * A form showing one table of every connected PortMaster, one row per entry. The host sets the
 * context (the key path from the PortMaster to the table) before the PortMasters, and calls the
 * rest from its buttons or menus.
 */
package COM.welrefen.forms;

import COM.welrefen.model.LEPortMaster;
import COM.welrefen.util.LEVector;

public interface LEForm {

	void setContext(LEVector context);

	void setPortMasters(LEPortMaster[] pms);

	void refresh();

	void gone();

	void add();

	void delete();

	void paste(Object obj);

	Object getEntry(int row);

	int[] getSelectedRows();
}
