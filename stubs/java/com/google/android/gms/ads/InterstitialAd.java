// Stand-in for Google Mobile Ads' interstitial ad, an ad service that is not rebuilt here. Like the
// real one it loads asynchronously: loadAd reports onAdLoaded later, on the main thread; show()
// plays nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit id is ignored.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always reports success on a later main-looper pass; onAdFailedToLoad is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Calls no listener methods.
     */
    public void show() {
    }
}
