/*
 * Runs a scripted client self-test through tick(), which the game calls over and over. Each call
 * moves a static stage machine forward: it opens screens, presses buttons, tries blocked world and
 * network paths and takes screenshots. waitTicks holds each stage back until enough ticks have
 * passed. All progress lives in static fields shared across calls. check() adds to a counter and
 * throws when a check fails, and tick() catches any throwable. finish() writes smoke-results.json
 * under the output directory and then calls method_1592 on the client.
 */
package tr.zalvoza.client;

import com.google.common.collect.ImmutableList;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.gui.screen.ShaderPackScreen;
import net.irisshaders.iris.shaderpack.include.AbsolutePackPath;
import net.irisshaders.iris.shaderpack.include.FileNode;
import net.irisshaders.iris.shaderpack.option.values.OptionValues;
import net.minecraft.class_1294;
import net.minecraft.class_2535;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_364;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_4325;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_446;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.opengl.GL11;

/**
 * Smoke test driven one tick at a time, and only when zalvoza.smokeDir is set. Stages run 0,
 * 1, 2, 6, 16, then 3, 4, 14, 5 when zalvoza.smokeFlow is true, otherwise straight to 5. Any
 * failed check ends the run with a report.
 */
public final class ClientSmoke {
	private static void checkModpack(boolean inWorld) throws Exception {
		// Opt-in through the zalvoza.modpackSmoke property. Without it the method returns at
		// once and adds no checks.
		if (!Boolean.getBoolean("zalvoza.modpackSmoke")) return;
		// Every required mod must be reported as loaded by the Fabric loader.
		for (String id : new String[] {"fabric-api", "sodium", "jade", "mousetweaks", "voicechat", "iris", "xaerominimap", "xaeroworldmap"}) {
			check(FabricLoader.getInstance().isModLoaded(id), "Required mod loaded: " + id);
		}
		// The archive paths resolve against the client's field_1697, so the shaderpacks folder
		// checked is the one under that directory.
		check(!FabricLoader.getInstance().isModLoaded("axiom"), "Axiom excluded");
		check(Files.exists(class_310.method_1551().field_1697.toPath().resolve("shaderpacks/" + VisionControls.PACK)),
			"Locally reduced ZalvoZa Vision archive installed");
		check(!Files.exists(class_310.method_1551().field_1697.toPath().resolve("shaderpacks/ZalvoZa-Visuals-0.6.1.zip")),
			"Retired 0.6.1 shader pack removed");
		check(!Files.exists(class_310.method_1551().field_1697.toPath().resolve("shaderpacks/Solas Shader V3.7b.zip")),
			"Retired pack absent");
	}

	/**
	 * When this is null the whole test is off: tick() returns at once and no other field changes.
	 */
	private static final String OUTPUT = System.getProperty("zalvoza.smokeDir");
	/**
	 * Read once when the class loads, so setting the property later has no effect.
	 */
	private static final boolean CONNECT = Boolean.getBoolean("zalvoza.smokeFlow");
	/**
	 * Counts tick() calls made before finish(). It is the clock for waitTicks and for the
	 * 3600-tick overall timeout.
	 */
	private static int ticks;
	private static int stage;
	private static int checks;
	/**
	 * The tick a stage waits for: most stages need ticks >= waitTicks. Stage 3 uses it as a
	 * deadline instead.
	 */
	private static int waitTicks;
	/**
	 * Counts consecutive stage-0 ticks with the branded menu current and method_18506 returning
	 * null. It drops to zero as soon as either condition fails.
	 */
	private static int stableMenuTicks;
	/**
	 * Set before the report is written, so no later tick re-enters the stages even if writing
	 * fails.
	 */
	private static boolean finished;
	private static boolean connected;
	/**
	 * Records which video settings screen stage 2 opened. It stays not-run in the report if the
	 * run fails earlier.
	 */
	private static String videoSettingsTest = "not-run";
	private static boolean shaderWorldRenderingValidated;
	/**
	 * Stays null unless checkVision takes the branch for a GPU that cannot run the pack.
	 */
	private static String shaderLimitation;
	/**
	 * checkVision fills this with the value Iris reports for each preset option, and finish()
	 * embeds it in the report.
	 */
	private static final JsonObject effectivePreset = new JsonObject();
	private static final JsonObject effectiveFeatures = new JsonObject();
	/**
	 * Raised from the screenshot callback rather than in picture(). Stage 5 therefore polls it
	 * until it reaches three.
	 */
	private static final AtomicInteger pictures = new AtomicInteger();

