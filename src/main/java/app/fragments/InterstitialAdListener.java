/*
 * Handles the close of the Files interstitial: it loads the next ad on the fragment's
 * InterstitialAd, then shares and clears the fragment's selectedFile. FileActionListener writes
 * that field before showing the ad, and this listener consumes it.
 */
package app.fragments;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.utils.bitmap.ImageStorage;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;


import java.io.File;

/**
 * Runs on onAdClosed(): starts a fresh request on the owner's interstitial, then shares the
 * fragment's selected file.
 */
public final class InterstitialAdListener extends AdListener {
    /**
     * Read on every close, for its ad and its selectedFile.
     */
    public final FileListFragment owner;

    public InterstitialAdListener(FileListFragment fileListFragment) {
        this.owner = fileListFragment;
    }

    @Override
    public void onAdClosed() {
        // Requests the next ad, then shares the selected file if there is one
        InterstitialAd interstitialAd = this.owner.mInterstitialAd;
        // The request goes out first, so it happens even when no file is selected.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        FileListFragment fileListFragment = this.owner;
        // In FilesTest's shareFromFiles, the share icon sets selectedFile to a.gif and shares at
        // once because no ad is loaded; calling onAdClosed afterwards still finds a.gif and shares
        // it again.
        if (fileListFragment.selectedFile != null) {
            ImageStorage.Companion companion = ImageStorage.Companion;
            Context context = fileListFragment.getContext();
            // With no context the method throws and the file is not shared.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                File file = this.owner.selectedFile;
                if (file != null) {
                    companion.shareFile(context, file);
                    // Clearing the field keeps a later call from sharing the same file twice.
                    this.owner.selectedFile = null;
                    return;
                }
                // throwNpe throws, so the throw after it is never reached.
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Other ad events are ignored; after a failed load isLoaded stays false, so FileActionListener
     * shares directly.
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
