/*
 * One click handler per row icon; the id picks the branch, and ids other than 0 and 1 do nothing.
 */
package unnamed;

import android.view.View;

import app.fragments.FileListFragment;
import app.utils.bitmap.ImageStorage;

import java.io.File;

/**
 * The file row's icons: id 0 asks to delete the file, id 1 shares it, after the interstitial when
 * one is loaded.
 */
public final class FileActionListener implements View.OnClickListener {
    public final int id;
    public final FileListFragment fragment;
    public final File file;

    public FileActionListener(int id, FileListFragment fragment, File file) {
        this.id = id;
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        if (id == 0) {
            fragment.deleteDialog(file);
        } else if (id == 1) {
            // Set before the ad shows because InterstitialAdListener shares this field when the ad
            // closes; it is set on a direct share too.
            fragment.selectedFile = file;
            if (fragment.mInterstitialAd.isLoaded()) {
                fragment.mInterstitialAd.show();
            } else {
                // requireContext throws if the fragment is no longer attached.
                ImageStorage.Companion.shareFile(fragment.requireContext(), file);
            }
        }
    }
}
