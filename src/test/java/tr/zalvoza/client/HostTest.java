package tr.zalvoza.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.loader.impl.Launcher;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.gui.screen.ShaderPackScreen;
import net.irisshaders.iris.shaderpack.ShaderPack;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Boots the host in this JVM (GameLoader is the system class loader, so the mixins apply) and ticks it by hand. */
class HostTest {
	@TempDir static Path game;
	/**
	 * The test thread writes this and the HTTP server's handler thread reads it, hence volatile.
	 */
	static volatile String statusReply = "{}";
	/**
	 * Counts each request the status server answers, so the throttle check can compare the count
	 * before and after.
	 */
	static final AtomicInteger statusRequests = new AtomicInteger();
	static class_310 client;

	@BeforeAll static void boot() throws Exception {
		// Port 0 takes any free port, which getAddress().getPort() then puts into the status URL.
		HttpServer status = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		status.createContext("/", exchange -> {
			statusRequests.incrementAndGet();
			byte[] body = statusReply.getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		status.start();
		System.setProperty("zalvoza.statusUrl", "http://127.0.0.1:" + status.getAddress().getPort() + "/status");
		System.setProperty("zalvoza.serverIp", "127.0.0.1");
		// graphicsMode:0 is what the title test needs for effectsEnabled() to be false while
		// effectsPreference() stays true.
		Files.writeString(game.resolve("options.txt"), "graphicsMode:0\n");
		// Set before class_310 is created, so Iris's static reload and the mod's config files
		// resolve under the temp folder.
		Launcher.INSTANCE.gameDir = game;
		client = new class_310(game.toFile(), "Tester");
		// The title's first status fetch finishes here, so it cannot overwrite a later test's.
		for (int i = 0; i < 200 && ZalvoZaClient.serverStatus.equals("Sunucuya hoş geldin"); i++) Thread.sleep(25);
	}

	/**
	 * Calls method_25306 on the first class_4185 child of the current screen whose label text
	 * equals label exactly. If none matches, it fails with a message that names the screen.
	 */
	static void press(String label) {
		for (class_364 child : client.field_1755.method_25396())
			if (child instanceof class_4185 button && button.method_25369().getString().equals(label)) { button.method_25306(); return; }
		throw new AssertionError("No button " + label + " on " + client.field_1755);
	}

	@Test void titleIsBrandedWithoutEffectsOnFastGraphicsAndQuitStops() {
		client.method_1507(new class_442());
		assertTrue(client.field_1755 instanceof RealmMenu);
		assertTrue(ZalvoZaClient.effectsPreference() && !ZalvoZaClient.effectsEnabled());
		press("ÇIKIŞ");
		assertFalse(client.isRunning());
	}

	@Test void statusLineShowsEachReplyAndFetchesAtMostEvery20Seconds() throws Exception {
		// lastStatus is a static long on RealmMenu. Each round resets it to 0 so that the
		// 20-second limit does not skip the fetch.
		Field lastStatus = RealmMenu.class.getDeclaredField("lastStatus");
		lastStatus.setAccessible(true);
		for (String[] reply : new String[][] {{"{\"reachable\":true,\"online\":3,\"max\":50}", "Çevrimiçi  •  3 / 50"},
				{"{\"reachable\":false}", "Sunucuya şu an ulaşılamıyor"}, {"{\"reachable\":true}", "Bağlanmak için Oyuna Gir"}}) {
			statusReply = reply[0];
			lastStatus.setLong(null, 0);
			client.method_1507(new RealmMenu());
			// Polls for up to 200 × 25 ms, about 5 seconds, because the status may arrive after
			// method_1507 returns.
			for (int i = 0; i < 200 && !reply[1].equals(ZalvoZaClient.serverStatus); i++) Thread.sleep(25);
			assertEquals(reply[1], ZalvoZaClient.serverStatus);
		}
		// Here lastStatus is not reset, so reopening RealmMenu right after a fetch must send no
		// request within 200 ms.
		int requests = statusRequests.get();
		client.method_1507(new RealmMenu());
		Thread.sleep(200);
		assertEquals(requests, statusRequests.get());
	}

	@Test void playJoinsTheServerAndWarnsOnce60TicksLaterWithoutShaders() throws Exception {
		// With iris.properties gone, enableShaders defaults to true but no shaderPack is named.
		// Iris.reload therefore stores a NoSuchFileException and no pack is current.
		Files.deleteIfExists(game.resolve("config/iris.properties"));
		Iris.reload();
		PrintStream stdout = System.out;
		ByteArrayOutputStream chat = new ByteArrayOutputStream();
		try (ServerSocket server = new ServerSocket(AccessPolicy.PORT, 50, InetAddress.getByName("127.0.0.1"))) {
			// Chat lines reach standard output marked [CHAT], so they are captured here; the real
			// stream is put back in finally.
			System.setOut(new PrintStream(chat, true, UTF_8));
			client.method_1507(new class_442());
			press("OYUNA GİR");
			for (int i = 0; i < 200 && client.field_1687 == null; i++) {
				client.method_1574();
				Thread.sleep(10);
			}
			assertNotNull(client.method_1562());
			// The 58 ticks after joining must print no chat line, and the next 100 must print one,
			// which shows the warning waits instead of firing on join.
			for (int i = 0; i < 58; i++) client.method_1574();
			assertFalse(chat.toString(UTF_8).contains("[CHAT]"));
			for (int i = 0; i < 100; i++) client.method_1574();
		} finally {
			System.setOut(stdout);
		}
		String log = chat.toString(UTF_8);
		// split with limit -1 keeps a trailing empty piece, so pieces minus one counts matches
		// even at the end. "x[CHAT]" gives ["x", ""], one match, where the default split would
		// drop the empty piece and count zero.
		assertEquals(1, log.split("\\[CHAT]", -1).length - 1, log);
		assertTrue(log.contains("[CHAT] ZalvoZa Vision » Solas yüklenemedi."), log);
		client.method_18096(new RealmMenu(), false);
	}

	@Test void kaydetWithLightingOffDropsOnlyTheShadowcompPrograms() throws Exception {
		SmokeTest.pack(game);
		client.method_1507(new VisionOptionsScreen(new ShaderPackScreen(null)));
		// The lighting button's label shows its state: pressing Işık: Açık switches lighting off,
		// after which the same button reads Işık: Kapalı.
		press("Işık: Açık");
		press("Kaydet");
		// With lighting off, shadowcomp, shadowcomp1 and shadowcomp_a go but shadowcomp_ab stays,
		// so dropping is not by the shadowcomp prefix alone; composite stays in both cases.
		assertEquals(List.of("composite", "shadowcomp_ab"), ((ShaderPack) Iris.getCurrentPack().orElseThrow()).computePrograms);
		press("Işık: Kapalı");
		press("Kaydet");
		assertEquals(List.of("composite", "shadowcomp", "shadowcomp1", "shadowcomp_a", "shadowcomp_ab"), ((ShaderPack) Iris.getCurrentPack().orElseThrow()).computePrograms);
	}
}
