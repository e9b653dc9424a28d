// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-memory tree for the process,
// loaded from the JSON file named by the system property firebase.database.file when it is set.
// Clearing the root (getReference().setValue(null)) also drops every listener: a fresh database.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Keys that read as integers come first in numeric order, then the rest by string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Object[]> listeners = new ArrayList<>();
    private long pushCount;
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database.file");
            if (file != null) {
                try {
                    instance.root = toTree(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    throw new DatabaseException("Cannot load " + file + ": " + e);
                }
            }
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        // Only noted and logged here; the library enables disk caching and throws if this call
        // comes after the instance was first used.
        persistenceEnabled = enabled;
        android.util.Log.i("FirebaseDatabase", "persistence " + enabled);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(split(path));
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) parts.add(s);
        return parts.toArray(new String[0]);
    }

    synchronized String pushKey() {
        char[] key = new char[20];
        long time = System.currentTimeMillis(), count = pushCount++;
        for (int i = 7; i >= 0; i--, time /= 64) key[i] = PUSH_CHARS.charAt((int) (time % 64));
        // The last 12 characters come from a counter here, where the library fills them randomly;
        // in both, the 8 time characters lead, so keys sort by creation time.
        for (int i = 19; i >= 8; i--, count /= 64) key[i] = PUSH_CHARS.charAt((int) (count % 64));
        return new String(key);
    }

    synchronized DataSnapshot read(Query query) {
        Object node = root;
        for (String key : query.path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        if (query.limit > 0 && node instanceof Map && ((Map<?, ?>) node).size() > query.limit) {
            TreeMap<String, Object> last = new TreeMap<>(KEY_ORDER);
            int skip = ((Map<?, ?>) node).size() - query.limit;
            for (Map.Entry<String, ?> e : ((Map<String, ?>) node).entrySet()) if (skip-- <= 0) last.put(e.getKey(), e.getValue());
            node = last;
        }
        return new DataSnapshot(query.path.length == 0 ? null : query.path[query.path.length - 1], node);
    }

    synchronized void write(String[] path, Object value) {
        root = put(root, path, 0, toTree(value));
        if (path.length == 0 && root == null) listeners.clear();
        for (Object[] l : listeners) {
            String[] p = ((Query) l[0]).path;
            if (startsWith(p, path) || startsWith(path, p)) deliver((Query) l[0], (ValueEventListener) l[1], false);
        }
    }

    void listen(Query query, ValueEventListener listener) {
        synchronized (this) {
            listeners.add(new Object[]{query, listener});
        }
        // On the main thread the first snapshot is delivered before listen returns, where the
        // library always calls back later.
        deliver(query, listener, Looper.myLooper() == Looper.getMainLooper());
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.removeIf(l -> l[1] == listener);
    }

    private void deliver(Query query, ValueEventListener listener, boolean now) {
        DataSnapshot snapshot = read(query);
        if (now) listener.onDataChange(snapshot);
        else new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static boolean startsWith(String[] path, String[] prefix) {
        if (prefix.length > path.length) return false;
        for (int i = 0; i < prefix.length; i++) if (!prefix[i].equals(path[i])) return false;
        return true;
    }

    /** Copies the maps along the path, so snapshots already handed out never change. */
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, ?>) node);
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    /** Turns a value into the tree's form: maps by key, String, Long, Double, Boolean. */
    static Object toTree(Object value) {
        if (value == JSONObject.NULL) return null;
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            return value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal
                    ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) putChild(map, String.valueOf(e.getKey()), e.getValue());
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) value) putChild(map, String.valueOf(i++), o);
        } else if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                putChild(map, key, json.opt(key));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) putChild(map, String.valueOf(i), ((JSONArray) value).opt(i));
        } else {
            // Reads every declared field here, private ones too, where the library serializes
            // public getters and public fields.
            for (Field f : fields(value.getClass())) {
                try {
                    putChild(map, f.getName(), f.get(value));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException(e.toString());
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object value) {
        Object child = toTree(value);
        if (child != null) map.put(key, child);
    }

    /** Declared instance fields of a model class and its superclasses. */
    static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Integer asInt(String key) {
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
