// Stand-in for Minecraft's TextRenderer (class_327): Java2D fonts; a font resource's first ttf provider is loaded.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class class_327 {
	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
	private final Font base = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
	private final Map<class_2960, Font> fonts = new HashMap<>();

	/**
	 * Widths are Java2D bounds of a 9-point sans font, not Minecraft's glyph advances.
	 */
	public int method_1727(String text) { return width(base, text); }

	int width(Font font, String text) { return (int) Math.ceil(font.getStringBounds(text, CONTEXT).getWidth()); }

	/** The default font for null; a font that cannot be read falls back to it too. */
	Font font(class_2960 id) { return id == null ? base : fonts.computeIfAbsent(id, this::load); }

	private Font load(class_2960 id) {
		class_3300 resources = class_310.method_1551().method_1478();
		try (InputStream in = resources.method_14486(new class_2960(id.namespace(), "font/" + id.path() + ".json")).orElseThrow().open()) {
			// Only the first provider is read, taken as TrueType; Minecraft merges all the listed
			// providers.
			JsonObject provider = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("providers").get(0).getAsJsonObject();
			class_2960 file = class_2960.parse(provider.get("file").getAsString());
			try (InputStream ttf = resources.method_14486(new class_2960(file.namespace(), "font/" + file.path())).orElseThrow().open()) {
				return Font.createFont(Font.TRUETYPE_FONT, ttf).deriveFont(provider.has("size") ? provider.get("size").getAsFloat() : 11f);
			}
		} catch (Exception e) {
			System.err.println("Couldn't load font " + id + ": " + e);
			return base;
		}
	}
}
