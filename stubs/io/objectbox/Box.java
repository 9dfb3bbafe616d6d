// Stands for ObjectBox's Box (io.objectbox:objectbox-java), whose JVM native library is not served
// for every machine this builds on. Objects of one entity, kept in memory as the model's properties
// (others, such as @Transient fields, are not kept) and written to <entity name>.json in the store's
// directory after each change, so a new store over the same directory reads them back.
package io.objectbox;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Box<T> {
    private static final Gson GSON = new Gson();
    private static final int FLAG_ID = 1;

    private final File file;
    private final Class<T> entityClass;
    private final List<String> names = new ArrayList<>();
    private final Field idField;
    private final TreeMap<Long, JsonObject> rows = new TreeMap<>();

    Box(File directory, EntityInfo<T> info, ModelBuilder.EntityModel model) {
        file = new File(directory, info.entityName + ".json");
        entityClass = info.entityClass;
        String idName = null;
        for (ModelBuilder.PropertyModel property : model.properties) {
            names.add(property.name);
            if ((property.flags & FLAG_ID) != 0) {
                idName = property.name;
            }
        }
        try {
            idField = entityClass.getField(idName);
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    for (JsonElement row : JsonParser.parseReader(reader).getAsJsonArray()) {
                        rows.put(row.getAsJsonObject().get(idName).getAsLong(), row.getAsJsonObject());
                    }
                }
            }
        } catch (NoSuchFieldException | IOException e) {
            throw new IllegalStateException("Cannot open box " + info.entityName, e);
        }
    }

    /**
     * An id of 0 gets the next free id, which is set on the object; any other id replaces the
     * object stored under it.
     */
    public synchronized long put(T entity) {
        JsonObject all = GSON.toJsonTree(entity).getAsJsonObject();
        JsonObject row = new JsonObject();
        for (String name : names) {
            if (all.has(name)) {
                row.add(name, all.get(name));
            }
        }
        long id;
        try {
            id = idField.getLong(entity);
            if (id == 0) {
                id = rows.isEmpty() ? 1 : rows.lastKey() + 1;
                idField.setLong(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        row.addProperty(idField.getName(), id);
        rows.put(id, row);
        write();
        return id;
    }

    public synchronized T get(long id) {
        JsonObject row = rows.get(id);
        return row == null ? null : GSON.fromJson(row, entityClass);
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            all.add(GSON.fromJson(row, entityClass));
        }
        return all;
    }

    public synchronized boolean remove(long id) {
        boolean removed = rows.remove(id) != null;
        if (removed) {
            write();
        }
        return removed;
    }

    public synchronized void removeAll() {
        rows.clear();
        write();
    }

    public synchronized long count() {
        return rows.size();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * Ids of the objects whose properties equal all the given values (for the stand-in Query).
     */
    public synchronized List<Long> idsWhere(Map<String, String> equals) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> row : rows.entrySet()) {
            boolean match = true;
            for (Map.Entry<String, String> condition : equals.entrySet()) {
                JsonElement value = row.getValue().get(condition.getKey());
                match &= value != null && !value.isJsonNull() && value.getAsString().equals(condition.getValue());
            }
            if (match) {
                ids.add(row.getKey());
            }
        }
        return ids;
    }

    private void write() {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows.values()) {
            array.add(row);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(array, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
