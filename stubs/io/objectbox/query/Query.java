// Stands for ObjectBox's Query (io.objectbox:objectbox-java), whose JVM native library is not served
// for every machine this builds on. Runs against the box's current objects each time.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;
import java.util.Map;

public class Query<T> {
    private final Box<T> box;
    private final Map<String, String> equals;

    Query(Box<T> box, Map<String, String> equals) {
        this.box = box;
        this.equals = equals;
    }

    public T findFirst() {
        synchronized (box) {
            List<Long> ids = box.idsWhere(equals);
            return ids.isEmpty() ? null : box.get(ids.get(0));
        }
    }

    public long remove() {
        synchronized (box) {
            List<Long> ids = box.idsWhere(equals);
            for (long id : ids) {
                box.remove(id);
            }
            return ids.size();
        }
    }
}
