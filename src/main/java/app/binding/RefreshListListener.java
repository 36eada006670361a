/*
 * One getter returning the raw Adapter type, so its view holder type goes unchecked.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the photo adapter to face detection, which refreshes its rows.
 */
public interface RefreshListListener {
    RecyclerView.Adapter getAdapter();
}
