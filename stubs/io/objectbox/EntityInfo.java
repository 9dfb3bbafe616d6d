// Stands for ObjectBox's EntityInfo (io.objectbox:objectbox-java), whose JVM native library is not
// served for every machine this builds on. An entity's class, name, model id and uid, and the
// properties its info class declares (each Property adds itself).
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityInfo<T> {
    final Class<T> entityClass;
    final String entityName;
    final int entityId;
    final long entityUid;
    final List<Property<T>> properties = new ArrayList<>();

    protected EntityInfo(Class<T> entityClass, String entityName, int entityId, long entityUid) {
        this.entityClass = entityClass;
        this.entityName = entityName;
        this.entityId = entityId;
        this.entityUid = entityUid;
    }
}
