// Stand-in for Google Mobile Ads' rewarded video listener, an ad service that is not rebuilt here.
package com.google.android.gms.ads.reward;

/**
 * The stubbed RewardedVideoAd never calls onRewardedVideoAdLeftApplication or
 * onRewardedVideoAdFailedToLoad.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
