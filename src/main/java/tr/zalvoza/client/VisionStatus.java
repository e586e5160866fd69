/*
 * On each tick call, compares the client's world field with lastWorld and resets ticks and
 * warningShown when the reference changes. One evaluation then runs per world: it posts a single
 * chat warning if OpenGL 4.3 is missing or the shader pack is not active.
 */
package tr.zalvoza.client;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.lwjgl.opengl.GL;

public final class VisionStatus {
    private static class_638 lastWorld;
    private static int ticks;
    public static boolean warningShown;

    public static boolean supportsSolas() {
        // Reads the capabilities of the current OpenGL context, so it must run on a thread with a
        // current context.
        return GL.getCapabilities().OpenGL43;
    }

    // Checks once, 60 ticks after joining a world, whether the shader pack is running.
    public static void tick() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != lastWorld) {
            lastWorld = mc.field_1687;
            ticks = 0;
            warningShown = false;
        }
        // The pre-increment runs only once both world and player exist. The equality fires once,
        // because later ticks are 61 and up until the next world change.
        if (mc.field_1687 == null || mc.field_1724 == null || ++ticks != 60) return;

        boolean active = IrisApi.getInstance().isShaderPackInUse() && !Iris.isFallback();
        // Silent only when both OpenGL 4.3 and an active pack hold. Without OpenGL 4.3 the OpenGL
        // reason is shown even when the pack is active, followed by the partial-effects note.
        if (supportsSolas() && active) return;
        String reason = !supportsSolas()
                ? "Solas için OpenGL 4.3 gerekiyor. Ekran kartını ve sürücünü kontrol et."
                : "Solas yüklenemedi. Ayrıntı için launcher günlüklerini kontrol et.";
        mc.field_1724.method_7353(class_2561.method_43470("ZalvoZa Vision » " + reason + (active
                ? " Bazı ışık efektleri tam olarak çalışmayabilir."
                : " Oyun şu anda vanilla görüntüyle çalışıyor.")).method_27692(class_124.field_1065), false);
        warningShown = true;
    }
}
