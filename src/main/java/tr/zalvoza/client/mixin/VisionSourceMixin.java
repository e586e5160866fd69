/*
 * Extends the lines Iris reads for /lib/common.glsl. The path must match exactly and the active
 * pack must be the mod's own. The returned list is then replaced by the original lines followed by
 * VisionControls.exclusions for the current settings.
 */
package tr.zalvoza.client.mixin;

import com.google.common.collect.ImmutableList;

import net.irisshaders.iris.shaderpack.include.FileNode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tr.zalvoza.client.VisionControls;

@Mixin(value = FileNode.class, remap = false)
public class VisionSourceMixin {
	@Inject(method = "getLines", at = @At("RETURN"), cancellable = true, remap = false)
	private void visionExclusions(CallbackInfoReturnable<ImmutableList<String>> ci) {
		FileNode node = (FileNode) (Object) this;
		if (VisionControls.isOurPack()
				&& node.getPath().getPathString().equals("/lib/common.glsl")) {
			// A new ImmutableList is built on each call, with the original lines kept first.
			ci.setReturnValue(ImmutableList.<String>builder().addAll(ci.getReturnValue())
					.addAll(VisionControls.exclusions(VisionControls.current())).build());
		}
	}
}
