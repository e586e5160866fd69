/*
 * Draws a framed button in place of the inherited look: an outer border, an inner fill, a
 * highlight strip along the top and a translucent line near the bottom, then the centred label.
 * Hover or keyboard focus switches the border, fill, highlight and label colours. Primary buttons
 * get their own idle fill, and when field_22763 is false the label uses a third colour.
 */
package tr.zalvoza.client;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public final class RealmButton extends class_4185 {
	private final boolean primary;

	public RealmButton(int x, int y, int width, int height, String text, boolean primary, class_4185.class_4241 action) {
		super(x, y, width, height, class_2561.method_43470(text), action, field_40754);
		this.primary = primary;
	}

	@Override protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
		boolean hover = method_49606() || method_25370();
		int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
		ctx.method_71048();
		ctx.method_25294(x, y, x + w, y + h, hover ? 0xFFCAAA64 : 0xFF79603B);
		ctx.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, hover ? 0xFF63332C : primary ? 0xFF452322 : 0xFF211B1C);
		ctx.method_25294(x + 2, y + 2, x + w - 2, y + 3, hover ? 0xFFA16C4A : 0xFF664331);
		ctx.method_25294(x + 4, y + h - 3, x + w - 4, y + h - 2, 0x805B4031);
		ctx.method_71048();
		// y + (h - 8) / 2 centres an 8-pixel text line: with h 20, the text starts 6 pixels down.
		ctx.method_25300(class_310.method_1551().field_1772, method_25369().getString(), x + w / 2, y + (h - 8) / 2,
			field_22763 ? (hover ? 0xFFFFE7AD : 0xFFDFC797) : 0xFF80776C);
	}
}
