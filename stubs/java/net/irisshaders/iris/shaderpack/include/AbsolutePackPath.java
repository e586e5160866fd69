// Stand-in for Iris's AbsolutePackPath: a path inside a pack's shaders folder, starting with "/".
package net.irisshaders.iris.shaderpack.include;

public final class AbsolutePackPath {
	private final String path;

	private AbsolutePackPath(String path) { this.path = path; }

	public static AbsolutePackPath fromAbsolutePath(String path) { return new AbsolutePackPath(path); }

	public String getPathString() { return path; }

	public AbsolutePackPath resolve(String relative) { return new AbsolutePackPath(path.endsWith("/") ? path + relative : path + "/" + relative); }
}
