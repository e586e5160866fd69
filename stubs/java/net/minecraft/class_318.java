// Stand-in for Minecraft's ScreenshotRecorder (class_318): writes the framebuffer as a PNG under screenshots/.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class class_318 {
	public static void method_1659(File gameDirectory, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
		File file = new File(gameDirectory, "screenshots/" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".png");
		try {
			file.getParentFile().mkdirs();
			// Writes on the calling thread; Minecraft saves on its IO worker thread.
			ImageIO.write(framebuffer.image, "png", file);
			messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
		} catch (IOException e) {
			messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
		}
	}
}
