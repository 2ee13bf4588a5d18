package com.startapp.networkTest.time;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A small SNTP client (RFC 4330). requestTime asks one server over UDP and waits up to 2 s for the
 * answer; after a successful request getTime gives the server's time at the moment the answer
 * arrived, in ms since 1970. The system property ntp.host, when set, replaces the server name passed
 * in, and ntp.port (default 123) sets the port.
 */
public class NtpClient {
    private static final int TIMEOUT_MS = 2000;
    private static final int PACKET_SIZE = 48;
    private static final int ORIGINATE_OFFSET = 24;
    private static final int RECEIVE_OFFSET = 32;
    private static final int TRANSMIT_OFFSET = 40;
    // seconds from 1 Jan 1900, where NTP time starts, to 1 Jan 1970
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private long time;

    public boolean requestTime(String server) {
        String host = System.getProperty("ntp.host", server);
        int port = Integer.getInteger("ntp.port", 123);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] request = new byte[PACKET_SIZE];
            // leap indicator 0, version 3, mode 3 (client)
            request[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            long requestNanos = System.nanoTime();
            writeTimestamp(request, TRANSMIT_OFFSET, requestTime);
            socket.send(new DatagramPacket(request, PACKET_SIZE, InetAddress.getByName(host), port));

            byte[] answer = new byte[PACKET_SIZE];
            DatagramPacket packet = new DatagramPacket(answer, PACKET_SIZE);
            socket.receive(packet);
            long responseTime = requestTime + (System.nanoTime() - requestNanos) / 1000000;

            int leap = (answer[0] >> 6) & 3;
            int mode = answer[0] & 7;
            int stratum = answer[1] & 0xff;
            // An unsynchronised server, a packet that is no server answer, or an answer to some
            // other request (originate time not our transmit time) is refused.
            if (packet.getLength() < PACKET_SIZE || leap == 3 || (mode != 4 && mode != 5)
                    || stratum == 0 || stratum > 15 || read32(answer, TRANSMIT_OFFSET) == 0
                    || readTimestamp(answer, ORIGINATE_OFFSET) != readTimestamp(request, TRANSMIT_OFFSET)) {
                return false;
            }
            long receiveTime = readTimestamp(answer, RECEIVE_OFFSET);
            long transmitTime = readTimestamp(answer, TRANSMIT_OFFSET);
            // clock offset = ((T2 - T1) + (T3 - T4)) / 2
            long offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            time = responseTime + offset;
            return true;
        } catch (Exception e) {
            // unknown host, timeout or socket error
            return false;
        }
    }

    /** The server's time, in ms since 1970, when its answer to the last successful request arrived. */
    public long getTime() {
        return time;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // seconds with the top bit clear belong to the era that starts in 2036
        if ((seconds & 0x80000000L) == 0) {
            seconds += 0x100000000L;
        }
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
