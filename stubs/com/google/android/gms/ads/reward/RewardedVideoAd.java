// Stand-in for Google Mobile Ads' RewardedVideoAd: no network; loads at once, and a shown video
// runs to its end (opened, started, completed, rewarded, closed).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener adListener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        adListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        if (adListener != null) adListener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener == null) return;
        adListener.onRewardedVideoAdOpened();
        adListener.onRewardedVideoStarted();
        adListener.onRewardedVideoCompleted();
        adListener.onRewarded(new RewardItem() {
        });
        adListener.onRewardedVideoAdClosed();
    }
}
