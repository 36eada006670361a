package app.processing;

import b.f.b.a.a.s.b_2;

import com.zenladex.facemorph.activities.ProcessingActivity;

/**
 * Reloads the activity's reward ad after the base handler's a() has run.
 */
public final class ProcessingCompletion extends b_2 {
    public final ProcessingActivity activity;

    public ProcessingCompletion(ProcessingActivity processingActivity) {
        this.activity = processingActivity;
    }

    @Override
    public void a() {
        super.a();
        ProcessingActivity.reloadRewardAd(this.activity);
    }
}
