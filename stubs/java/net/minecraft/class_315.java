// Stand-in for Minecraft's GameOptions (class_315): graphicsMode from options.txt (0 Fast, 1 Fancy, 2 Fabulous).
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class class_315 {
	public boolean field_1842;
	private final class_7172<class_5365> graphicsMode;

	class_315(File runDirectory) {
		int mode = 1;
		try {
			for (String line : Files.readAllLines(runDirectory.toPath().resolve("options.txt")))
				if (line.startsWith("graphicsMode:")) mode = Integer.parseInt(line.substring(13).trim());
		} catch (IOException | NumberFormatException e) { /* missing or unreadable: Fancy */ }
		graphicsMode = new class_7172<>(class_5365.values()[Math.max(0, Math.min(2, mode))]);
	}

	public class_7172<class_5365> method_42534() { return graphicsMode; }
}
