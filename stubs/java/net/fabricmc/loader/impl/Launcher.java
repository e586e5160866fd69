// Stand-in for Fabric Loader's launcher: reads each fabric.mod.json, boots Mixin with their mixin configs and starts the
// stand-in client through GameLoader.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher implements FabricLoader {
	public static final Launcher INSTANCE = new Launcher();
	/** Set by --gameDir; tests set it before the game's classes read it. */
	public Path gameDir = Path.of(".");
	private final List<JsonObject> mods = new ArrayList<>();

	private Launcher() {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) try (InputStream in = url.openStream()) { mods.add(read(in)); }
		} catch (IOException e) { throw new IllegalStateException(e); }
	}

	private static JsonObject read(InputStream in) {
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Called by GameLoader before it defines the first game class. */
	static void bootMixin() throws ReflectiveOperationException {
		MixinBootstrap.init();
		for (JsonObject mod : INSTANCE.mods) if (mod.has("mixins")) for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		phase.setAccessible(true);
		phase.invoke(null, MixinEnvironment.Phase.INIT);
		phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
	}

	public static void main(String[] args) throws Exception {
		String username = "Player";
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--gameDir")) INSTANCE.gameDir = Path.of(args[i + 1]);
			if (args[i].equals("--username")) username = args[i + 1];
		}
		Class<?> client = Class.forName("net.minecraft.class_310", true, ClassLoader.getSystemClassLoader());
		client.getMethod("run").invoke(client.getConstructor(File.class, String.class).newInstance(INSTANCE.gameDir.toFile(), username));
		System.exit(0);
	}

	@Override public Path getGameDir() { return gameDir; }

	@Override public Path getConfigDir() { return gameDir.resolve("config"); }

	/** Mods on the class path and the fabric.mod.json of each jar in gameDir/mods. */
	@Override public boolean isModLoaded(String id) {
		// Unlike Fabric Loader, whose mod set is fixed once discovery ends at launch, this stub
		// rescans gameDir/mods on every call. A jar added later therefore counts, and an
		// IOException from any jar ends the scan.
		List<JsonObject> all = new ArrayList<>(mods);
		try (DirectoryStream<Path> jars = Files.newDirectoryStream(gameDir.resolve("mods"), "*.jar")) {
			for (Path jar : jars) try (ZipFile zip = new ZipFile(jar.toFile())) {
				if (zip.getEntry("fabric.mod.json") != null) all.add(read(zip.getInputStream(zip.getEntry("fabric.mod.json"))));
			}
		} catch (IOException e) { /* no mods folder */ }
		return all.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
	}

	@Override public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(key))
			for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) try {
				entrypoints.add(type.cast(Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader()).getConstructor().newInstance()));
			} catch (ReflectiveOperationException e) { throw new IllegalStateException("Entrypoint " + name, e); }
		return entrypoints;
	}
}
