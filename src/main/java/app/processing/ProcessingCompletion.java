package app.processing;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import com.zenladex.facemorph.activities.ProcessingActivity;

/**
 * Reloads the activity's reward ad after the base handler's onRewardedAdClosed() has run; the
 * earned reward makes the same photos again without the watermark.
 */
public final class ProcessingCompletion extends RewardedAdCallback {
    public final ProcessingActivity activity;

    public ProcessingCompletion(ProcessingActivity processingActivity) {
        this.activity = processingActivity;
    }

    @Override
    public void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        this.activity.loadRewardAd();
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        this.activity.userEarnedReward = true;
        this.activity.initProcessing(this.activity.imageListCopy, false, false);
    }
}
