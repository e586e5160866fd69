// Stand-in for Minecraft's ServerInfo (class_642).
package net.minecraft;

public class class_642 {
	public String field_3761;
	public class_8678 field_45608;

	/**
	 * The name is dropped; Minecraft stores it.
	 */
	public class_642(String name, String address, class_8678 serverType) {
		field_3761 = address;
		field_45608 = serverType;
	}

	public enum class_8678 {
		field_45609, field_45610, field_45611
	}
}
