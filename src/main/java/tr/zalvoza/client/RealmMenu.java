/*
 * Draws a custom start screen with a framed panel of three buttons, an optional animated backdrop
 * and a line of server status text. The status text is the shared field
 * ZalvoZaClient.serverStatus: refreshStatus fetches JSON from STATUS_URL on the common
 * ForkJoinPool, serverText writes the field, and method_25394 reads it on every draw. The panel
 * fields stay zero until method_25426 sets them, and both button placement and method_25394 depend
 * on them. paintBackground is static so the settings and vision screens reuse the same scaled
 * backdrop.
 */
package tr.zalvoza.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;

public final class RealmMenu extends class_437 {
    /**
     * paintBackground treats this image as 1672 by 941 pixels, so a texture of another size needs
     * those constants changed too.
     */
    static final class_2960 BACKGROUND = class_2960.method_60655("zalvoza", "textures/gui/temple.png");
    static final class_2960 TITLE_FONT = class_2960.method_60655("zalvoza", "title");
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    private int age;
    /**
     * Static, so it is shared by every instance of the menu: reopening the screen inside the 20
     * second window does not start a new request.
     */
    private static long lastStatus;
    /**
     * Can be overridden with the zalvoza.statusUrl system property; the endpoint must return a
     * JSON object in the shape serverText reads.
     */
    private static final String STATUS_URL = System.getProperty("zalvoza.statusUrl", "https://status.example/api/server/status");

    public RealmMenu() {
        super(class_2561.method_43470("ZalvoZa"));
    }

    @Override protected void method_25426() {
        // The panel is at most 228 by 248 and keeps at least 13 and 12 pixels of margin per side
        // on small windows. From 400 pixels wide it sits at the right edge with a margin of
        // width/18, but never less than 18: width 854 gives panelX 854 - 228 - 47 = 579. Narrower
        // windows center it.
        panelW = Math.min(228, field_22789 - 26);
        panelH = Math.min(248, field_22790 - 24);
        panelX = field_22789 >= 400 ? field_22789 - panelW - Math.max(18, field_22789 / 18) : (field_22789 - panelW) / 2;
        panelY = (field_22790 - panelH) / 2;
        // Windows shorter than 260 get 24-pixel buttons. Rows step by the button height plus 8 and
        // start 9 pixels above the panel's vertical middle.
        int buttonH = field_22790 < 260 ? 24 : 28;
        int firstY = panelY + panelH / 2 - 9;
        method_37063(new RealmButton(panelX + 22, firstY, panelW - 44, buttonH, "OYUNA GİR", true, button -> connect()));
        method_37063(new RealmButton(panelX + 22, firstY + (buttonH + 8), panelW - 44, buttonH, "AYARLAR", false, button -> field_22787.method_1507(new RealmSettings(this))));
        method_37063(new RealmButton(panelX + 22, firstY + 2 * (buttonH + 8), panelW - 44, buttonH, "ÇIKIŞ", false, button -> field_22787.method_1592()));
        // This runs on every layout, but the 20 second gate in refreshStatus stops repeated
        // layouts from sending repeated requests.
        refreshStatus();
    }

    private void connect() {
        // The same host:port string built from AccessPolicy is parsed again by
        // class_639.method_2950 for the connect call.
        class_642 info = new class_642("ZalvoZa", AccessPolicy.IP + ":" + AccessPolicy.PORT, class_642.class_8678.field_45611);
        class_412.method_36877(this, field_22787, class_639.method_2950(info.field_3761), info, false, null);
    }

