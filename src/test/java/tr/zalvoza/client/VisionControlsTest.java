/*
 * Checks VisionControls on a temp game folder. load reads config/zalvoza-vision.json into a
 * Selection, and effective and exclusions turn a Selection into pack option values and #undef
 * lines. save writes both the pack's option file and that config, after which load and current
 * agree with what was saved.
 */
package tr.zalvoza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tr.zalvoza.client.VisionControls.Selection;

class VisionControlsTest {
	@TempDir Path game;

	@Test void loadTakesEachValidFlagAndDefaultsTheRest() throws IOException {
		// With no config file, and further down with unparsable JSON, load gives
		// Selection.defaults().
		assertEquals(Selection.defaults(), VisionControls.load(game));
		Path file = Files.createDirectories(game.resolve("config")).resolve("zalvoza-vision.json");
		Files.writeString(file, "{not json");
		assertEquals(Selection.defaults(), VisionControls.load(game));
		Files.writeString(file, "{\"shadows\":false,\"sky\":\"off\"}");
		// sky holds a string rather than a boolean, so only shadows=false is taken and the rest
		// keep their defaults, giving Selection(false, true, true).
		assertEquals(new Selection(false, true, true), VisionControls.load(game));
	}

	@Test void effectiveAndExclusionsFollowTheGroups() throws IOException {
		Properties options = VisionControls.effective(new Selection(true, false, true));
		assertEquals("true", options.getProperty("TEXTURED_FIRE_LAVA"));
		assertEquals("false", options.getProperty("COLORED_LIGHTING"));
		assertEquals("true", options.getProperty("SHADOWS"));
		// AURORA is undefined even for the defaults; the all-false selection adds SHADOWS,
		// VX_SUPPORT and CLOUDS, in that order.
		assertEquals(List.of("#undef AURORA"), VisionControls.exclusions(Selection.defaults()));
		assertEquals(List.of("#undef AURORA", "#undef SHADOWS", "#undef VX_SUPPORT", "#undef CLOUDS"), VisionControls.exclusions(new Selection(false, false, false)));
	}

	@Test void saveWritesThePackOptionsAndTheConfig() throws IOException {
		Selection selected = new Selection(false, true, false);
		VisionControls.save(game, selected);
		// Iris.reload reads options from the selected pack's file name plus .txt in shaderpacks,
		// which is the shape of this path.
		String options = Files.readString(game.resolve("shaderpacks/ZalvoZa Vision.zip.txt"));
		assertTrue(options.startsWith("# ZalvoZa Vision managed controls\nAMBIENT_OCCLUSION=false\nCLOUDS=false\n"), options);
		assertTrue(options.contains("\nTEXTURED_FIRE_LAVA=true\n"), options);
		assertEquals(selected, VisionControls.load(game));
		assertEquals(selected, VisionControls.current());
	}
}
