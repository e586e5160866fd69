/*
 * Maps three on/off choices (shadows, lighting, sky) onto shader option keys and #undef lines,
 * using group arrays from the bundled vision-controls.json. GROUPS is parsed once when the class
 * loads, and a missing resource makes that load fail. save writes both the option file
 * shaderpacks/<PACK>.txt and the selection file config/zalvoza-vision.json under the game
 * directory. The current field caches the last loaded or saved selection. effective starts from a
 * bundled preset and overrides every grouped key with its group's flag.
 */
package tr.zalvoza.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;

public final class VisionControls {
    public static final String PACK = "ZalvoZa Vision.zip";
    public record Selection(boolean shadows, boolean lighting, boolean sky) {
        public static Selection defaults() { return new Selection(true, true, true); }
        /**
         * Callers pass only the three group names; any other key throws IllegalArgumentException.
         */
        public boolean value(String key) {
            return switch (key) {
                case "shadows" -> shadows;
                case "lighting" -> lighting;
                case "sky" -> sky;
                default -> throw new IllegalArgumentException(key);
            };
        }
    }

    /**
     * Must contain arrays shadows, lighting, sky, their ...Defines variants and alwaysOff.
     * effective and exclusions iterate these directly, so each one has to be present.
     */
    private static final JsonObject GROUPS = readGroups();
    private static Selection current;

    private static JsonObject readGroups() {
        try (InputStream in = VisionControls.class.getResourceAsStream("/assets/zalvoza/vision-controls.json")) {
            return JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static Path directory() { return FabricLoader.getInstance().getGameDir(); }
    /**
     * True only when Iris has a config and the selected pack name equals PACK exactly.
     */
    public static boolean isOurPack() { return Iris.getIrisConfig() != null && Iris.getIrisConfig().getShaderPackName().orElse("").equals(PACK); }

    public static Selection load(Path directory) {
        try {
            JsonObject json = JsonParser.parseString(Files.readString(directory.resolve("config/zalvoza-vision.json"))).getAsJsonObject();
            return new Selection(bool(json, "shadows"), bool(json, "lighting"), bool(json, "sky"));
        } catch (IOException | RuntimeException e) { return Selection.defaults(); }
    }

    // Missing or non-boolean entries count as enabled.
    private static boolean bool(JsonObject o, String key) {
        // Only an explicit false disables a group: {"shadows": false, "sky": 0} reads as shadows
        // false, lighting true, sky true.
        return !o.has(key) || !o.get(key).isJsonPrimitive() || !o.getAsJsonPrimitive(key).isBoolean() || o.get(key).getAsBoolean();
    }

    /**
     * Reads the disk on the first call only. Later calls return the cached value until save
     * replaces it.
     */
    public static Selection current() { return current == null ? current = load(directory()) : current; }

    public static Properties effective(Selection selected) throws IOException {
        Properties options = new Properties();
        // Preset values load first, so each grouped key is then overwritten with "true" or
        // "false", while keys outside the groups keep their preset value.
        try (InputStream in = VisionControls.class.getResourceAsStream("/assets/zalvoza/vision-preset.properties")) { options.load(Objects.requireNonNull(in)); }
        for (String group : List.of("shadows", "lighting", "sky"))
            for (JsonElement option : GROUPS.getAsJsonArray(group)) options.setProperty(option.getAsString(), Boolean.toString(selected.value(group)));
        return options;
    }

    public static List<String> exclusions(Selection selected) {
        // The LinkedHashSet drops duplicates and keeps first-seen order: alwaysOff names first,
        // then the Defines of each disabled group in shadows, lighting, sky order. With only sky
        // off, the output is the alwaysOff names followed by the skyDefines names, each as "#undef
        // NAME".
        var excluded = new LinkedHashSet<String>();
        GROUPS.getAsJsonArray("alwaysOff").forEach(option -> excluded.add(option.getAsString()));
        for (String group : List.of("shadows", "lighting", "sky"))
            if (!selected.value(group)) GROUPS.getAsJsonArray(group + "Defines").forEach(option -> excluded.add(option.getAsString()));
        return excluded.stream().map(key -> "#undef " + key).toList();
    }

    public static void save(Path directory, Selection selected) throws IOException {
        Properties options = effective(selected);
        StringBuilder text = new StringBuilder("# ZalvoZa Vision managed controls\n");
        // Sorted keys make the written file identical for identical selections.
        for (String key : new TreeSet<>(options.stringPropertyNames())) text.append(key).append('=').append(options.getProperty(key)).append('\n');
        // The option file is written before the JSON, and current changes only after both writes
        // succeed. If the second write fails, the option file is already updated.
        atomic(directory.resolve("shaderpacks/" + PACK + ".txt"), text.toString());
        JsonObject json = new JsonObject(); json.addProperty("schema", 1);
        json.addProperty("shadows", selected.shadows()); json.addProperty("lighting", selected.lighting()); json.addProperty("sky", selected.sky());
        atomic(directory.resolve("config/zalvoza-vision.json"), json.toString());
        current = selected;
    }

    // Writes to a temp file first and then moves it over the target.
    private static void atomic(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        // The temp file is created in the target's own directory so the move stays on one file
        // system. A plain replacing move is used when an atomic move is not supported.
        Path temp = Files.createTempFile(file.getParent(), "vision-", ".tmp");
        try {
            Files.writeString(temp, text, StandardCharsets.UTF_8);
            try { Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE); }
            catch (AtomicMoveNotSupportedException e) { Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING); }
        } finally { Files.deleteIfExists(temp); }
    }

    private VisionControls() {}
}
