// Stand-in for Minecraft's DrawContext (class_332): draws with Java2D into the framebuffer image, in call order.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;

public class class_332 {
	private static final Map<class_2960, BufferedImage> TEXTURES = new HashMap<>();
	private final Graphics2D graphics;
	private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

	class_332(BufferedImage image) {
		graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	public Matrix3x2fStack method_51448() { return matrices; }

	/** Layers need no flush here: every call draws at once. */
	public void method_71048() {}

	private Graphics2D paint(int color) {
		graphics.setTransform(new AffineTransform(matrices.m00, matrices.m01, matrices.m10, matrices.m11, matrices.m20, matrices.m21));
		graphics.setPaint(new Color(color, true));
		return graphics;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		paint(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {
		paint(colorStart).setPaint(new GradientPaint(0, startY, new Color(colorStart, true), 0, endY, new Color(colorEnd, true)));
		graphics.fillRect(startX, startY, endX - startX, endY - startY);
	}

	public void method_49601(int x, int y, int width, int height, int color) { paint(color).drawRect(x, y, width - 1, height - 1); }

	/**
	 * The pipeline argument is ignored and the image is drawn as is, whereas Minecraft renders the
	 * region with the given pipeline.
	 */
	public void method_25302(RenderPipeline pipeline, class_2960 sprite, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
		BufferedImage image = TEXTURES.computeIfAbsent(sprite, id -> {
			try (InputStream in = class_310.method_1551().method_1478().method_14486(id).orElseThrow().open()) { return ImageIO.read(in); }
			catch (IOException e) { throw new UncheckedIOException(e); }
		});
		int u0 = (int) (u * image.getWidth() / textureWidth), v0 = (int) (v * image.getHeight() / textureHeight);
		paint(0).drawImage(image, x, y, x + width, y + height, u0, v0, u0 + regionWidth * image.getWidth() / textureWidth, v0 + regionHeight * image.getHeight() / textureHeight, null);
	}

	public void method_25303(class_327 renderer, String text, int x, int y, int color) { text(renderer.font(null), text, x, y, color); }

	public void method_25300(class_327 renderer, String text, int x, int y, int color) { method_25303(renderer, text, x - renderer.method_1727(text) / 2, y, color); }

	public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
		// Only the style's font is used here; Minecraft also applies the text's colour, formatting
		// and sibling parts.
		Font font = renderer.font(text.getStyle().font);
		text(font, text.getString(), x - renderer.width(font, text.getString()) / 2, y, color);
	}

	/** The shadow is the colour at a quarter brightness, one pixel down and right. */
	private void text(Font font, String text, int x, int y, int color) {
		Graphics2D g = paint(color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
		g.setFont(font);
		int baseline = y + g.getFontMetrics().getAscent();
		g.drawString(text, x + 1, baseline + 1);
		g.setPaint(new Color(color, true));
		g.drawString(text, x, baseline);
	}
}
