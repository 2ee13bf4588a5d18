package com.telvirel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvirel.Activity.MainActivity;

import com.telvirel.Utility.PrefManager;
import com.telvirel.server.BackendServer;
import com.telvirel.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on a free port and points BaseURL at it; helpers to wait for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected Store store;
    protected Application app;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        store = server.store();
        System.setProperty("telvirel.base_url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * FileProvider caches its roots in a static map that outlives a test, while Robolectric gives each test a new
     * external storage folder; so every test of this JVM uses one folder, emptied first.
     */
    @Before
    public void fixExternalStorage() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "telvirel-external-" + ProcessHandle.current().pid());
        deleteTree(dir);
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("telvirel.base_url");
    }

    /** Points BaseURL at a path the stand-in does not serve, so every call is answered HTTP 404 with no body. */
    protected void serverAnswersErrors() {
        System.setProperty("telvirel.base_url", "http://127.0.0.1:" + server.port() + "/none/");
    }

    /** Points BaseURL at a closed port, so every call fails without an answer. */
    protected void serverUnreachable() {
        System.setProperty("telvirel.base_url", "http://127.0.0.1:1/api/");
    }

    protected void signIn(String userId) {
        new PrefManager(app).setLoginId(userId);
    }

    /** Starts the app at MainActivity (with the intent that started it, if any) and waits for its pages, which it makes once the settings have answered. */
    protected ActivityController<MainActivity> startMain() {
        return startMain(null);
    }

    protected ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitUntil(() -> ((ViewPager) main.get().findViewById(R.id.viewPager)).getAdapter() != null);
        return main;
    }

    /** Runs the main looper, letting the clock move, until the condition holds (at most about 10 s). */
    protected void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The text of the TextView with this id on the screen. */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out on a 1080x1920 screen, so that its items are bound. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Lets pending answers arrive for a short while without expecting anything. */
    protected void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
