// Stand-in for Minecraft's Screen (class_437), with what it inherits from AbstractParentElement.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_364> children = new ArrayList<>();

	/**
	 * The title is dropped; Minecraft keeps it for the title getter.
	 */
	protected class_437(class_2561 title) {}

	public void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		method_41843();
	}

	protected void method_25426() {}

	protected void method_41843() {
		children.clear();
		method_25426();
	}

	protected <T extends class_364> T method_37063(T child) {
		children.add(child);
		return child;
	}

	public List<? extends class_364> method_25396() { return children; }

	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		// Only buttons are drawn; Minecraft's screen renders every drawable child, whatever its
		// type.
		for (class_364 child : children) if (child instanceof class_4185 button) button.method_25394(ctx, mouseX, mouseY, delta);
	}

	/** Presses the active button under the cursor, as a left click does. */
	void click(double mouseX, double mouseY) {
		for (class_364 child : List.copyOf(children))
			if (child instanceof class_4185 button && button.field_22763 && button.contains(mouseX, mouseY)) { button.method_25306(); return; }
	}

	public void method_25393() {}

	public void method_25419() { field_22787.method_1507(null); }

	public boolean method_25421() { return true; }

	public boolean method_25422() { return true; }
}
