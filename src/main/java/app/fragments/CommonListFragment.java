package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AdHelper;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenladex.facemorph.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0x\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\0\n\u0002\u0010\b\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\b\u0005\b&\u0018\0*\u0004\b\0\u0010\u00012\u00020\u00022\u00020\u00032\b\u0012\u0004\u0012\u0002H\u00010\u00042\b\u0012\u0004\u0012\u0002H\u00010\u0005:\u00017B\u0005\u00a2\u0006\u0002\u0010\u0006J \u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0007\u001a\u00020\b2\b\b\u0002\u0010\u000b\u001a\u00020\fJ\u0014\u0010\u0013\u001a\u00020\u00102\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00028\u00000\u0015J\b\u0010\u0016\u001a\u00020\u0017H\u0016J\b\u0010\u0018\u001a\u00020\u0017H\u0016J\b\u0010\u0019\u001a\u00020\u0017H\u0016J\b\u0010\u001a\u001a\u00020\u0017H\u0016J\u0006\u0010\u001b\u001a\u00020\u0003J\r\u0010\u001c\u001a\u00020\u0017H\u0016\u00a2\u0006\u0002\u0010\u001dJ\f\u0010\u001e\u001a\b\u0012\u0004\u0012\u00028\u00000\u0004J\b\u0010\u001f\u001a\u00020\u0017H\u0016J\n\u0010 \u001a\u0004\u0018\u00010!H\u0016J\u0006\u0010\"\u001a\u00020\u0010J\u001d\u0010#\u001a\u00020\u00102\u0006\u0010$\u001a\u00020\u000e2\u0006\u0010%\u001a\u00028\0H\u0016\u00a2\u0006\u0002\u0010&J\u0012\u0010'\u001a\u00020\u00102\b\u0010(\u001a\u0004\u0018\u00010)H\u0016J&\u0010*\u001a\u0004\u0018\u00010+2\u0006\u0010,\u001a\u00020-2\b\u0010.\u001a\u0004\u0018\u00010/2\b\u0010(\u001a\u0004\u0018\u00010)H\u0016J\u001a\u00100\u001a\u00020\u00102\u0006\u00101\u001a\u00020+2\b\u0010(\u001a\u0004\u0018\u00010)H\u0016J\u0014\u00102\u001a\u00020\u00102\f\u0010\u0014\u001a\b\u0012\u0004\u0012\u00028\u000003J\u0006\u00104\u001a\u00020\u0010J\u0006\u00105\u001a\u00020\u0010J\u0006\u00106\u001a\u00020\u0010R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0018\u0010\t\u001a\f0\nR\b\u0012\u0004\u0012\u00028\u00000\0X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00068", d2 = {"Lcom/zenladex/facemorph/fragments/CommonListFragment;", "T", "Lcom/zenladex/facemorph/fragments/BaseFragment;", "Lcom/zenladex/facemorph/fragments/RecyclerConfig;", "Lcom/zenladex/facemorph/fragments/RecyclerItemConfig;", "Lcom/zenladex/facemorph/fragments/OnItemClickListener;", "()V", "adId", "", "adapter", "Lcom/zenladex/facemorph/fragments/CommonListFragment$CommonRecyclerAdapter;", "showBigAd", "", "viewDataBinding", "Landroidx/databinding/ViewDataBinding;", "addAdView", "", "fragment", "Landroidx/fragment/app/Fragment;", "addListData", "list", "", "getAdviewContainerId", "", "getLayout", "getLoaderId", "getMsgId", "getRecyclerConfig", "getRecyclerId", "()Ljava/lang/Integer;", "getRecyclerItemConfig", "getRecyclerItemLayout", "getViewModel", "Landroidx/lifecycle/ViewModel;", "notifyAdapter", "onBinding", "viewBinding", "itemData", "(Landroidx/databinding/ViewDataBinding;Ljava/lang/Object;)V", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "onViewCreated", "view", "setListData", "", "showData", "showLoader", "showMsg", "CommonRecyclerAdapter", "com.zenladex.facemorph-2.0_release"}, mv = {1, 1, 15})
public abstract class CommonListFragment<T> extends BaseFragment implements RecyclerConfig, RecyclerItemConfig<T>, OnItemClickListener<T> {
    public CommonListFragment<T>.CommonRecyclerAdapter adapter = new CommonRecyclerAdapter(new ArrayList<>());
    public ViewDataBinding viewDataBinding;

