// Stand-in for the LeanCloud SDK class AVObject, written for this app.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A row of a stored class. Saved rows are kept in this process only: class name -> objectId ->
 * a copy of the fields taken at save time.
 */
public class AVObject {

    private static final Map<String, Map<String, Map<String, Object>>> TABLES = new HashMap<>();

    private final String className;
    private String objectId;
    final Map<String, Object> data = new HashMap<>();

    /** Uses the @AVClassName of the subclass, else the simple class name. */
    public AVObject() {
        AVClassName name = getClass().getAnnotation(AVClassName.class);
        className = name != null ? name.value() : getClass().getSimpleName();
    }

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public AVFile getAVFile(String key) {
        Object value = data.get(key);
        return value instanceof AVFile ? (AVFile) value : null;
    }

    public String getObjectId() {
        return objectId;
    }

    /** Stores a copy of the fields now; the first save gives the object its objectId. */
    public void saveInBackground(final SaveCallback callback) {
        store();
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }

    void store() {
        if (objectId == null) {
            objectId = newId();
        }
        table(className).put(objectId, new HashMap<>(data));
    }

    /** Fills a fresh object with a stored row. */
    void load(String id, Map<String, Object> row) {
        objectId = id;
        data.putAll(row);
    }

    static Map<String, Map<String, Object>> table(String className) {
        Map<String, Map<String, Object>> rows = TABLES.get(className);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            TABLES.put(className, rows);
        }
        return rows;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** Callbacks run on the main thread after the calling method has returned. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
