package app.processing;

import b.f.b.a.a.b_2;
import b.f.b.a.a.d_2;
import b.f.b.a.a.h_2;

import c.y.c.i_2;

import app.utils.bitmap.ImageStorage;

import com.zenladex.facemorph.activities.ProcessingActivity;

import java.io.File;

/**
 * Same request-then-delete order as the fragment cleanup, keyed on the activity's current file.
 */
public final class ProcessingCleanup extends b_2 {
    public final ProcessingActivity activity;

    public ProcessingCleanup(ProcessingActivity processingActivity) {
        this.activity = processingActivity;
    }

    @Override
    public void a() {
        // Requests the next ad, then deletes the current file if there is one
        h_2 interstitialAd = ProcessingActivity.getInterstitialAd(this.activity);
        d_2 build = new d_2.a().a();
        interstitialAd.a.a(build.a);
        ProcessingActivity processingActivity = this.activity;
        // The activity itself serves as the context for the delete.
        File file = processingActivity.currentFile;
        // With no current file only the request runs.
        if (file != null) {
            ImageStorage.Companion companion = ImageStorage.Companion;
            if (file != null) {
                companion.delete(processingActivity, file);
            } else {
                i_2.a();
                throw null;
            }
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
