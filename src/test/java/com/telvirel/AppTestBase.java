package com.telvirel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telvirel.Utility.PrefManager;
import com.telvirel.server.BackendServer;
import com.telvirel.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    protected void signIn(String userId) {
        new PrefManager(app).setLoginId(userId);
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
