package com.telvirel;

import java.io.File;

/** Robolectric picks this by name; it does the host's part (a native library folder) before Fresco starts. */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "telvirel-native");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        super.onCreate();
    }
}
