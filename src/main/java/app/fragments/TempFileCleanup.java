package app.fragments;

import android.content.Context;

import app.utils.bitmap.ImageStorage;

import b.f.b.a.a.b_2;
import b.f.b.a.a.d_2;
import b.f.b.a.a.h_2;

import c.y.c.i_2;

import java.io.File;

/**
 * Runs on a(): starts a fresh request on the owner's interstitial, then deletes the fragment's
 * selected file.
 */
public final class TempFileCleanup extends b_2 {
    public final FileListFragment owner;

    public TempFileCleanup(FileListFragment fileListFragment) {
        this.owner = fileListFragment;
    }

    @Override
    public void a() {
        // Requests the next ad, then deletes the selected file if there is one
        h_2 interstitialAd = FileListFragment.getInterstitialAd(this.owner);
        // The request goes out first, so it happens even when no file is selected.
        d_2 build = new d_2.a().a();
        interstitialAd.a.a(build.a);
        FileListFragment fileListFragment = this.owner;
        if (fileListFragment.selectedFile != null) {
            ImageStorage.Companion companion = ImageStorage.Companion;
            Context context = fileListFragment.k();
            // With no context the method throws and the file stays on disk.
            if (context != null) {
                i_2.a((Object) context, "context!!");
                File file = this.owner.selectedFile;
                if (file != null) {
                    companion.delete(context, file);
                    // Clearing the field keeps a later call from deleting the same file twice.
                    this.owner.selectedFile = null;
                    return;
                }
                i_2.a();
                throw null;
            }
            i_2.a();
            throw null;
        }
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    @Override
    public void g() {
    }
}