    // Fetches the server status in the background, at most once every 20 seconds.
    private static synchronized void refreshStatus() {
        // The class-level lock makes check-and-set on lastStatus atomic, so callers at the same
        // moment start only one request. The time is stored before the request runs, so a failed
        // request also waits 20 seconds before the next try.
        if (System.currentTimeMillis() - lastStatus < 20_000L) return;
        lastStatus = System.currentTimeMillis();
        CompletableFuture.runAsync(() -> {
            // Any exception, such as a 4 s connect or 6 s request timeout, a body that is not a
            // JSON object, or a missing field in serverText, replaces the status with the join
            // prompt.
            try (HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(4)).build()) {
                String body = http.send(HttpRequest.newBuilder(URI.create(STATUS_URL)).timeout(Duration.ofSeconds(6)).GET().build(), HttpResponse.BodyHandlers.ofString()).body();
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                serverText(json);
            } catch (Exception ignored) { ZalvoZaClient.serverStatus = "Bağlanmak için Oyuna Gir"; }
        });
    }

    private static void serverText(JsonObject json) {
        // Counts are shown only when reachable is explicitly true, and then online and max must be
        // integers. Otherwise the exception reaches the catch in refreshStatus. A missing or false
        // flag gives the unreachable text.
        if (json.has("reachable") && json.get("reachable").getAsBoolean())
            ZalvoZaClient.serverStatus = "Çevrimiçi  •  " + json.get("online").getAsInt() + " / " + json.get("max").getAsInt();
        else ZalvoZaClient.serverStatus = "Sunucuya şu an ulaşılamıyor";
    }

    /**
     * age counts calls, and every 400th call asks for a refresh, which still passes through the 20
     * second gate.
     */
    @Override public void method_25393() { age++; if (age % 400 == 0) refreshStatus(); }

    static void paintBackground(class_332 ctx, int width, int height) {
        // Cover scaling: the larger ratio fills both axes, and the overflow is split evenly off
        // both sides. A 1000x941 window gives scale max(0.598, 1) = 1 and a 1672x941 image drawn
        // at x = (1000 - 1672) / 2 = -336.
        double scale = Math.max(width / 1672.0, height / 941.0);
        int w = (int) Math.ceil(1672 * scale), h = (int) Math.ceil(941 * scale);
        ctx.method_25302(class_10799.field_56883, BACKGROUND, (width - w) / 2, (height - h) / 2, 0, 0, w, h, 1672, 941, 1672, 941);
        ctx.method_71048();
        // Darker bars, 24 pixels at the top and 20 at the bottom, sit behind the corner texts that
        // method_25394 draws.
        ctx.method_25294(0, 0, width, 24, 0x60100C10);
        ctx.method_25294(0, height - 20, width, height, 0xA00B0B0F);
    }

    @Override public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        paintBackground(ctx, field_22789, field_22790);
        if (ZalvoZaClient.effectsEnabled()) {
            double t = System.nanoTime() / 1_000_000_000.0;
            for (int i = 0; i < 22; i++) {
                // Twenty-two one-pixel motes drift right at 2 to 4 and up at 4 to 7 pixels per
                // second and wrap through the modulo. Math.max(1, ...) keeps the modulo away from
                // zero on a zero-size window. Alpha pulses between 30 and 65.
                int x = (int) ((i * 71 + t * (2 + i % 3)) % Math.max(1, field_22789));
                int y = field_22790 - (int) ((i * 43 + t * (4 + i % 4)) % Math.max(1, field_22790));
                int alpha = 30 + (int) (35 * (1 + Math.sin(t + i)) / 2);
                ctx.method_25294(x, y, x + 1, y + 1, alpha << 24 | 0xFFBC65);
            }
            for (int i = 0; i < 3; i++) {
                // Three faint 25-pixel gradients near 58% of the height sway by up to 8 pixels.
                // Their alphas are 5, 7 and 9, they fade to transparent, and the bottom edge is
                // clamped to the window.
                int y = (int) (field_22790 * .58 + i * 13 + Math.sin(t * .15 + i) * 8);
                int alpha = 5 + i * 2;
                ctx.method_25296(0, y, field_22789, Math.min(field_22790, y + 25), alpha << 24 | 0xCDD5D9, 0x00CDD5D9);
            }
        }
        ctx.method_71048();
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xC7131015);
        ctx.method_49601(panelX, panelY, panelW, panelH, 0xFF86673E);
        ctx.method_49601(panelX + 3, panelY + 3, panelW - 6, panelH - 6, 0x80674936);
        // Four 6-pixel studs, each overhanging a panel corner by 2 pixels.
        for (int dx : new int[]{panelX - 2, panelX + panelW - 4}) for (int dy : new int[]{panelY - 2, panelY + panelH - 4})
            ctx.method_25294(dx, dy, dx + 6, dy + 6, 0xFFC8A76A);
        // Short windows move the title up from 25 to 15 pixels below the panel top.
        int cx = panelX + panelW / 2, titleY = panelY + (field_22790 < 260 ? 15 : 25);
        // The title draws under a translated and scaled matrix, so (0,0) and (0,15) are relative
        // to the panel center. Push and pop keep the 1.65 scale out of later drawing.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(cx, titleY); ctx.method_51448().scale(1.65f, 1.65f);
        ctx.method_27534(field_22793, class_2561.method_43470("PRO").method_10862(class_2583.field_24360.method_27704(TITLE_FONT)), 0, 0, 0xFFF2D49B);
        ctx.method_27534(field_22793, class_2561.method_43470("SURVIVAL").method_10862(class_2583.field_24360.method_27704(TITLE_FONT)), 0, 15, 0xFFF2D49B);
        ctx.method_51448().popMatrix();
        // 51 pixels below titleY clears both scaled title lines, which are about 25 pixels apart.
        int lineY = titleY + 51;
        ctx.method_25294(cx - 58, lineY, cx + 58, lineY + 1, 0xFF6F5134);
        ctx.method_25300(field_22793, "MACERAN SENİ BEKLİYOR", cx, lineY + 7, 0xFFAD9376);
        ctx.method_25300(field_22793, ZalvoZaClient.serverStatus, cx, panelY + panelH - 22, 0xFFB8AA93);
        ctx.method_25303(field_22793, "PRO SURVIVAL", 12, 9, 0xFFD3B47B);
        ctx.method_25303(field_22793, field_22787.method_1548().method_1676(), 12, field_22790 - 14, 0xFFDFC796);
        String version = "Minecraft 1.21.8  •  ZalvoZa 0.3.0";
        // Right-aligned by subtracting the measured text width and a 12-pixel margin from the
        // window width.
        ctx.method_25303(field_22793, version, field_22789 - field_22793.method_1727(version) - 12, field_22790 - 14, 0xFFAA9983);
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override public boolean method_25422() { return false; }
    @Override public boolean method_25421() { return false; }
}
