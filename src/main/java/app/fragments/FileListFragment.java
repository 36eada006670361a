package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.ImagePicker;
import app.utils.bitmap.DialogHelper;

import kotlin.collections.ArraysKt;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenladex.facemorph.R;
import com.zenladex.facemorph.activities.ProcessingActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import unnamed.FileActionListener;

@Metadata(d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\0 \u001f2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u001fB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0002H\u0002J\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\bH\u0002J\u0006\u0010\r\u001a\u00020\bJ\u0012\u0010\u000e\u001a\u00020\b2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J\b\u0010\u0011\u001a\u00020\bH\u0016J\u0018\u0010\u0012\u001a\u00020\b2\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0002H\u0016J\u0012\u0010\u0016\u001a\u00020\b2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J \u0010\u0017\u001a\u00020\b2\u0006\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u0015\u001a\u00020\u00022\u0006\u0010\u001a\u001a\u00020\u000bH\u0016J\u001a\u0010\u001b\u001a\u00020\b2\u0006\u0010\u0018\u001a\u00020\u00192\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J\u0010\u0010\u001c\u001a\u00020\b2\u0006\u0010\u001d\u001a\u00020\u001eH\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0002X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006 ", d2 = {"Lcom/zenladex/facemorph/fragments/FileListFragment;", "Lcom/zenladex/facemorph/fragments/CommonListFragment;", "Ljava/io/File;", "()V", "mInterstitialAd", "Lcom/google/android/gms/ads/InterstitialAd;", "selectedFile", "deleteDialog", "", "file", "getRecyclerItemLayout", "", "loadFullScreenAd", "loadList", "onActivityCreated", "savedInstanceState", "Landroid/os/Bundle;", "onBackPressed", "onBinding", "viewBinding", "Landroidx/databinding/ViewDataBinding;", "itemData", "onCreate", "onItemClick", "view", "Landroid/view/View;", "position", "onViewCreated", "setUserVisibleHint", "isVisibleToUser", "", "Companion", "com.zenladex.facemorph-2.0_release"}, mv = {1, 1, 15})
public final class FileListFragment extends CommonListFragment {
    public InterstitialAd mInterstitialAd;
    public File selectedFile;
    public HashMap cachedViews;

    static {
        if (Reflection.getOrCreateKotlinClass(FileListFragment.class).getSimpleName() == null) {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void deleteDialog(final File file) {
        DialogHelper.Companion companion = DialogHelper.Companion;
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            companion.showDeleteDialog(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    file.delete();
                    FileListFragment.this.loadList();
                }
            });
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void loadList() {
        ImagePicker.CacheDirs cacheDirs = ImagePicker.CacheDirs;
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            File[] listFiles = cacheDirs.getGifDir(context).listFiles();
            if (listFiles == null || listFiles.length == 0) {
                ViewDataBinding viewDataBinding = this.viewDataBinding;
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    if (root != null) {
                        View progressView = root.findViewById(R.id.progress_circular);
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                }
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    if (root != null) {
                        View listView = root.findViewById(getRecyclerId());
                        if (listView != null) {
                            listView.setVisibility(View.GONE);
                        }
                    }
                }
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    if (root != null) {
                        View messageView = root.findViewById(R.id.text_view_msg);
                        if (messageView != null) {
                            messageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            }
            // oldest first, then reversed in place, so the newest file comes first
            Arrays.sort(listFiles, (first, second) -> Long.compare(first.lastModified(), second.lastModified()));
            int lastSwapIndex = listFiles.length / 2 - 1;
            if (lastSwapIndex >= 0) {
                int mirrorIndex = ArraysKt.getLastIndex(listFiles);
                int i = 0;
                while (true) {
                    File file = listFiles[i];
                    listFiles[i] = listFiles[mirrorIndex];
                    listFiles[mirrorIndex] = file;
                    mirrorIndex--;
                    if (i == lastSwapIndex) {
                        break;
                    }
                    i++;
                }
            }
            List list = ArraysKt.toList(listFiles);
            if (list != null) {
                CommonListFragment.CommonRecyclerAdapter adapter = this.adapter;
                adapter.listData.clear();
                adapter.listData.addAll(list);
                adapter.notifyDataSetChanged();
                ViewDataBinding viewDataBinding = this.viewDataBinding;
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    if (root != null) {
                        View progressView = root.findViewById(R.id.progress_circular);
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                }
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    if (root != null) {
                        View listView = root.findViewById(getRecyclerId());
                        if (listView != null) {
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    if (root != null) {
                        View messageView = root.findViewById(R.id.text_view_msg);
                        if (messageView != null) {
                            messageView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                Intrinsics.checkNotNullParameter(null, "list");
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.mInterstitialAd = new InterstitialAd(getActivity());
        InterstitialAd interstitialAd = this.mInterstitialAd;
        if (interstitialAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        InterstitialAd interstitialAd2 = this.mInterstitialAd;
        if (interstitialAd2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
        interstitialAd2.setAdUnitId(getString(R.string.completion_ad_id));
        InterstitialAd interstitialAd3 = this.mInterstitialAd;
        if (interstitialAd3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd3.loadAd(adRequest);
    }

    @Override
    public void onBinding(ViewDataBinding viewDataBinding, Object obj) {
        File file = (File) obj;
        if (viewDataBinding == null) {
            Intrinsics.checkNotNullParameter(null, "viewBinding");
            throw null;
        } else if (file != null) {
            viewDataBinding.getRoot().findViewById(R.id.image_view_delete).setOnClickListener(new FileActionListener(0, this, file));
            viewDataBinding.getRoot().findViewById(R.id.image_view_share).setOnClickListener(new FileActionListener(1, this, file));
        } else {
            Intrinsics.checkNotNullParameter(null, "itemData");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void onItemClick(View view, Object obj, int position) {
        File file = (File) obj;
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (file != null) {
            ProcessingActivity.Launcher launcher = ProcessingActivity.Launcher;
            Context context = getContext();
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkExpressionValueIsNotNull(absolutePath, "itemData.absolutePath");
                launcher.startWithPath(context, absolutePath);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(null, "itemData");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            super.onViewCreated(view, bundle);
            loadList();
            String adId = getResources().getString(R.string.file_list_ad_id);
            Intrinsics.checkExpressionValueIsNotNull(adId, "getString(R.string.file_list_ad_id)");
            addAdView(this, adId, false);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    @Override
    public int getRecyclerItemLayout() {
        return R.layout.item_file;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && isVisibleToUser) {
            loadList();
        }
    }
}
