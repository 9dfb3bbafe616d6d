/*
 * Callback taking an int index and a value of type T.
 */
package unnamed;

public interface IndexedSelectionListener<T> {
    void onSelected(int index, T view);
}
