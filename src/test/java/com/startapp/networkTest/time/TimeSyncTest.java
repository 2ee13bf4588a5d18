package com.startapp.networkTest.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.startapp.networkTest.SdkCore;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

/** TimeSync against an SNTP responder on 127.0.0.1 that answers a time the test chooses. */
@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    // 2021-06-01 00:00:00 UTC: the responder's time, far from the device clock
    private static final long SERVER_TIME = 1622505600000L;

    private DatagramSocket responder;

    @Before
    public void startResponder() throws Exception {
        responder = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        System.setProperty("ntp.host", "127.0.0.1");
        System.setProperty("ntp.port", "" + responder.getLocalPort());
        // SdkCore keeps one TimeSync; each test starts with a new one
        Field f = SdkCore.class.getDeclaredField("timeSync");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stopResponder() {
        responder.close();
        System.clearProperty("ntp.host");
        System.clearProperty("ntp.port");
    }

    /** Reads one request; when answer is set, replies as an SNTP server whose clock reads SERVER_TIME. */
    private void serveOne(boolean answer) throws Exception {
        byte[] buf = new byte[48];
        DatagramPacket request = new DatagramPacket(buf, 48);
        responder.setSoTimeout(5000);
        responder.receive(request);
        if (!answer) {
            return;
        }
        byte[] reply = new byte[48];
        reply[0] = 0x24; // no leap warning, version 4, mode 4 (server)
        reply[1] = 1; // stratum 1
        System.arraycopy(buf, 40, reply, 24, 8); // originate = the request's transmit time
        long seconds = SERVER_TIME / 1000 + 2208988800L;
        for (int offset : new int[]{32, 40}) { // receive and transmit time
            for (int i = 0; i < 4; i++) {
                reply[offset + i] = (byte) (seconds >> (24 - 8 * i));
            }
        }
        responder.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
    }

    /** Creates the TimeSync (which starts its NTP request) and lets the responder answer it. */
    private void syncWithResponder() throws Exception {
        SdkCore.getTimeSync();
        serveOne(true);
        for (int i = 0; i < 250 && TimeSync.getTimeInfo().TimeSource != TimeSources.NTP; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void withoutSyncDeviceTimeIsUsed() throws Exception {
        long before = System.currentTimeMillis();
        TimeInfo info = TimeSync.getTimeInfo();
        long after = System.currentTimeMillis();

        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);
        assertTrue(info.TimestampMillis >= before && info.TimestampMillis <= after);
        assertTrue(TimeSync.getCurrentTime() >= before);
    }

    @Test
    public void ntpSyncGivesServerTimePlusElapsed() throws Exception {
        syncWithResponder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        TimeInfo info = TimeSync.getTimeInfo();
        assertEquals(TimeSources.NTP, info.TimeSource);
        assertTrue(info.IsSynced);
        // the client adds half the round trip; on this machine that is well under a second
        assertTrue(info.TimestampMillis - (SERVER_TIME + 60000) < 1000 && info.TimestampMillis >= SERVER_TIME + 60000);
        assertEquals(info.TimestampMillis, TimeSync.getCurrentTime(), 1000);
        assertEquals(2021, info.year);
    }

    @Test
    public void laterGpsFixWinsOverOlderNtpSync() throws Exception {
        syncWithResponder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long gpsTime = SERVER_TIME + 3600000;
        Location fix = new Location("gps");
        fix.setTime(gpsTime);
        SdkCore.getTimeSync().updateFromLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        TimeInfo info = TimeSync.getTimeInfo();
        assertEquals(TimeSources.GPS, info.TimeSource);
        assertTrue(info.IsSynced);
        assertEquals(gpsTime + 5000, info.TimestampMillis);
        assertEquals(gpsTime + 5000, TimeSync.getCurrentTime());
    }

    @Test
    public void unreachableServerLeavesDeviceTime() throws Exception {
        SdkCore.getTimeSync();
        serveOne(false);
        // past NtpClient's 2 s timeout, then let the task finish on the main looper
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();

        long before = System.currentTimeMillis();
        TimeInfo info = TimeSync.getTimeInfo();
        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);
        assertTrue(info.TimestampMillis >= before && info.TimestampMillis <= System.currentTimeMillis());
    }
}
