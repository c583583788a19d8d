// Stand-in for Google Mobile Ads' RewardItem: the reward passed to onRewarded (no member is read).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
