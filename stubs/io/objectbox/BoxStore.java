// Stands for ObjectBox's BoxStore (io.objectbox:objectbox-java), whose JVM native library is not
// served for every machine this builds on. One Box per registered entity, each kept in a JSON file
// of the store's directory.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        builder.directory.mkdirs();
        for (EntityInfo<?> info : builder.entities) {
            boxes.put(info.entityClass, new Box<>(builder.directory, info, builder.modelOf(info)));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        }
        return box;
    }
}
