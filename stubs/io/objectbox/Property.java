// Stands for ObjectBox's Property (io.objectbox:objectbox-java), whose JVM native library is not
// served for every machine this builds on. A property of an entity, named in queries.
package io.objectbox;

public class Property<T> {
    public final EntityInfo<T> entity;
    public final int id;
    public final String name;

    public Property(EntityInfo<T> entity, int id, String name) {
        this.entity = entity;
        this.id = id;
        this.name = name;
        entity.properties.add(this);
    }
}
