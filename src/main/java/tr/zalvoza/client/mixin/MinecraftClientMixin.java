/*
 * Hooks the client's main object in three ways. Screen changes are rewritten so that six menu
 * screen types become a RealmMenu. Both ways of starting an integrated server throw before
 * running. Each client tick ends by ticking VisionStatus and then ClientSmoke.
 */
package tr.zalvoza.client.mixin;

import net.minecraft.class_310;
import net.minecraft.class_4325;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_525;
import net.minecraft.class_526;
import net.minecraft.class_8032;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tr.zalvoza.client.ClientSmoke;
import tr.zalvoza.client.RealmMenu;
import tr.zalvoza.client.VisionStatus;

@Mixin(class_310.class)
public class MinecraftClientMixin {
	@ModifyVariable(
			method = "setScreen",
			at = @At("HEAD"),
			argsOnly = true
	)
	private class_437 zalvoza$screen(class_437 screen) {
		// The instanceof checks also catch subclasses of these six types, and each match gets a
		// fresh RealmMenu. A null screen fails every check and passes through unchanged, as does
		// any other screen.
		if (
				screen instanceof class_442
				|| screen instanceof class_8032
				|| screen instanceof class_500
				|| screen instanceof class_526
				|| screen instanceof class_525
				|| screen instanceof class_4325
		) {
			return new RealmMenu();
		}
		return screen;
	}

	/**
	 * Loader creation and direct startup are both blocked, so neither path can begin an integrated
	 * world.
	 */
	@Inject(method = "createIntegratedServerLoader", at = @At("HEAD"))
	private void zalvoza$noWorldLoader(CallbackInfoReturnable<?> cir) {
		throw new SecurityException("ZalvoZa istemcisinde tek oyunculu dünya başlatılamaz.");
	}

	@Inject(method = "startIntegratedServer", at = @At("HEAD"))
	private void zalvoza$noIntegratedServer(CallbackInfo ci) {
		throw new SecurityException("ZalvoZa istemcisinde tek oyunculu dünya başlatılamaz.");
	}

	/**
	 * TAIL runs after the original tick body, and VisionStatus always ticks before ClientSmoke.
	 */
	@Inject(method = "tick", at = @At("TAIL"))
	private void zalvoza$tick(CallbackInfo ci) {
		VisionStatus.tick();
		ClientSmoke.tick();
	}
}
