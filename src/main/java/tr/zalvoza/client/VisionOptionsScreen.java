/*
 * Editing screen for the three vision toggles. It copies VisionControls.current into local flags
 * when constructed, lets buttons flip them, and persists them only through apply. apply saves the
 * selection, clears the Iris option queue, reloads Iris, and sets the status line that
 * method_25394 shows below the buttons. Leaving through method_25419 only switches to the parent,
 * so unsaved flips are dropped.
 */
package tr.zalvoza.client;

import net.irisshaders.iris.Iris;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class VisionOptionsScreen extends class_437 {
    private final class_437 parent;
    private boolean shadows, lighting, sky;
    private String status = "Aurora kaynakları paketten çıkarıldı.";

    public VisionOptionsScreen(class_437 parent) {
        super(class_2561.method_43470("ZalvoZa Vision"));
        this.parent = parent;
        VisionControls.Selection s = VisionControls.current();
        // The flags are copied once, so a save made elsewhere afterwards does not change this
        // screen's values.
        shadows = s.shadows(); lighting = s.lighting(); sky = s.sky();
    }

    @Override protected void method_25426() {
        int x = field_22789 / 2 - 145, y = field_22790 / 2 - 90;
        // Labels are built from the flags only when buttons are created, so each toggle calls
        // method_41843 right after flipping.
        method_37063(new RealmButton(x, y, 290, 26, "Gölge: " + state(shadows), false, b -> { shadows = !shadows; method_41843(); }));
        method_37063(new RealmButton(x, y + 48, 290, 26, "Işık: " + state(lighting), false, b -> { lighting = !lighting; method_41843(); }));
        method_37063(new RealmButton(x, y + 96, 290, 26, "Gökyüzü: " + state(sky), false, b -> { sky = !sky; method_41843(); }));
        method_37063(new RealmButton(x, y + 156, 94, 26, "Kaydet", true, b -> apply()));
        // Sets all three flags to true without saving; Kaydet is still needed.
        method_37063(new RealmButton(x + 98, y + 156, 94, 26, "Varsayılan", false, b -> { shadows = lighting = sky = true; method_41843(); }));
        method_37063(new RealmButton(x + 196, y + 156, 94, 26, "Geri", false, b -> method_25419()));
    }

    private String state(boolean value) { return value ? "Açık" : "Kapalı"; }

    public void apply() {
        try {
            // If save throws, both Iris calls are skipped and the failure status is shown.
            VisionControls.save(VisionControls.directory(), new VisionControls.Selection(shadows, lighting, sky));
            Iris.getShaderPackOptionQueue().clear();
            Iris.reload();
            // A reload that ends in fallback still reports the save, and the status names the load
            // failure separately.
            status = Iris.isFallback() ? "Kaydedildi; shader yüklenemedi. Günlükleri kontrol et." : "Kaydedildi. Aurora kaynakları paketten çıkarıldı.";
        } catch (Exception e) { status = "Ayar uygulanamadı. Tekrar dene veya günlükleri kontrol et."; e.printStackTrace(); }
    }

    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        RealmMenu.paintBackground(ctx, field_22789, field_22790);
        // Everything is placed relative to the same base y as the buttons, so the descriptions at
        // y+31, +79 and +127 sit just under the 26-pixel toggles at y, +48 and +96.
        int y = field_22790 / 2 - 90; ctx.method_25294(field_22789 / 2 - 180, y - 34, field_22789 / 2 + 180, y + 220, 0xE6161919);
        ctx.method_25300(field_22793, "ZALVOZA VISION", field_22789 / 2, y - 22, 0xFFE8CC99);
        ctx.method_25300(field_22793, "Güneş, varlık gölgeleri ve ortam gölgelendirmesi", field_22789 / 2, y + 31, 0xFFC5CDC6);
        ctx.method_25300(field_22793, "Renkli ışık yayılımı, cevher ve bitki parlaması", field_22789 / 2, y + 79, 0xFFC5CDC6);
        ctx.method_25300(field_22793, "Bulutlar, yıldızlar ve End gökyüzü efektleri", field_22789 / 2, y + 127, 0xFFC5CDC6);
        ctx.method_25300(field_22793, status, field_22789 / 2, y + 195, 0xFFE8CC99);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override public void method_25419() { field_22787.method_1507(parent); }
}
