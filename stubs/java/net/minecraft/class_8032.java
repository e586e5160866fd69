// Stand-in for Minecraft's AccessibilityOnboardingScreen (class_8032): a plain screen.
package net.minecraft;

public class class_8032 extends class_437 {
	public class_8032() { super(class_2561.method_43470("Accessibility")); }
}
