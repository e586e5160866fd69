package tr.zalvoza.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fabricmc.loader.impl.GameLoader;
import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the host as the README does, with every smoke stage on, against a listener on this machine. */
class SmokeTest {
	@TempDir Path game;
	@TempDir Path out;

	@Test void smokeRunPassesWithConnectAndModpackChecks() throws Exception {
		pack(game);
		// Each fake jar holds only a fabric.mod.json with its id, which is all
		// Launcher.isModLoaded reads, so the modpack check finds these eight mods.
		for (String id : new String[] {"fabric-api", "sodium", "jade", "mousetweaks", "voicechat", "iris", "xaerominimap", "xaeroworldmap"})
			zip(game.resolve("mods/" + id + ".jar"), "fabric.mod.json", "{\"id\":\"" + id + "\"}");
		// The listener stays open for the whole run so the connect stage can reach it.
		try (ServerSocket server = new ServerSocket(AccessPolicy.PORT, 50, InetAddress.getByName("127.0.0.1"))) {
			// Reuses this JVM's java binary and class path, so the child loads the same classes
			// under GameLoader.
			Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.system.class.loader=" + GameLoader.class.getName(), "-Dzalvoza.smokeDir=" + out, "-Dzalvoza.smokeFlow=true",
				"-Dzalvoza.modpackSmoke=true", "-Dzalvoza.serverIp=127.0.0.1", "-cp", System.getProperty("java.class.path"),
				Launcher.class.getName(), "--gameDir", game.toString()).inheritIO().start();
			// waitFor returns false if the host has not exited after 5 minutes, which fails the
			// test.
			assertTrue(host.waitFor(5, TimeUnit.MINUTES));
		}
		JsonObject report = JsonParser.parseString(Files.readString(out.resolve("smoke-results.json"))).getAsJsonObject();
		// Needs a pass, a made connection and at least 3 screenshots; on failure the whole report
		// becomes the message.
		assertTrue(report.get("passed").getAsBoolean() && report.get("connectedToServer").getAsBoolean() && report.get("screenshots").getAsInt() >= 3, report.toString());
	}

	/** Installs and selects a small ZalvoZa Vision pack with four shadowcomp programs and one other compute program. */
	static void pack(Path game) throws IOException {
		// common.glsl defines AURORA and VX_SUPPORT, names that VisionControls.exclusions returns
		// #undef lines for. The five .csh files are empty and are what the shadowcomp tests count.
		zip(game.resolve("shaderpacks/" + VisionControls.PACK), "shaders/lib/common.glsl", "#define AURORA\n#define VX_SUPPORT\n",
			"shaders/lib/pbr/blocks/flowers.glsl", "", "shaders/programs/gbuffers_water.glsl", "float portalNoise;\n",
			"shaders/composite.csh", "", "shaders/shadowcomp.csh", "", "shaders/shadowcomp1.csh", "", "shaders/shadowcomp_a.csh", "", "shaders/shadowcomp_ab.csh", "");
		// No enableShaders key is written, so IrisConfig's default of true applies and this pack
		// gets loaded.
		Files.writeString(Files.createDirectories(game.resolve("config")).resolve("iris.properties"), "shaderPack=" + VisionControls.PACK + "\n");
	}

	/**
	 * Takes entry names and texts in alternating pairs, creating parent folders first. An odd
	 * count throws ArrayIndexOutOfBoundsException at the last name.
	 */
	static void zip(Path file, String... namesAndTexts) throws IOException {
		Files.createDirectories(file.getParent());
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
				zip.write(namesAndTexts[i + 1].getBytes(UTF_8));
			}
		}
	}
}
