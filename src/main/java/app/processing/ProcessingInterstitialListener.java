/*
 * Handles the close of the processing screen's interstitial: it loads the next ad on the
 * activity's InterstitialAd and then shares the activity's currentFile, using the activity as the
 * context.
 */
package app.processing;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;


import app.utils.bitmap.ImageStorage;

import com.zenladex.facemorph.activities.ProcessingActivity;

import java.io.File;

/**
 * Same request-then-share order as the Files interstitial listener, keyed on the activity's current file.
 */
public final class ProcessingInterstitialListener extends AdListener {
    /**
     * Supplies the ad, the context and the file on every close.
     */
    public final ProcessingActivity activity;

    public ProcessingInterstitialListener(ProcessingActivity processingActivity) {
        this.activity = processingActivity;
    }

    @Override
    public void onAdClosed() {
        // Requests the next ad, then shares the current file if there is one
        InterstitialAd interstitialAd = this.activity.mInterstitialAd;
        interstitialAd.loadAd(new AdRequest.Builder().build());
        ProcessingActivity processingActivity = this.activity;
        // The activity itself serves as the context for the share.
        File file = processingActivity.currentFile;
        // With no current file only the request runs.
        if (file != null) {
            ImageStorage.Companion companion = ImageStorage.Companion;
            if (file != null) {
                // Unlike the Files listener, this one does not clear currentFile, so each later
                // close shares the same file again.
                companion.shareFile(processingActivity, file);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Other ad events, failed loads included, are ignored.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }
}
