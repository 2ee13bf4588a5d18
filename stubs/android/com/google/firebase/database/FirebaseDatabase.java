// Stand-in for Firebase Realtime Database (com.google.firebase.database): one in-memory JSON tree for the app's
// process instead of the synced cloud database; value listeners hear every write at or under their path, on the
// main looper, as the real client calls back.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new LinkedHashMap<>();
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long pushed;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A key that sorts after every earlier one, like the real push ids. */
    synchronized String pushKey() {
        return String.format("-%019d", ++pushed);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) node.put(keys[i], next = new LinkedHashMap<String, Object>());
            node = (Map<String, Object>) next;
        }
        node.put(keys[keys.length - 1], value);
        for (Map.Entry<ValueEventListener, String> l : listeners.entrySet()) {
            if ((path + "/").startsWith(l.getValue() + "/")) deliver(l.getKey());
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        deliver(listener);
    }

    private void deliver(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String path;
                synchronized (FirebaseDatabase.this) {
                    path = listeners.get(listener);
                }
                if (path != null) listener.onDataChange(new DataSnapshot(read(path)));
            }
        });
    }

    private synchronized Object read(String path) {
        Object node = root;
        for (String key : path.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }
}
