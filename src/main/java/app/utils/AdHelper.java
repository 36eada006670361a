/*
 * Loads a banner AdView with a new default AdRequest, built fresh on every call, through the
 * single shared Companion instance.
 */
package app.utils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdHelper {
    public static final Companion instance = new Companion();

    public static final class Companion {
        public final void loadAd(AdView adView) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
