// Stand-in for Sodium's video settings screen: a plain screen that closes to its parent.
package net.caffeinemc.mods.sodium.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class SodiumOptionsGUI extends class_437 {
	private final class_437 parent;

	private SodiumOptionsGUI(class_437 parent) {
		super(class_2561.method_43470("Sodium"));
		this.parent = parent;
	}

	public static class_437 createScreen(class_437 parent) { return new SodiumOptionsGUI(parent); }

	@Override public void method_25419() { field_22787.method_1507(parent); }
}
