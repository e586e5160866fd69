/*
 * Stops the shader loader from reading shadowcomp compute programs when the active pack is the
 * mod's own and the current vision settings have lighting turned off. In that case the read is
 * cancelled with a null result. In all other cases the original read runs unchanged.
 */
package tr.zalvoza.client.mixin;

import java.util.function.Function;

import net.irisshaders.iris.shaderpack.include.AbsolutePackPath;
import net.irisshaders.iris.shaderpack.programs.ComputeSource;
import net.irisshaders.iris.shaderpack.programs.ProgramSet;
import net.irisshaders.iris.shaderpack.properties.ShaderProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tr.zalvoza.client.VisionControls;

@Mixin(value = ProgramSet.class, remap = false)
public class VisionComputeMixin {
	@Inject(method = "readComputeSource", at = @At("HEAD"), cancellable = true, remap = false)
	private static void skipColoredLighting(
			AbsolutePackPath directory,
			Function<AbsolutePackPath, String> provider,
			String program,
			ProgramSet set,
			ShaderProperties properties,
			CallbackInfoReturnable<ComputeSource> ci
	) {
		// The regex accepts shadowcomp alone, shadowcomp followed by digits such as shadowcomp12,
		// or an underscore and one lowercase letter such as shadowcomp_a. shadowcomp_ab and
		// shadowcomp_1 do not match.
		if (VisionControls.isOurPack() && !VisionControls.current().lighting()
				&& program.matches("shadowcomp(?:[0-9]+|_[a-z])?")) {
			// Setting a return value on the cancellable callback skips the original method and
			// yields null instead of a ComputeSource.
			ci.setReturnValue(null);
		}
	}
}
