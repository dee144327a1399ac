// Stand-in for the LeanCloud SDK class AVQuery, written for this app.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds stored rows of one class by equal fields; also runs the app's one cloud query. */
public class AVQuery<T extends AVObject> {

    private static final Pattern DELETE = Pattern.compile(
            "\\s*delete\\s+from\\s+(\\w+)\\s+where\\s+objectId\\s*=\\s*'([^']*)'\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE);

    private final String className;
    private final Map<String, Object> conditions = new HashMap<>();

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    /** Gives every stored row of the class whose fields equal all the conditions. */
    @SuppressWarnings("unchecked")
    public void findInBackground(final FindCallback<T> callback) {
        final List<T> found = new ArrayList<>();
        // Rows come from the in-process tables filled by AVObject saves, not from a server as in
        // the LeanCloud SDK.
        for (Map.Entry<String, Map<String, Object>> row : AVObject.table(className).entrySet()) {
            if (matches(row.getValue())) {
                AVObject object = new AVObject(className);
                object.load(row.getKey(), row.getValue());
                found.add((T) object);
            }
        }
        AVObject.post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, null);
            }
        });
    }

    private boolean matches(Map<String, Object> row) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            Object value = row.get(condition.getKey());
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** Runs "delete from Class where objectId='id'"; any other statement is refused. */
    public static void doCloudQueryInBackground(String cql,
                                                final CloudQueryCallback<AVCloudQueryResult> callback) {
        final AVCloudQueryResult result;
        final AVException error;
        Matcher delete = DELETE.matcher(cql);
        // This stub accepts only a delete by objectId that fills the whole statement. The
        // LeanCloud SDK sends any CQL statement, such as a select, to the server.
        if (!delete.matches()) {
            result = null;
            error = new AVException("Unsupported statement: " + cql);
        } else if (AVObject.table(delete.group(1)).remove(delete.group(2)) == null) {
            result = null;
            error = new AVException("Object not found.");
        } else {
            result = new AVCloudQueryResult();
            error = null;
        }
        AVObject.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, error);
            }
        });
    }
}
