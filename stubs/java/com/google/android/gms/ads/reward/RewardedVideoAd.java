// Stand-in for Google Mobile Ads' rewarded video ad, an ad service that is not rebuilt here.
// loadAd makes it loaded at once; show() plays nothing, reports the video watched to the end,
// grants the reward and closes, and it stays unloaded until the next loadAd.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        // Reports loaded at once, inside loadAd, not later. Without a listener set first, this
        // throws NullPointerException.
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Runs the whole sequence even when not loaded. Every callback completes before show
        // returns.
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }

    /**
     * pause, resume and destroy do nothing.
     */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
