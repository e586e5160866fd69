/*
 * Holds a single menu-effects flag. It is read from the JSON config when the client initialises
 * and written back after each toggle. effectsEnabled() also returns false when the client option
 * read through method_42534 equals field_25427, whatever the stored flag says.
 */
package tr.zalvoza.client;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_5365;

/**
 * The menu effects preference is stored as {"effects":true} or {"effects":false} in
 * zalvoza-menu.json in the Fabric config directory.
 */
public final class ZalvoZaClient implements ClientModInitializer {
	private static boolean effects = true;
	private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("zalvoza-menu.json");
	public static volatile String serverStatus = "Sunucuya hoş geldin";

	@Override public void onInitializeClient() {
		try {
			// A missing file, bad JSON or an absent key is ignored and leaves the default of true.
			if (Files.exists(CONFIG)) effects = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().get("effects").getAsBoolean();
		} catch (Exception ignored) {
		}
	}

	public static boolean effectsEnabled() {
		return effects && class_310.method_1551().field_1690.method_42534().method_41753() != class_5365.field_25427;
	}

	public static boolean effectsPreference() { return effects; }

	public static void toggleEffects() {
		// The in-memory flag flips even if the write below fails, so the change can be lost on
		// restart.
		effects = !effects;
		try {
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, "{\"effects\":" + effects + "}");
		} catch (Exception ignored) {
		}
	}
}
