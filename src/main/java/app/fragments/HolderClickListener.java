/*
 * Click listener for one list row that hands the row's root view, its item and its current adapter
 * position to the holder's list fragment.
 */
package app.fragments;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
    public final CommonListFragment.CommonRecyclerAdapter.CommonViewHolder holder;
    public final Object item;

    @Override
    public final void onClick(View view) {
        // The holder's list fragment is the OnItemClickListener.
        View root = holder.binding.getRoot();
        // The position is read at click time, so it follows rows moved since binding; RecyclerView
        // can report NO_POSITION here during a pending layout.
        holder.fragment.onItemClick(root, item, holder.getAdapterPosition());
    }

    public HolderClickListener(CommonListFragment.CommonRecyclerAdapter.CommonViewHolder holder, Object item) {
        this.holder = holder;
        this.item = item;
    }
}
