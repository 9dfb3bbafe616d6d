/*
 * Deep-copies a list by serializing it to a byte array and reading it back, so the copy shares no
 * item objects with the list passed in.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * A copy of the list and of everything its items hold, through serialization.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> List<T> deepCopy(List<T> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Wrapping in an ArrayList makes the written object serializable whatever List type
            // came in; an item that cannot be serialized makes this write throw.
            out.writeObject(new ArrayList<>(list));
            out.close();
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Serialization failures come out as an unchecked exception, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
