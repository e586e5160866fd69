// Stand-in for Iris's public API.
package net.irisshaders.iris.api.v0;

import net.irisshaders.iris.Iris;

public interface IrisApi {
	static IrisApi getInstance() { return () -> Iris.getCurrentPack().isPresent(); }

	boolean isShaderPackInUse();
}