	/**
	 * The counter goes up before the test, so a failing check is included in the count. The
	 * AssertionError reaches the catch in tick(), which ends the run.
	 */
	private static void check(boolean ok, String name) {
		checks++;
		if (!ok) throw new AssertionError(name);
	}

	private static void picture(String name) throws Exception {
		// Each scene gets its own subdirectory, created first so the capture has somewhere to
		// write.
		Path dir = Path.of(OUTPUT, name);
		Files.createDirectories(dir);
		class_310 client = class_310.method_1551();
		class_318.method_1659(dir.toFile(), client.method_1522(), text -> pictures.incrementAndGet());
	}

	public static void tick() {
		if (OUTPUT == null || finished) return;
		ticks++;
		class_310 client = class_310.method_1551();
		// The streak is updated before the stage logic runs. Because more than 80 is required, the
		// menu must stay up for 81 ticks in a row, and ticks > 120 adds a minimum start-up delay.
		if (stage == 0 && client.field_1755 instanceof RealmMenu && client.method_18506() == null) stableMenuTicks++;
		else stableMenuTicks = 0;
		try {
			if (stage == 0 && ticks > 120 && stableMenuTicks > 80 && client.field_1755 instanceof RealmMenu menu && client.method_18506() == null) {
				checkModpack(false);
				check(client.method_1478().method_14486(RealmMenu.BACKGROUND).isPresent(), "Branded background resource is loaded");
				check(client.method_1478().method_14486(class_2960.method_60655("zalvoza", "font/title.json")).isPresent(), "Branded font resource is loaded");
				check(client.method_1478().method_14486(class_2960.method_60655("zalvoza", "font/cinzel.ttf")).isPresent(), "Branded font file is loaded");
				// Exactly three children are required, and child 0 is cast to a button and read
				// for its label. Reordering the menu's widgets breaks this check.
				check(menu.method_25396().size() == 3, "Three branded menu actions");
				check(((class_4185)menu.method_25396().get(0)).method_25369().getString().equals("OYUNA GİR"), "Play button label is present");
				// A false result from method_25422 is taken to mean Escape cannot close the title
				// screen.
				check(!menu.method_25422(), "Escape cannot leave the branded title");
				for (class_364 child : menu.method_25396()) if (child instanceof class_4185 button) {
					// Buttons must fit the screen width and leave an 18-pixel strip at the bottom.
					// On a 480-high screen, a 20-high button at y 440 ends at 460 and passes. At y
					// 445 it ends at 465, past 462, and fails.
					check(button.method_46426() >= 0 && button.method_46426() + button.method_25368() <= menu.field_22789, "Button fits horizontally");
					check(button.method_46427() >= 0 && button.method_46427() + button.method_25364() <= menu.field_22790 - 18, "Button fits vertically");
				}
				picture("main-menu");
				// Each check runs right after method_1507, so it relies on the redirect to the
				// branded menu happening inside that call.
				client.method_1507(new class_442());
				check(client.field_1755 instanceof RealmMenu, "Vanilla title is replaced");
				client.method_1507(new class_500(client.field_1755));
				check(client.field_1755 instanceof RealmMenu, "Server browser is blocked");
				client.method_1507(new class_526(client.field_1755));
				check(client.field_1755 instanceof RealmMenu, "Single player screen is blocked");
				client.method_1507(new class_4325(client.field_1755));
				check(client.field_1755 instanceof RealmMenu, "Realms is blocked");
				// A block is detected only by SecurityException. Any other exception escapes to
				// the outer catch, and no exception at all fails the check.
				boolean blocked = false;
				try { client.method_41735(); } catch (SecurityException expected) { blocked = true; }
				check(blocked, "Integrated world loader is blocked");
				blocked = false;
				// Loopback port 25565 differs from AccessPolicy.PORT, so both low-level connection
				// attempts must be refused.
				try { class_2535.method_52271(new InetSocketAddress("127.0.0.1", 25565), false, null); } catch (SecurityException expected) { blocked = true; }
				check(blocked, "Actual low-level Minecraft network hook blocks foreign server");
				blocked = false;
				try { class_2535.method_10769(new InetSocketAddress("127.0.0.1", 25565)); } catch (SecurityException expected) { blocked = true; }
				check(blocked, "Actual local Minecraft connection hook is blocked");
				client.method_1507(new RealmSettings(client.field_1755));
				stage = 1;
				// Every stage schedules the next one a fixed delay ahead. Finishing stage 0 at
				// tick 200 means stage 1 runs at tick 230 or later.
				waitTicks = ticks + 30;
			} else if (stage == 1 && ticks >= waitTicks) {
				check(client.field_1755 instanceof RealmSettings, "Branded settings screen");
				picture("settings");
				// Child 1 is pressed twice: this proves the toggle flips the stored preference and
				// then restores it. Child 0 is then pressed to reach the screen that stage 2
				// expects.
				boolean effects = ZalvoZaClient.effectsPreference();
				((class_4185)client.field_1755.method_25396().get(1)).method_25306();
				check(ZalvoZaClient.effectsPreference() != effects, "Menu effects toggle persists");
				((class_4185)client.field_1755.method_25396().get(1)).method_25306();
				check(ZalvoZaClient.effectsPreference() == effects, "Menu effects setting restored");
				((class_4185)client.field_1755.method_25396().get(0)).method_25306();
				stage = 2;
				waitTicks = ticks + 30;
			} else if (stage == 2 && ticks >= waitTicks) {
				check(!(client.field_1755 instanceof RealmMenu), "Native Minecraft settings open");
				picture("minecraft-settings");
				// Each method_25419 call is expected to step back one screen: from native settings
				// to branded settings, then to the branded title.
				client.field_1755.method_25419();
				check(client.field_1755 instanceof RealmSettings, "Native settings return to branded settings");
				client.field_1755.method_25419();
				check(client.field_1755 instanceof RealmMenu, "Settings return to branded title");
				// The class is found by name at run time. If it is missing, Class.forName throws
				// and the run fails.
				Class<?> sodium = Class.forName("net.caffeinemc.mods.sodium.client.gui.SodiumOptionsGUI");
				long monitor = GLFW.glfwGetPrimaryMonitor();
				// A zero monitor handle or an empty mode list means there are no display modes. In
				// that case the vanilla video screen is used and the reason is recorded instead of
				// failing.
				GLFWVidMode.Buffer modes = monitor == 0L ? null : GLFW.glfwGetVideoModes(monitor);
				class_437 videoScreen;
				if (modes != null && modes.remaining() != 0) {
					videoScreen = (class_437)sodium.getMethod("createScreen", class_437.class).invoke(null, client.field_1755);
					check(videoScreen.getClass().getName().startsWith("net.caffeinemc.mods.sodium"), "Native Sodium settings are accessible");
					videoSettingsTest = "native-sodium";
				} else {
					videoSettingsTest = "vanilla-only: diagnostic display has no monitor modes";
					videoScreen = new class_446(client.field_1755, client, client.field_1690);
					// check(true) only raises the count, so this branch still shows in the total.
					check(true, "Headless diagnostic display explicitly recorded");
				}
				client.method_1507(videoScreen);
				stage = 6;
				waitTicks = ticks + 30;
			} else if (stage == 6 && ticks >= waitTicks) {
				picture("video-settings");
				// The video screen is closed first, so the shader pack screen takes whatever
				// screen is then current as its parent.
				client.field_1755.method_25419();
				ShaderPackScreen shaderScreen = new ShaderPackScreen(client.field_1755);
				client.method_1507(shaderScreen);
				// optionMenuOpen is private; set it directly and let Iris refresh its screen switch.
				Field open = shaderScreen.getClass().getDeclaredField("optionMenuOpen");
				open.setAccessible(true);
				open.setBoolean(shaderScreen, true);
				shaderScreen.refreshScreenSwitchButton();
				// The swap to VisionOptionsScreen must happen inside refreshScreenSwitchButton,
				// since the current screen is read straight afterwards.
				check(client.field_1755 instanceof VisionOptionsScreen, "Shader settings redirected to custom controls");
				check(client.field_1755.method_25396().size() == 6, "Only three visual toggles and three action buttons exposed");
				stage = 16;
				waitTicks = ticks + 30;
			} else if (stage == 16 && ticks >= waitTicks) {
				picture("vision-controls");
				VisionOptionsScreen screen = (VisionOptionsScreen)client.field_1755;
				// The original selection is saved back later in this stage, so the toggle made
				// here does not outlast the test.
				VisionControls.Selection original = VisionControls.current();
				((class_4185)screen.method_25396().get(1)).method_25306();
				screen.apply();
				check(VisionControls.load(VisionControls.directory()).lighting() != original.lighting(), "Custom light control saved and reloaded");
				// A FileNode built with both defines must come back with an #undef for AURORA in
				// every case, and one for VX_SUPPORT only when lighting is off. The lines are
				// tested only with contains, so their order is not checked.
				FileNode source = new FileNode(AbsolutePackPath.fromAbsolutePath("/lib/common.glsl"), ImmutableList.of("#define AURORA", "#define VX_SUPPORT"));
				check(source.getLines().contains("#undef AURORA"), "Aurora permanently excluded at Iris source boundary");
				check(source.getLines().contains("#undef VX_SUPPORT") == !VisionControls.current().lighting(), "Colored lighting compilation follows custom control");
				VisionControls.save(VisionControls.directory(), original);
				// Reloads after restoring the selection, so the pack compiles with the original
				// settings again.
				Iris.reload();
				screen.method_25419();
				check(client.field_1755 instanceof ShaderPackScreen, "Custom settings return to shader pack list");
				client.field_1755.method_25419();
				client.method_1507(new RealmMenu());
				if (CONNECT) {
					// The address is built from AccessPolicy.IP and PORT, so the test connects
					// only to the endpoint that AccessPolicy permits.
					class_642 info = new class_642("ZalvoZa", AccessPolicy.IP + ":" + AccessPolicy.PORT, class_642.class_8678.field_45611);
					class_412.method_36877(client.field_1755, client, class_639.method_2950(info.field_3761), info, false, null);
					stage = 3;
					// Stage 3 gets 1200 ticks to connect before it throws.
					waitTicks = ticks + 1200;
				} else {
					stage = 5;
					waitTicks = ticks + 30;
				}
			} else if (stage == 3) {
				// Polled on every tick without waiting for waitTicks. Both field_1687 and
				// method_1562 must be non-null for the connection to count.
				if (client.field_1687 != null && client.method_1562() != null) {
					connected = true;
					check(true, "Actual ZalvoZa play connection established");
					stage = 4;
					waitTicks = ticks + 100;
				} else if (ticks > waitTicks) throw new AssertionError("Timed out connecting to ZalvoZa");
			} else if (stage == 4 && ticks >= waitTicks) {
				checkModpack(true);
				checkVision();
				picture("server-authentication");
				client.method_1507(null);
				// The flag set here is cleared again in stage 14, after the capture.
				client.field_1690.field_1842 = true;
				// Removes two effects from field_1724 and sets two fixed angles, -25 and 30,
				// before the world capture.
				client.field_1724.method_6016(class_1294.field_5919);
				client.field_1724.method_6016(class_1294.field_38092);
				client.field_1724.method_36457(-25F);
				client.field_1724.method_36456(30F);
				stage = 14;
				waitTicks = ticks + 35;
			} else if (stage == 14 && ticks >= waitTicks) {
				// Captured with the HUD hidden; it only counts as the shader scene when Solas rendering was validated.
				picture(shaderWorldRenderingValidated ? "vision-world" : "unsupported-gpu-vanilla");
				// glGetError returns and clears one pending error flag, so only an error still
				// pending at this point fails the check.
				check(GL11.glGetError() == GL11.GL_NO_ERROR, "Renderer leaves no OpenGL error");
				client.field_1690.field_1842 = false;
				// method_18096 is given a new RealmMenu, and stage 5 checks 50 ticks later that
				// the branded menu is still current.
				client.method_18096(new RealmMenu(), false);
				stage = 5;
				waitTicks = ticks + 50;
			} else if (stage == 5 && ticks >= waitTicks && pictures.get() >= 3) {
				check(client.field_1755 instanceof RealmMenu, "Disconnect/return remains on branded title");
				finish(true, null);
			}
			// Checked after the stage logic on every tick. A stage stuck waiting therefore fails
			// with its stage number in the message.
			if (ticks > 3600) throw new AssertionError("Client smoke test timed out, stage=" + stage);
		} catch (Throwable error) {
			error.printStackTrace();
			finish(false, error.toString());
		}
	}

