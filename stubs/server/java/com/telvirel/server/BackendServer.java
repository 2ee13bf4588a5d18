// Stand-in for the app's backend: the HTTP side (JDK HttpServer on 127.0.0.1). It serves every
// VideoStatusAPI path under /api/ (form, multipart or GET parameters, answered by Store) and the media
// files under /media/. Tests start it in-process; main() runs it on its own.
package com.telvirel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {

    /** One uploaded file of a multipart request. */
    static class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A request's fields (query, form or multipart text parts), its files and the Host it was sent to. */
    static class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        String host;
        boolean multipart;

        String get(String key) {
            return f.getOrDefault(key, "");
        }

        String need(String key) {
            if (get(key).trim().isEmpty()) throw new Store.Bad(key + " is required");
            return get(key);
        }

        /** The file part called name, else the index-th file part. */
        Part file(String name, int index) {
            Part p = files.get(name);
            return p != null ? p : files.values().stream().skip(index).findFirst().orElse(null);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with a fresh store loaded from the seed. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer s = new BackendServer(http, Store.load());
            http.createContext("/api/", s::api);
            http.createContext("/media/", s::media);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/api/", the base URL the app's Retrofit client takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public Store store() {
        return store;
    }

    /** Stops serving and deletes the uploaded media. */
    public void stop() {
        http.stop(0);
        try (Stream<Path> s = Files.walk(store.mediaDir())) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Map<String, Object> answer = store.handle(path, parse(ex));
            if (answer == null) answer = Store.env(404, "Unknown path " + path, null);
            send(ex, answer.get("status").equals(404) ? 404 : 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 500, GSON.toJson(Store.env(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.host = ex.getRequestHeaders().getFirst("Host");
        if (q.host == null) q.host = "127.0.0.1:" + port();
        form(ex.getRequestURI().getRawQuery(), q);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1), q);
        else form(new String(body, StandardCharsets.UTF_8), q);
        return q;
    }

    private static void form(String s, Req q) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req q) {
        q.multipart = true;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;   // past the delimiter and its CRLF
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);   // the part ends with CRLF
            Matcher n = NAME.matcher(headers), fn = FILENAME.matcher(headers);
            if (n.find()) {
                if (fn.find()) q.files.put(n.group(1), new Part(n.group(1), fn.group(1), data));
                else q.f.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** An uploaded file from the media folder, or the generated placeholder of a media name the seed uses. */
    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        Path file = store.mediaDir().resolve(name).normalize();
        byte[] data = null;
        if (!name.contains("/") && file.startsWith(store.mediaDir()) && Files.isRegularFile(file)) data = Files.readAllBytes(file);
        else if (store.seedMedia.contains(name)) data = placeholder(name);
        if (data == null) {
            send(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        send(ex, 200, data, ext.equals("mp4") ? "video/mp4" : ext.equals("mp3") ? "audio/mpeg"
                : ext.matches("png|jpe?g|gif") ? "image/" + ext.replace("jpg", "jpeg") : "application/octet-stream");
    }

    /** A 16x16 one-colour PNG for images (colour from the name), a minimal header for mp4 and mp3. */
    static byte[] placeholder(String name) throws IOException {
        if (name.endsWith(".mp4")) {
            return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        }
        if (name.endsWith(".mp3")) return new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
        int w = 16, rgb = 0x808080 | (name.hashCode() & 0x7f7f7f);
        byte[] raw = new byte[w * (1 + 3 * w)];   // each row: filter byte 0, then RGB pixels
        for (int i = 0; i < w * w; i++) {
            int o = i / w * (1 + 3 * w) + 1 + 3 * (i % w);
            raw[o] = (byte) (rgb >> 16);
            raw[o + 1] = (byte) (rgb >> 8);
            raw[o + 2] = (byte) rgb;
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
            deflater.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).array());
        pngChunk(out, "IDAT", deflated.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
        ex.close();
    }
}
