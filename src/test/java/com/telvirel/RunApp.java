package com.telvirel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app (MainActivity) in its host, Robolectric, against a backend stand-in that is already running
 * (BaseURL's default http://127.0.0.1:8080/api/, or -Dtelvirel.base_url), waits for the Home feed and saves a
 * picture of the screen (target/main-activity.png, or -Dtelvirel.screenshot). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pages come once the general settings have answered, then Home1's feed.
        RecyclerView feed = null;
        for (int i = 0; i < 300 && (feed == null || feed.getAdapter() == null || feed.getAdapter().getItemCount() == 0); i++) {
            step();
            feed = activity.findViewById(R.id.recycler_latest);
        }
        assertTrue("no feed from " + System.getProperty("telvirel.base_url", "http://127.0.0.1:8080/api/"),
                feed != null && feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        for (int i = 0; i < 30; i++) {
            step();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("telvirel.screenshot", "target/main-activity.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("MainActivity shows " + feed.getAdapter().getItemCount() + " videos; screen saved to "
                + out.getAbsolutePath());
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
