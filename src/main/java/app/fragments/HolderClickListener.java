package app.fragments;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
    public final RecyclerListFragment.ItemAdapter.ItemViewHolder holder;
    public final Object item;

    @Override
    public final void onClick(View view) {
        // The owner found through this$1.this$0 must implement ItemClickCallback, or the cast
        // throws.
        View root = holder.binding.getRoot();
        ((ItemClickCallback<Object>) holder.this$1.this$0).onItemClick(root, item, holder.c());
    }

    public HolderClickListener(RecyclerListFragment.ItemAdapter.ItemViewHolder holder, Object item) {
        this.holder = holder;
        this.item = item;
    }
}
