// Stand-in for Iris's shader pack screen: its option menu flag and the refresh that the mod hooks; it closes to its parent.
package net.irisshaders.iris.gui.screen;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ShaderPackScreen extends class_437 {
	private final class_437 parent;
	private boolean optionMenuOpen;

	public ShaderPackScreen(class_437 parent) {
		super(class_2561.method_43470("Shader Packs"));
		this.parent = parent;
	}

	/** The stand-in draws no switch button, so there is nothing to relabel. */
	public void refreshScreenSwitchButton() {}

	@Override public void method_25419() { field_22787.method_1507(parent); }
}
