/*
 * Starts the local BojuServer and passes its address to the app through the boju.base_url system
 * property. It then launches LoginActivity under Robolectric with native graphics, prints the
 * visible texts and hints of the screen's view tree, and writes a PNG of the decor view. The
 * server is stopped in the finally block, even when launching, printing or drawing throws.
 */
package com.example.boju;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.boju.activity.LoginActivity;
import com.example.boju.server.BojuServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn -B test -Dtest=Start` starts the server replacement on 127.0.0.1 and launches the
 * manifest's launcher activity under Robolectric, prints the texts it shows and saves a screenshot
 * to target/screenshots/start.png. The host's part only; not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The port falls back to 0 when boju.port is unset, and the address is always read back
        // through baseUrl() rather than built from that number.
        BojuServer server = BojuServer.start(Integer.getInteger("boju.port", 0));
        // Set before the activity is built, so anything read during its setup already sees the
        // local server's address.
        System.setProperty("boju.base_url", server.baseUrl());
        try {
            // setup() takes the activity through its create, start and resume lifecycle in one
            // step.
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Runs the tasks posted to the main looper during setup, so the printed texts and the
            // screenshot show their effects.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Server: " + server.baseUrl());
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            // The size comes from the laid-out decor view, and createBitmap rejects a zero width
            // or height, so the window must have been laid out by this point.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/start.png");
            // The path is relative to the working directory, and the boolean that mkdirs returns
            // is ignored, so a directory that already exists is fine.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk in child order; for example, an empty field whose hint is "Name" prints as
     * "  [Name]".
     */
    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            String hint = textView.getHint() == null ? "" : textView.getHint().toString();
            // A TextView with neither text nor hint prints nothing, but its children are still
            // visited if it is also a ViewGroup.
            if (!text.isEmpty() || !hint.isEmpty()) {
                System.out.println("  " + (text.isEmpty() ? "[" + hint + "]" : text));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
