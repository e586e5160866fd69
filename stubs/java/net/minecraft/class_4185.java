// Stand-in for Minecraft's ButtonWidget (class_4185), with what it inherits from PressableWidget and ClickableWidget.
package net.minecraft;

public abstract class class_4185 implements class_364 {
	protected static final class_7841 field_40754 = new class_7841() {};
	public boolean field_22763 = true;
	private final int x, y, width, height;
	private final class_2561 message;
	private final class_4241 onPress;
	private boolean hovered;

	/**
	 * The narration argument is dropped; Minecraft builds the button's narration from it.
	 */
	protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
		this.onPress = onPress;
	}

	public int method_46426() { return x; }

	public int method_46427() { return y; }

	public int method_25368() { return width; }

	public int method_25364() { return height; }

	public class_2561 method_25369() { return message; }

	public boolean method_49606() { return hovered; }

	/** The stand-in has no keyboard focus. */
	public boolean method_25370() { return false; }

	public void method_25306() { onPress.onPress(this); }

	boolean contains(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }

	/**
	 * There is no visible flag here, so the button always draws and tracks hover.
	 */
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		hovered = contains(mouseX, mouseY);
		method_48579(ctx, mouseX, mouseY, delta);
	}

	protected abstract void method_48579(class_332 ctx, int mouseX, int mouseY, float delta);

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public interface class_7841 {
	}
}
