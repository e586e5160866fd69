/*
 * Settings screen whose buttons open class_429 with the client's option field, toggle the menu
 * effects, or go back to the screen given to the constructor. The effects label is read from
 * ZalvoZaClient.effectsPreference only while method_25426 builds the buttons, so method_41843 is
 * called right after each toggle. It paints RealmMenu's shared backdrop with a dark box behind the
 * buttons.
 */
package tr.zalvoza.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_437;

public final class RealmSettings extends class_437 {
    private final class_437 parent;

    public RealmSettings(class_437 parent) { super(class_2561.method_43470("Ayarlar")); this.parent = parent; }

    @Override protected void method_25426() {
        int x = field_22789 / 2 - 110, y = field_22790 / 2 - 28;
        method_37063(new RealmButton(x, y, 220, 28, "Minecraft Ayarları", true, button -> field_22787.method_1507(new class_429(this, field_22787.field_1690))));
        method_37063(new RealmButton(x, y + 38, 220, 28, "Menü Efektleri: " + (ZalvoZaClient.effectsPreference() ? "Açık" : "Kapalı"), false, button -> {
            ZalvoZaClient.toggleEffects(); method_41843();
        }));
        method_37063(new RealmButton(x, y + 76, 220, 28, "Geri", false, button -> method_25419()));
    }

    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        RealmMenu.paintBackground(ctx, field_22789, field_22790);
        // The box is clamped to leave at least 26 pixels at the top and bottom on short windows.
        ctx.method_25294(field_22789 / 2 - 130, Math.max(26, field_22790 / 2 - 68), field_22789 / 2 + 130, Math.min(field_22790 - 26, field_22790 / 2 + 125), 0xDA161116);
        ctx.method_25300(field_22793, "AYARLAR", field_22789 / 2, field_22790 / 2 - 51, 0xFFE8CC99);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Goes back to the stored parent screen instead of closing outright.
     */
    @Override public void method_25419() { field_22787.method_1507(parent); }
}
