// Stands for ObjectBox's BoxStoreBuilder (io.objectbox:objectbox-java), whose JVM native library is
// not served for every machine this builds on. build() checks each registered entity info against
// the model (name, id, uid and property ids) and opens the store in the directory.
package io.objectbox;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final ModelBuilder model;
    final List<EntityInfo<?>> entities = new ArrayList<>();
    File directory;

    public BoxStoreBuilder(byte[] model) {
        this.model = new Gson().fromJson(new String(model, StandardCharsets.UTF_8), ModelBuilder.class);
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    /**
     * The store lives in files/objectbox/objectbox of the app, as ObjectBox's does.
     */
    public BoxStoreBuilder androidContext(Object context) {
        directory = new File(((Context) context).getFilesDir(), "objectbox/objectbox");
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            throw new IllegalStateException("No directory: call androidContext or directory");
        }
        for (EntityInfo<?> info : entities) {
            ModelBuilder.EntityModel entity = modelOf(info);
            for (Property<?> property : info.properties) {
                if (findProperty(entity, property) == null) {
                    throw new IllegalStateException("Property " + info.entityName + "." + property.name + " (id " + property.id + ") is not in the model");
                }
            }
        }
        return new BoxStore(this);
    }

    ModelBuilder.EntityModel modelOf(EntityInfo<?> info) {
        for (ModelBuilder.EntityModel entity : model.entities) {
            if (entity.name.equals(info.entityName) && entity.id == info.entityId && entity.uid == info.entityUid) {
                return entity;
            }
        }
        throw new IllegalStateException("Entity " + info.entityName + " (id " + info.entityId + ") is not in the model");
    }

    private static ModelBuilder.PropertyModel findProperty(ModelBuilder.EntityModel entity, Property<?> property) {
        for (ModelBuilder.PropertyModel p : entity.properties) {
            if (p.name.equals(property.name) && p.id == property.id) {
                return p;
            }
        }
        return null;
    }
}