	private static void checkVision() throws Exception {
		// Compares each option in the effective preset with what the loaded Iris pack reports. It
		// then inspects the installed archive and checks whether the GPU forced a fallback.
		check(Iris.getCurrentPack().isPresent(), "Locally reduced Solas pack parsed by Iris");
		check(Iris.getCurrentPackName().contains("ZalvoZa Vision"), "Correct source shader pack selected");
		OptionValues values = Iris.getCurrentPack().orElseThrow().getShaderPackOptions().getOptionValues();
		Properties properties = VisionControls.effective(VisionControls.current());
		for (String name : properties.stringPropertyNames()) {
			String expected = properties.getProperty(name), actual;
			// An expected true or false is compared as text against the option's boolean value.
			// Any other option is read as a string.
			if (expected.equals("true") || expected.equals("false")) actual = Boolean.toString(values.getBooleanValueOrDefault(name));
			else actual = values.getStringValueOrDefault(name);
			effectivePreset.addProperty(name, actual);
			// Values that differ as text are compared as numbers within 1e-6, so expected 1.0
			// matches actual 1. A non-numeric mismatch makes parseDouble throw, which fails the
			// run.
			boolean same = expected.equals(actual) || (!expected.equals("true") && !expected.equals("false") && Math.abs(Double.parseDouble(expected) - Double.parseDouble(actual)) < 0.000001);
			check(same, "Solas preset applied: " + name + " expected=" + expected + " actual=" + actual);
		}
		// The installed pack archive itself must not contain the Aurora source.
		try (ZipFile zip = new ZipFile(VisionControls.directory().resolve("shaderpacks/" + VisionControls.PACK).toFile())) {
			check(zip.getEntry("shaders/lib/atmosphere/aurora.glsl") == null, "Aurora source physically absent from pack");
			check(zip.getEntry("shaders/lib/pbr/blocks/flowers.glsl") != null, "Plant glow source retained");
			// If the water program entry is missing, getEntry returns null and getInputStream then
			// throws. That fails the run rather than this check.
			String water = new String(zip.getInputStream(zip.getEntry("shaders/programs/gbuffers_water.glsl")).readAllBytes(), StandardCharsets.UTF_8);
			check(water.contains("portalNoise"), "Original portal source retained");
		}
		// Each listed feature must be enabled, and its value is also recorded in effectiveFeatures
		// for the report.
		for (String name : new String[] {"TEXTURED_FIRE_LAVA"}) {
			boolean enabled = values.getBooleanValueOrDefault(name);
			effectiveFeatures.addProperty(name, enabled);
			check(enabled, "Requested original Solas feature: " + name);
		}
		// On a capable GPU, Iris must be rendering the pack with no stored error. Otherwise a
		// reason is gathered, and if Iris fell back, that reason must name the GLSL 4.3 limit.
		if (VisionStatus.supportsSolas()) {
			check(IrisApi.getInstance().isShaderPackInUse() && !Iris.isFallback(), "Solas rendering active on capable GPU");
			check(Iris.getStoredError().isEmpty(), "No unexpected Solas compilation error");
			shaderWorldRenderingValidated = true;
		} else {
			Optional<Exception> error = Iris.getStoredError();
			String reason = "";
			if (error.isPresent()) {
				StringBuilder builder = new StringBuilder();
				// Walks the cause chain, one line per throwable, so a message nested in a cause
				// still matches.
				for (Throwable current = error.get(); current != null; current = current.getCause()) builder.append(current).append("\n");
				reason = builder.toString();
			}
			// With no stored error to explain it, the first matching line of logs/latest.log is
			// used. A missing log makes Files.lines throw and fails the run.
			if (reason.isBlank()) {
				Path log = class_310.method_1551().field_1697.toPath().resolve("logs/latest.log");
				try (Stream<String> lines = Files.lines(log)) {
					reason = lines.filter(line -> line.contains("GLSL 4.30 is not supported")).findFirst().orElse("");
				}
			}
			if (Iris.isFallback()) check(reason.contains("GLSL 4.30 is not supported") || reason.contains("GLSL 4.3 is not supported"), "Fallback caused by known GPU limit, not package/config error: " + reason);
			// The warning flag must be set even when Iris did not fall back.
			check(VisionStatus.warningShown, "Hardware limitation is reported to player, never hidden");
			shaderLimitation = "Test GPU has OpenGL 3.3; Solas requires OpenGL 4.3. Full shader visuals/FPS not validated. " + reason;
		}
	}

