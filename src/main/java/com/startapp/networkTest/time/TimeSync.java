/*
 * Keeps a corrected wall-clock time by pairing a reference time, from an NTP reply or a location
 * fix, with the monotonic SystemClock.elapsedRealtime() at which it arrived, then adding the time
 * elapsed since. The constructor may start a background NTP query whose task writes the NTP
 * fields, and updateFromLocation writes the GPS fields. The static getters read the shared
 * instance from SdkCore, prefer whichever reference is newer, and fall back to the device clock.
 * They ask for a new NTP sync when no reference exists or the NTP one is older than eight hours.
 */
package com.startapp.networkTest.time;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.TimestampFormats;
import com.startapp.networkTest.SdkCore;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.threads.ThreadPools;
import com.startapp.sdk.utils.date.CalendarFields;

import java.util.TimeZone;

public class TimeSync {
    /**
     * Set by the task before its background work and cleared after it, so syncIfStale starts no
     * overlapping query.
     */
    private boolean syncInProgress;
    /**
     * Elapsed realtime of the last failed NTP request; it starts at 0, so before any failure the
     * 30-second back-off counts from boot.
     */
    private long lastFailedSyncElapsed;

    // Volatile: the sync task and updateFromLocation store them on other threads than the readers.
    // Each flag is written after its times, so a reader that sees it set also sees those times.
    private volatile boolean ntpSynced;
    private volatile boolean gpsSynced;

    /**
     * Stays -1 until the first accepted NTP reply, so any GPS fix, whose elapsed time is zero or
     * more, counts as newer in the getters' comparison.
     */
    private volatile long ntpSyncElapsed;
    private volatile long ntpTime;
    private volatile long gpsFixElapsed;
    private volatile long gpsTime;

    private NtpClient ntpClient;

    public TimeSync() {
        syncInProgress = false;
        ntpSynced = false;
        gpsSynced = false;
        ntpSyncElapsed = -1;
        ntpTime = -1;
        gpsFixElapsed = -1;
        gpsTime = -1;
        ntpClient = new NtpClient();

        // sync if configuration is enabled
        if (SdkCore.getConfig().isTimeSyncEnabled()) {
            startSync();
        }
    }

