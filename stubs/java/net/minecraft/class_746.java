// Stand-in for Minecraft's ClientPlayerEntity (class_746), with what it inherits from Entity, LivingEntity and PlayerEntity.
package net.minecraft;

public class class_746 {
	private float pitch, yaw;

	/** The stand-in player has no effects, so none is removed. */
	public boolean method_6016(class_6880<?> effect) { return false; }

	public void method_36457(float pitch) { this.pitch = pitch; }

	public void method_36456(float yaw) { this.yaw = yaw; }

	/** Chat goes to standard output as Minecraft logs it. */
	public void method_7353(class_2561 message, boolean overlay) { System.out.println("[CHAT] " + message.getString()); }
}
