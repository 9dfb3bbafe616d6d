// Stands for ObjectBox's QueryBuilder (io.objectbox:objectbox-java), whose JVM native library is not
// served for every machine this builds on. Only equality on string properties.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final Map<String, String> equals = new LinkedHashMap<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        equals.put(property.name, value);
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, equals);
    }
}
