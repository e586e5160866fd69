// Stand-in for Iris: loads the shader pack that config/iris.properties selects from shaderpacks/, with its option file;
// a pack that cannot be loaded leaves the fallback with a stored error.
package net.irisshaders.iris;

import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.config.IrisConfig;
import net.irisshaders.iris.shaderpack.ShaderPack;

public class Iris {
	private static final Map<String, String> optionQueue = new HashMap<>();
	private static IrisConfig config;
	private static ShaderPack pack;
	private static Exception storedError;

	static { reload(); }

	public static void reload() {
		Path game = FabricLoader.getInstance().getGameDir();
		config = new IrisConfig(game.resolve("config/iris.properties"));
		pack = null;
		storedError = null;
		if (!config.areShadersEnabled()) return;
		try {
			String name = config.getShaderPackName().orElseThrow(() -> new NoSuchFileException("no shader pack selected"));
			pack = new ShaderPack(game.resolve("shaderpacks").resolve(name), game.resolve("shaderpacks").resolve(name + ".txt"));
		} catch (Exception e) {
			storedError = e;
			System.err.println("[Iris] Failed to load shader pack, falling back to vanilla: " + e);
		}
	}

	public static IrisConfig getIrisConfig() { return config; }

	public static Map<String, String> getShaderPackOptionQueue() { return optionQueue; }

	public static Optional<ShaderPack> getCurrentPack() { return Optional.ofNullable(pack); }

	/**
	 * Gives the configured name even when enableShaders is false or the pack failed to load,
	 * unlike Iris, which reports "(off)" when shaders are disabled.
	 */
	public static String getCurrentPackName() { return config.getShaderPackName().orElse("(off)"); }

	public static boolean isFallback() { return storedError != null; }

	public static Optional<Exception> getStoredError() { return Optional.ofNullable(storedError); }
}
