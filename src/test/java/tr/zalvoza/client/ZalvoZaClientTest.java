/*
 * Checks that onInitializeClient reads the effects preference from config/zalvoza-menu.json under
 * gameDir, defaulting to on, and that toggleEffects writes the new value back there.
 */
package tr.zalvoza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZalvoZaClientTest {
	@TempDir Path game;

	@Test void effectsPreferenceDefaultsOnAndTheToggleIsKept() throws IOException {
		Launcher.INSTANCE.gameDir = game;
		new ZalvoZaClient().onInitializeClient();
		assertTrue(ZalvoZaClient.effectsPreference());
		Path file = Files.createDirectories(game.resolve("config")).resolve("zalvoza-menu.json");
		// Truncated JSON falls back to the default instead of failing init.
		Files.writeString(file, "{\"effects\":");
		new ZalvoZaClient().onInitializeClient();
		assertTrue(ZalvoZaClient.effectsPreference());
		ZalvoZaClient.toggleEffects();
		String saved = Files.readString(file);
		assertEquals("{\"effects\":false}", saved);
		// Toggling back rewrites the file, so the saved false text is put back before the final
		// init reads it.
		ZalvoZaClient.toggleEffects();
		Files.writeString(file, saved);
		new ZalvoZaClient().onInitializeClient();
		assertFalse(ZalvoZaClient.effectsPreference());
	}
}
