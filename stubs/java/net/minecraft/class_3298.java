// Stand-in for Minecraft's Resource (class_3298): a file of a resource pack, here one on the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class class_3298 {
	private final URL url;

	class_3298(URL url) { this.url = url; }

	InputStream open() throws IOException { return url.openStream(); }
}
