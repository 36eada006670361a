/*
 * Supplies a recycler view id, boxed, so an implementation may return null.
 */
package app.fragments;

public interface RecyclerConfig {
    Integer getRecyclerId();
}
