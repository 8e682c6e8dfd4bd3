// Stand-in for Google Mobile Ads' rewarded video (the ad service is not rebuilt): a load answers
// later on the main looper, and showing a loaded ad plays no video but reports it played to the end.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    private final Runnable loadDone = new Runnable() {
        @Override
        public void run() {
            loaded = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        }
    };

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Ignores both arguments and always succeeds, whereas the library can fail and call
     * onRewardedVideoAdFailedToLoad.
     */
    public void loadAd(String adUnitId, AdRequest adRequest) {
        handler.post(loadDone);
    }

    /** Plays the loaded ad through and uses it up. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    /** Forgets the ad, loaded or on its way; the listener stays. */
    public void destroy(Context context) {
        handler.removeCallbacks(loadDone);
        loaded = false;
    }
}
