// Stand-in for Minecraft's MinecraftClient (class_310): a GLFW window with an OpenGL context, the current screen drawn
// with Java2D into the framebuffer image each frame, mouse clicks and Escape passed to the screen, 20 ticks a second.
package net.minecraft;

import java.io.File;
import java.util.Optional;
import java.util.concurrent.locks.LockSupport;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

public class class_310 {
	private static class_310 instance;
	public class_638 field_1687;
	public final class_315 field_1690;
	public final File field_1697;
	public class_746 field_1724;
	public class_437 field_1755;
	public final class_327 field_1772 = new class_327();
	private final class_320 session;
	private final class_276 framebuffer = new class_276();
	private final class_3300 resourceManager = id -> Optional.ofNullable(class_310.class.getResource("/assets/" + id.namespace() + "/" + id.path())).map(class_3298::new);
	private final long window;
	private class_634 networkHandler;
	private volatile boolean running = true;

	public class_310(File runDirectory, String username) {
		instance = this;
		field_1697 = runDirectory;
		field_1690 = new class_315(runDirectory);
		session = new class_320(username);
		GLFWErrorCallback.createPrint(System.err).set();
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
		window = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.8", 0, 0);
		if (window == 0) throw new IllegalStateException("No window");
		GLFW.glfwMakeContextCurrent(window);
		GL.createCapabilities();
		GLFW.glfwSetMouseButtonCallback(window, (handle, button, action, mods) -> {
			double[] x = new double[1], y = new double[1];
			GLFW.glfwGetCursorPos(window, x, y);
			if (action == GLFW.GLFW_PRESS && field_1755 != null) field_1755.click(x[0], y[0]);
		});
		GLFW.glfwSetKeyCallback(window, (handle, key, scancode, action, mods) -> {
			if (key == GLFW.GLFW_KEY_ESCAPE && action == GLFW.GLFW_PRESS && field_1755 != null && field_1755.method_25422()) field_1755.method_25419();
		});
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
		method_1507(new class_442());
	}

	public static class_310 method_1551() { return instance; }

	/** Ticks and draws until scheduleStop or the window closes. */
	public void run() {
		long next = System.nanoTime();
		while (running && !GLFW.glfwWindowShouldClose(window)) {
			GLFW.glfwPollEvents();
			method_1574();
			render();
			LockSupport.parkNanos((next += 50_000_000L) - System.nanoTime());
		}
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
	}

	public void method_1574() {
		if (field_1755 != null) field_1755.method_25393();
	}

	void render() {
		double[] x = new double[1], y = new double[1];
		GLFW.glfwGetCursorPos(window, x, y);
		class_332 context = new class_332(framebuffer.image);
		context.method_25294(0, 0, 854, 480, field_1687 == null ? 0xFF000000 : 0xFF78A7FF);
		if (field_1755 != null) field_1755.method_25394(context, (int) x[0], (int) y[0], 0);
		framebuffer.draw();
		GLFW.glfwSwapBuffers(window);
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, 854, 480);
	}

	/** What the world join packet does: the world, the player and the handler of the connection. */
	void join(class_2535 connection) {
		networkHandler = new class_634(connection);
		field_1687 = new class_638();
		field_1724 = new class_746();
		method_1507(null);
	}

	public void method_18096(class_437 screen, boolean transferring) {
		if (networkHandler != null) networkHandler.connection.channel.close();
		networkHandler = null;
		field_1687 = null;
		field_1724 = null;
		method_1507(screen);
	}

	public class_634 method_1562() { return networkHandler; }

	public class_3300 method_1478() { return resourceManager; }

	public class_276 method_1522() { return framebuffer; }

	public class_320 method_1548() { return session; }

	/** The stand-in shows no loading overlay. */
	public class_4071 method_18506() { return null; }

	public void method_1592() { running = false; }

	public boolean isRunning() { return running; }

	public class_7196 method_41735() { return new class_7196(); }

	/** The stand-in has no integrated server to start. */
	public void method_29610(class_32.class_5143 session, class_3283 packs, class_6904 saveLoader, boolean newWorld) {}
}

// Stand-ins for LevelStorage (class_32) with its Session, ResourcePackManager (class_3283) and SaveLoader (class_6904):
// only startIntegratedServer's signature names them.
class class_32 {
	static class class_5143 {}
}

class class_3283 {}

class class_6904 {}