    public final void addAdView(Fragment fragment, String adId, boolean showBigAd) {
        if (fragment == null) {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        }
        if (adId == null) {
            Intrinsics.checkNotNullParameter(null, "adId");
            throw null;
        }
        AdView adView = new AdView(fragment.getActivity());
        adView.setId(R.id.large_ad);
        adView.setAdSize(showBigAd ? AdSize.LARGE_BANNER : AdSize.BANNER);
        adView.setAdUnitId(adId);
        ViewDataBinding viewDataBinding = this.viewDataBinding;
        if (viewDataBinding != null) {
            View root = viewDataBinding.getRoot();
            if (root != null) {
                ViewGroup adContainer = root.findViewById(R.id.layout_ad);
                if (adContainer != null) {
                    adContainer.addView(adView);
                    AdHelper.instance.loadAd(adView);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = null;
        if (layoutInflater != null) {
            this.viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_common_list, viewGroup, false);
            ViewDataBinding viewDataBinding = this.viewDataBinding;
            if (viewDataBinding != null) {
                viewDataBinding.setLifecycleOwner(this);
            }
            ViewDataBinding viewDataBinding2 = this.viewDataBinding;
            if (viewDataBinding2 != null) {
                view = viewDataBinding2.getRoot();
            }
            return view;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(getRecyclerId());
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(this.adapter);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public Integer getRecyclerId() {
        return R.id.recycler_view;
    }

    public abstract int getRecyclerItemLayout();

    public abstract void onBinding(ViewDataBinding viewDataBinding, T obj);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\u0010 \n\0\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0004\u0018\u00002\u0016\u0012\u0012\u0012\u00100\u0002R\f0\0R\b\u0012\u0004\u0012\u00028\u00000\u00030\u0001:\u0001\u0018B\u0013\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\u0005\u00a2\u0006\u0002\u0010\u0006J\u0014\u0010\u000b\u001a\u00020\f2\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\rJ\b\u0010\u000e\u001a\u00020\u000fH\u0016J&\u0010\u0010\u001a\u00020\f2\u0014\u0010\u0011\u001a\u00100\u0002R\f0\0R\b\u0012\u0004\u0012\u00028\u00000\u00032\u0006\u0010\u0012\u001a\u00020\u000fH\u0016J&\u0010\u0013\u001a\u00100\u0002R\f0\0R\b\u0012\u0004\u0012\u00028\u00000\u00032\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u000fH\u0016J\u0014\u0010\u0017\u001a\u00020\f2\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\rR \u0010\u0004\u001a\b\u0012\u0004\u0012\u00028\u00000\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u0019", d2 = {"Lcom/zenladex/facemorph/fragments/CommonListFragment$CommonRecyclerAdapter;", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "Lcom/zenladex/facemorph/fragments/CommonListFragment$CommonRecyclerAdapter$CommonViewHolder;", "Lcom/zenladex/facemorph/fragments/CommonListFragment;", "listData", "", "(Lcom/zenladex/facemorph/fragments/CommonListFragment;Ljava/util/List;)V", "getListData", "()Ljava/util/List;", "setListData", "(Ljava/util/List;)V", "addData", "", "", "getItemCount", "", "onBindViewHolder", "holder", "position", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "setData", "CommonViewHolder", "com.zenladex.facemorph-2.0_release"}, mv = {1, 1, 15})
    public final class CommonRecyclerAdapter extends RecyclerView.Adapter {
        public List<T> listData;

        public final class CommonViewHolder extends RecyclerView.ViewHolder {
            public final ViewDataBinding binding;
            public final CommonListFragment<T> fragment = CommonListFragment.this;

            public CommonViewHolder(ViewDataBinding viewDataBinding) {
                super(viewDataBinding.getRoot());
                if (viewDataBinding != null) {
                    this.binding = viewDataBinding;
                } else {
                    Intrinsics.checkNotNullParameter(null, "viewBinding");
                    throw null;
                }
            }
        }

        public CommonRecyclerAdapter(List<T> list) {
            if (list != null) {
                this.listData = list;
            } else {
                Intrinsics.checkNotNullParameter(null, "listData");
                throw null;
            }
        }

        @Override
        public int getItemCount() {
            return this.listData.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewGroup != null) {
                ViewDataBinding binding = DataBindingUtil.inflate(CommonListFragment.this.getLayoutInflater(), CommonListFragment.this.getRecyclerItemLayout(), viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026  false\n                )");
                return new CommonViewHolder(binding);
            }
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CommonViewHolder commonViewHolder = (CommonViewHolder) viewHolder;
            if (commonViewHolder != null) {
                T obj = this.listData.get(position);
                ViewDataBinding viewDataBinding = commonViewHolder.binding;
                // expose the item to the item layout's binding variable
                viewDataBinding.setVariable(1, obj);
                CommonListFragment.this.onBinding(viewDataBinding, obj);
                viewDataBinding.getRoot().setOnClickListener(new HolderClickListener(commonViewHolder, obj));
                viewDataBinding.executePendingBindings();
                return;
            }
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
    }
}
