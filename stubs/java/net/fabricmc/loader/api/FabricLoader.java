// Stand-in for Fabric Loader's FabricLoader: the mods, their entrypoints and the game's folders.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.Launcher;

public interface FabricLoader {
	static FabricLoader getInstance() { return Launcher.INSTANCE; }

	Path getGameDir();

	Path getConfigDir();

	boolean isModLoaded(String id);

	<T> List<T> getEntrypoints(String key, Class<T> type);
}
