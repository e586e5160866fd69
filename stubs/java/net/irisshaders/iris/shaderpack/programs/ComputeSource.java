// Stand-in for Iris's ComputeSource: a compute program's name and source.
package net.irisshaders.iris.shaderpack.programs;

public class ComputeSource {
	private final String name;
	private final String source;

	public ComputeSource(String name, String source) {
		this.name = name;
		this.source = source;
	}
}
