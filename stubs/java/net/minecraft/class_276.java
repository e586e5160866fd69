// Stand-in for Minecraft's Framebuffer (class_276): a Java2D image that is drawn into the window.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class class_276 {
	final BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);

	/** Copies the image to the window's back buffer, top row first. */
	void draw() {
		GL11.glRasterPos2f(-1, 1);
		GL11.glPixelZoom(1, -1);
		GL11.glDrawPixels(image.getWidth(), image.getHeight(), GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, ((DataBufferInt) image.getRaster().getDataBuffer()).getData());
	}
}
