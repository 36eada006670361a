package app.fragments;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.databinding.ViewIds;
import app.databinding2.SeekBarsBinding;
import app.binding.Preferences;
import app.utils.AdHelper;

import kotlin.Metadata;

import com.google.android.gms.ads.AdView;
import com.zenladex.facemorph.activities.AboutUsActivity;

import androidx.databinding.DataBindingUtil;

import java.util.HashMap;

@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u00152\u00020\u0001:\u0001\u0015B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016J&\u0010\r\u001a\u0004\u0018\u00010\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u00122\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016J\u001a\u0010\u0013\u001a\u00020\n2\u0006\u0010\u0014\u001a\u00020\u000e2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u0016", d2 = {"Lcom/zenladex/facemorph/fragments/SettingsFragment;",
        "Landroidx/fragment/app/Fragment;", "()V", "binding",
        "Lcom/zenladex/facemorph/databinding/FragmentSettingsBinding;", "getBinding",
        "()Lcom/zenladex/facemorph/databinding/FragmentSettingsBinding;", "setBinding",
        "(Lcom/zenladex/facemorph/databinding/FragmentSettingsBinding;)V", "onCreate", "", "savedInstanceState",
        "Landroid/os/Bundle;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;",
        "container", "Landroid/view/ViewGroup;", "onViewCreated", "view", "Companion",
        "com.zenladex.facemorph-2.0_release"}, mv = {1, 1, 15})
public final class SettingsFragment extends Fragment {
    public HashMap viewCache;
    public SeekBarsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, com.zenladex.facemorph.R.layout.fragment_settings, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate<\u2026          false\n        )");
        this.binding = (SeekBarsBinding) inflated;
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            return viewDataBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        ((LinearLayout) findCachedViewById(ViewIds.layout_about_us)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutUsActivity.Companion aboutUs = AboutUsActivity.Companion;
                Context context = SettingsFragment.this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                aboutUs.start(context);
            }
        });
        Preferences.Companion companion = Preferences.Companion;
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            int frameSpeed = companion.getFrameSpeed(context);
            Preferences.Companion companion2 = Preferences.Companion;
            Context context2 = getContext();
            if (context2 != null) {
                Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
                int gifSize = companion2.getGifSize(context2);
                ((SeekBar) findCachedViewById(ViewIds.seek_bar_frame_rate)).setProgress(frameSpeed);
                ((SeekBar) findCachedViewById(ViewIds.seek_bar_size)).setProgress(gifSize);
                // Each seek bar stores its progress in the preferences as soon as it changes
                ((SeekBar) findCachedViewById(ViewIds.seek_bar_frame_rate)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        Preferences.Companion preferences = Preferences.Companion;
                        Context context = SettingsFragment.this.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        preferences.getPreferences(context).edit().putInt("frame_speed", progress).apply();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                ((SeekBar) findCachedViewById(ViewIds.seek_bar_size)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        Preferences.Companion preferences = Preferences.Companion;
                        Context context = SettingsFragment.this.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        preferences.getPreferences(context).edit().putInt("gif_size", progress).apply();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                AdHelper.Companion adHelper = AdHelper.instance;
                AdView adView = (AdView) findCachedViewById(ViewIds.ad_view);
                Intrinsics.checkExpressionValueIsNotNull(adView, "ad_view");
                adHelper.loadAd(adView);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
