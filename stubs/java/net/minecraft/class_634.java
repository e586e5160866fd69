// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the connection of the joined world.
package net.minecraft;

public class class_634 {
	final class_2535 connection;

	class_634(class_2535 connection) { this.connection = connection; }
}
