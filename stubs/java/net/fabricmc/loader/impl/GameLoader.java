// Stand-in for Fabric Loader's game class loader, installed with -Djava.system.class.loader: it defines the game's,
// the stand-ins' and the mod's classes itself, after the Mixin transformer has run over their bytes.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class GameLoader extends ClassLoader {
	private static final List<String> GAME = List.of("net.minecraft.", "com.mojang.", "net.irisshaders.", "net.caffeinemc.", "tr.zalvoza.");

	static { registerAsParallelCapable(); }

	public GameLoader(ClassLoader parent) { super(parent); }

	@Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (GAME.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) throw new ClassNotFoundException(name);
				if (MixinService.transformer == null) Launcher.bootMixin();
				byte[] bytes = MixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException | ReflectiveOperationException e) { throw new ClassNotFoundException(name, e); }
		}
	}
}