	/**
	 * Builds and writes the report once. Any exception while writing is swallowed, and the finally
	 * block calls method_1592 on the client whether or not the write succeeded.
	 */
	private static void finish(boolean passed, String error) {
		finished = true;
		try {
			JsonObject report = new JsonObject();
			report.addProperty("passed", passed);
			report.addProperty("checks", checks);
			report.addProperty("actualGameStarted", true);
			report.addProperty("connectedToServer", connected);
			report.addProperty("authMePasswordSubmitted", false);
			report.addProperty("screenshots", pictures.get());
			report.addProperty("error", error);
			report.addProperty("videoSettingsTest", videoSettingsTest);
			report.addProperty("shaderWorldRenderingValidated", shaderWorldRenderingValidated);
			report.addProperty("shaderLimitation", shaderLimitation);
			report.addProperty("gpu", GL11.glGetString(GL11.GL_RENDERER));
			report.addProperty("openGL", GL11.glGetString(GL11.GL_VERSION));
			report.add("effectivePreset", effectivePreset);
			report.add("effectiveSolasFeatures", effectiveFeatures);
			Files.createDirectories(Path.of(OUTPUT));
			Files.writeString(Path.of(OUTPUT, "smoke-results.json"), new GsonBuilder().setPrettyPrinting().create().toJson(report));
		} catch (Exception ignored) {
		} finally {
			class_310.method_1551().method_1592();
		}
	}
}
