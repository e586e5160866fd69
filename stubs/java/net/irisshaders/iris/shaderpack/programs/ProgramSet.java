// Stand-in for Iris's ProgramSet: the compute source reader that the mod hooks.
package net.irisshaders.iris.shaderpack.programs;

import java.util.function.Function;

import net.irisshaders.iris.shaderpack.include.AbsolutePackPath;
import net.irisshaders.iris.shaderpack.properties.ShaderProperties;

public class ProgramSet {
	/** Null when the pack has no such program. */
	public static ComputeSource readComputeSource(AbsolutePackPath directory, Function<AbsolutePackPath, String> sourceProvider, String program, ProgramSet programSet, ShaderProperties properties) {
		String source = sourceProvider.apply(directory.resolve(program + ".csh"));
		return source == null ? null : new ComputeSource(program, source);
	}
}
