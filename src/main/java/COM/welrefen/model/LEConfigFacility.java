/*
 * The source a configuration is read from and its commands are run against: a PortMaster
 * (LEPMConfigFacility) or a file of commands (LEFileConfigFacility).
 */
package COM.welrefen.model;

import COM.welrefen.backend.LEPMCommand;

public interface LEConfigFacility {

	String getDescription();

	boolean getConfig(String key);

	boolean getConfig(String key, String board);

	boolean getUserPasswords();

	boolean getSecrets();

	LEPMCommand execute(String cmd);

	}
