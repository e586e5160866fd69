/*
 * When Iris's shader pack screen refreshes its switch button with the option menu open and the
 * mod's own pack active, the menu flag is turned off. The client is then handed a
 * VisionOptionsScreen built from the pack screen.
 */
package tr.zalvoza.client.mixin;

import net.irisshaders.iris.gui.screen.ShaderPackScreen;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tr.zalvoza.client.VisionControls;
import tr.zalvoza.client.VisionOptionsScreen;

@Mixin(value = ShaderPackScreen.class, remap = false)
public class VisionScreenMixin {
	@Shadow private boolean optionMenuOpen;

	@Inject(method = "refreshScreenSwitchButton", at = @At("TAIL"), remap = false)
	private void visionOptions(CallbackInfo ci) {
		if (optionMenuOpen && VisionControls.isOurPack()) {
			// The flag is cleared before switching so that the pack screen is not left marked as
			// having its option menu open.
			this.optionMenuOpen = false;
			class_310.method_1551().method_1507(new VisionOptionsScreen((class_437) (Object) this));
		}
	}
}
