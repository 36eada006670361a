/*
 * Declares an empty generic interface with one type parameter and no methods.
 */
package app.fragments;

public interface Observer<T> {
}
