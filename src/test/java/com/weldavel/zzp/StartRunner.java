/*
 * Runs MainActivity under Robolectric with native graphics on a fixed 411×891 dp xxhdpi screen.
 * The TestServer rule points the app at a fresh server. The test then pumps the main looper while
 * replies arrive, walks the decor view to print it, and draws that same view into an ARGB bitmap
 * saved as PNG.
 */
package com.weldavel.zzp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavel.zzp.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, launches the launcher activity, prints the visible view tree
 * (class, id, text) and writes a picture of the screen to target/start.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartRunner {

    /**
     * As a rule field, the server is started and zzp.server is set before start() runs, and both
     * are undone afterwards.
     */
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // let the home page's requests answer and the screen settle
        for (int i = 0; i < 40; i++) {
            // The sleep lets OkHttp's background threads deliver replies, and idle() then runs the
            // callbacks they posted. This is a fixed wait of about 2 s (40 × 50 ms), not a
            // condition like TestServer.waitFor.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The size comes from the layout pass set by the qualifiers. A decor view that was never
        // laid out has width 0, and createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void print(View v, String indent) {
        // A hidden or gone view drops its whole subtree, so only what is visible is listed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        try {
            // Ids made at runtime have no entry name and throw here, so the raw number is printed
            // instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
