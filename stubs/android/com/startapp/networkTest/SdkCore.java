// Stand-in for the StartApp SDK core (com.startapp.networkTest): its configuration (time sync on) and the shared TimeSync.
package com.startapp.networkTest;

import com.startapp.networkTest.time.TimeSync;

public final class SdkCore {
    private static final Config CONFIG = new Config();
    private static TimeSync timeSync;

    private SdkCore() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** The one TimeSync, created on first use. */
    public static synchronized TimeSync getTimeSync() {
        if (timeSync == null) {
            timeSync = new TimeSync();
        }
        return timeSync;
    }

    public static final class Config {
        private Config() {
        }

        public boolean isTimeSyncEnabled() {
            return true;
        }
    }
}