    private void startSync() {
        // executeOnExecutor exists only from Honeycomb on; newer versions run the task on the
        // shared thread pool.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            new NtpSyncTask().execute();
        } else {
            new NtpSyncTask().executeOnExecutor(ThreadPools.getInstance().getExecutor());
        }
    }

    private void syncIfStale() {
        // only if configuration is enabled
        if (SdkCore.getConfig().isTimeSyncEnabled()) {
            // Example: a failure recorded at elapsed 100,000 ms blocks new attempts until elapsed
            // passes 130,000 ms.
            if (!syncInProgress && SystemClock.elapsedRealtime() - lastFailedSyncElapsed > 30 * 1000) {
                startSync();
            }
        }
    }

    final class NtpSyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            syncInProgress = true;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            try {
                syncWithNtp();
            } catch (Throwable t) {
                // a failed attempt keeps the previous sync state
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            syncInProgress = false;
        }

        private void syncWithNtp() {
            String server = "0.de.pool.ntp.org";

            // Only a failed request records the failure time, so a reply outside the accepted
            // range leaves both the sync state and the back-off unchanged.
            if (ntpClient.requestTime(server)) {
                // accept only NTP times between 21 Mar 2016 12:48:53 GMT and 29 Nov 2079 23:00:00 GMT
                long ntpTime = ntpClient.getTime();
                if (ntpTime > 1458564533202L && ntpTime < 3468524400000L) {
                    ntpSyncElapsed = SystemClock.elapsedRealtime();
                    TimeSync.this.ntpTime = ntpTime;
                    ntpSynced = true;
                }
            } else {
                lastFailedSyncElapsed = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Builds a TimeInfo from one corrected timestamp ts, chosen by the same rules as
     * getCurrentTime, and then formats that timestamp several ways.
     */
    public static TimeInfo getTimeInfo() {
        final TimeSync timeSync = SdkCore.getTimeSync();

        TimeInfo ti = new TimeInfo();

        ti.IsSynced = timeSync.ntpSynced || timeSync.gpsSynced;

        long ts;
        // GPS wins only when its fix came after the last NTP sync; before any NTP sync
        // ntpSyncElapsed is -1, so a fix alone is enough.
        if (timeSync.gpsSynced && timeSync.gpsFixElapsed > timeSync.ntpSyncElapsed) {
            // Example: a fix with gpsTime G taken at elapsed 2,000,000 ms and read at 2,060,000 ms
            // gives ts = G + 60,000 and MillisSinceLastSync 60,000.
            ts = timeSync.gpsTime + (SystemClock.elapsedRealtime() - timeSync.gpsFixElapsed);
            // A positive drift means the device clock runs ahead of the reference.
            ti.DeviceDriftMillis = System.currentTimeMillis() - ts;
            ti.MillisSinceLastSync = ts - timeSync.gpsTime;
            ti.TimeSource = TimeSources.GPS;

            // if we use an old sync, try to sync again
            if (SystemClock.elapsedRealtime() - timeSync.ntpSyncElapsed > 8 * 60 * 60 * 1000) {
                timeSync.syncIfStale();
            }
        } else if (timeSync.ntpSynced) {
            // if we use an old sync, try to sync again
            if (SystemClock.elapsedRealtime() - timeSync.ntpSyncElapsed > 8 * 60 * 60 * 1000) {
                timeSync.syncIfStale();
            }

            // sync via NTP
            ts = timeSync.ntpTime + (SystemClock.elapsedRealtime() -
                    timeSync.ntpSyncElapsed);
            ti.DeviceDriftMillis = System.currentTimeMillis() - ts;
            ti.MillisSinceLastSync = ts - timeSync.ntpTime;
            ti.TimeSource = TimeSources.NTP;
        } else {
            // use device time
            timeSync.syncIfStale();
            // This branch sets neither DeviceDriftMillis nor MillisSinceLastSync.
            ts = System.currentTimeMillis();
            ti.TimeSource = TimeSources.Device;
        }

        ti.TimestampTableau = TimestampFormats.toTableau(ts);
        ti.TimestampDateTime = TimestampFormats.toDateTime(ts);
        // getOffset gives the zone offset at ts in milliseconds, daylight saving included;
        // dividing by 1000, 60 and 60 yields hours, so 19,800,000 ms becomes 5.5.
        ti.TimestampOffset = TimeZone.getDefault().getOffset(ts) / 1000f / 60f / 60f;
        ti.TimestampMillis = ts;

        CalendarFields cf = TimestampFormats.toCalendarFields(ts);
        ti.year = cf.year;
        ti.month = cf.month;
        ti.day = cf.day;
        ti.hour = cf.hour;
        ti.minute = cf.minute;
        ti.second = cf.second;
        ti.millisecond = cf.millisecond;

        return ti;
    }

    /**
     * Applies the same choice between GPS, NTP and device time as getTimeInfo but returns only the
     * millisecond value.
     */
    public static long getCurrentTime() {
        final TimeSync timeSync = SdkCore.getTimeSync();

        if (timeSync.gpsSynced && timeSync.gpsFixElapsed > timeSync.ntpSyncElapsed) {
            // if we use an old sync, try to sync again
            if (SystemClock.elapsedRealtime() - timeSync.ntpSyncElapsed > 8 * 60 * 60 * 1000) {
                timeSync.syncIfStale();
            }
            // sync via GPS
            return timeSync.gpsTime + (SystemClock.elapsedRealtime() - timeSync.gpsFixElapsed);
        } else if (timeSync.ntpSynced) {
            // if we use an old sync, try to sync again
            if (SystemClock.elapsedRealtime() - timeSync.ntpSyncElapsed > 8 * 60 * 60 * 1000) {
                timeSync.syncIfStale();
            }
            // sync via NTP
            return timeSync.ntpTime + (SystemClock.elapsedRealtime() -
                    timeSync.ntpSyncElapsed);
        } else {
            // use device time
            timeSync.syncIfStale();
            return System.currentTimeMillis();
        }
    }

    public final void updateFromLocation(Location lastLocation) {
        // lastLocation must not be null; pairing its fix time with the elapsed time of this call
        // treats the fix as current at the moment of the call.
        this.gpsTime = lastLocation.getTime();
        this.gpsFixElapsed = SystemClock.elapsedRealtime();
        this.gpsSynced = true;
    }
}
