/*
 * Names a row layout and fills one item into that row's binding.
 */
package app.fragments;

import androidx.databinding.ViewDataBinding;

public interface RecyclerItemConfig<T> {
    int getRecyclerItemLayout();

    void onBinding(ViewDataBinding viewDataBinding, T obj);
}
