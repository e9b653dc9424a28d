// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging view of one node of the
// in-memory tree; getValue(Class) fills a model's declared fields by key name.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String[] parts = FirebaseDatabase.split(path);
        for (String part : parts) node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        return new DataSnapshot(parts.length == 0 ? key : parts[parts.length - 1], node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        }
        return children;
    }

    public Object getValue() {
        return convert(value, Object.class);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object node, Type type) {
        if (node == null) return null;
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        // A Map-like node always comes back as a Map here; the library gives a List when the keys
        // look like array indexes 0, 1, 2.
        if (raw == Object.class || Map.class.isAssignableFrom(raw)) {
            if (!(node instanceof Map)) return check(node, raw);
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), convert(e.getValue(), args == null ? Object.class : args[1]));
            return check(map, raw);
        }
        if (List.class.isAssignableFrom(raw)) {
            List<Object> list = new ArrayList<>();
            if (node instanceof Map) for (Object o : ((Map<?, ?>) node).values()) list.add(convert(o, args == null ? Object.class : args[0]));
            return check(node instanceof Map ? list : node, raw);
        }
        if (node instanceof Number) {
            Number n = (Number) node;
            // There is no range check here, so 3000000000 read as an int gives -1294967296, where
            // the library throws.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
        }
        if (raw == boolean.class) raw = Boolean.class;
        if (!(node instanceof Map) || raw == String.class || raw == Boolean.class || raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return check(node, raw);
        }
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object model = constructor.newInstance();
            // Matches declared fields by name only, where the library's mapper uses public
            // getters, setters and fields and their annotations.
            for (Field f : FirebaseDatabase.fields(raw)) {
                Object child = convert(((Map<?, ?>) node).get(f.getName()), f.getGenericType());
                if (child != null) f.set(model, child);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + raw.getName() + " cannot be filled: " + e);
        }
    }

    private static Object check(Object value, Class<?> type) {
        if (!type.isInstance(value)) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
        }
        return value;
    }
}
