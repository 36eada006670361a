/*
 * Abstract binding base for a layout with an ad view, an about section, an ad frame, frame rate
 * and size rows and their two seek bars; the constructor forwards component, root and field count
 * to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class SeekBarsBinding extends ViewDataBinding {

    public SeekBarsBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView,
                           LinearLayout layoutAboutUs, FrameLayout layoutAd,
                           LinearLayout layoutFrameRate, LinearLayout layoutSize,
                           SeekBar seekBarFrameRate, SeekBar seekBarSize) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
