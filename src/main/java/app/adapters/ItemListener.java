package app.adapters;

/**
 * PhotoAdapter casts it to the grid fragment's click listener on tap.
 */
public interface ItemListener<T> {
    void removeItem(T item);
}
