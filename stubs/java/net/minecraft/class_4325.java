// Stand-in for Minecraft's RealmsMainScreen (class_4325): a plain screen.
package net.minecraft;

public class class_4325 extends class_437 {
	public class_4325(class_437 parent) { super(class_2561.method_43470("Realms")); }
}
