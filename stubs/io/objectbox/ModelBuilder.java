// Stands for ObjectBox's ModelBuilder (io.objectbox:objectbox-java), whose JVM native library is not
// served for every machine this builds on. It records the entities and properties and writes them
// as JSON bytes, which the stand-in BoxStoreBuilder reads back.
package io.objectbox;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ModelBuilder {
    final List<EntityModel> entities = new ArrayList<>();

    static class EntityModel {
        String name;
        int id;
        long uid;
        int flags;
        final List<PropertyModel> properties = new ArrayList<>();
    }

    static class PropertyModel {
        String name;
        int type;
        int id;
        long uid;
        int flags;
    }

    // The last-used ids only guide ObjectBox's id assignment; the stand-in needs none of them.
    public void lastEntityId(int id, long uid) {
    }

    public void lastIndexId(int id, long uid) {
    }

    public void lastRelationId(int id, long uid) {
    }

    public EntityBuilder entity(String name) {
        EntityModel entity = new EntityModel();
        entity.name = name;
        entities.add(entity);
        return new EntityBuilder(entity);
    }

    public byte[] build() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final EntityModel entity;

        EntityBuilder(EntityModel entity) {
            this.entity = entity;
        }

        public EntityBuilder id(int id, long uid) {
            entity.id = id;
            entity.uid = uid;
            return this;
        }

        /**
         * The id is dropped here, unlike ObjectBox, which writes the last property id into the
         * model; indexId below drops its ids in the same way.
         */
        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            entity.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyModel property = new PropertyModel();
            property.name = name;
            property.type = type;
            entity.properties.add(property);
            return new PropertyBuilder(property);
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        private final PropertyModel property;

        PropertyBuilder(PropertyModel property) {
            this.property = property;
        }

        public PropertyBuilder id(int id, long uid) {
            property.id = id;
            property.uid = uid;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            property.flags = flags;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
