package app.adapters;

/**
 * Declares no methods; PhotoAdapter casts it to a click listener on tap.
 */
public interface ItemListener<T> {
}
