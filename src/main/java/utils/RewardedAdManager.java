/*
 * Wraps a Google Mobile Ads rewarded video instance. It requests an ad when the network is up,
 * shows one when it is ready, and forwards load, completion and close events to a
 * RewardedAdListener. The constructor only registers the SDK callbacks, so nothing loads until
 * loadAd is called. After every close a new ad is requested at once, and a failed load triggers at
 * most one automatic retry.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedAdManager
{
    private RewardedVideoAd rewardedAd;
    private RewardedAdListener listener;
    private Context context;
    /**
     * Set true only by a successful load and cleared by every other callback. loadAd reads it to
     * skip a request while an ad is waiting, and isAdAvailable treats it as ready.
     */
    private boolean adLoaded = false;
    /**
     * Allows one automatic reload after a failure; a successful load grants it again.
     */
    private boolean shouldRetry = true;
    public RewardedAdManager(Context context, RewardedAdListener listener) {
        this.context = context;
        this.listener = listener;
        setupRewardedAd();
    }

    /**
     * A missing connectivity service and the absence of a connected active network both count as
     * offline, so loadAd then quietly does nothing.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void setupRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(">>> robin >>> Video Ads" , " Loaded ");
                listener.onLoaded();
                shouldRetry = true;
                adLoaded = true;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                Log.e(">>> robin >>> Video Ads" , " Fail to load >> Error Code >> " + errorCode);
                adLoaded = false;
                // On failure the listener gets onLoadFinished before onLoadFailed, while success
                // calls only onLoaded.
                listener.onLoadFinished();
                listener.onLoadFailed(errorCode);

                // Retry once after a failed load
                if (shouldRetry) {
                    loadAd();
                    shouldRetry = false;
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e(">>> robin >>> Video Ads" , " Rewarded ");
                adLoaded = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e(">>> robin >>> Video Ads" , " Opened ");
                adLoaded = false;
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.e(">>> robin >>> Video Ads" , " Started ");
                adLoaded = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                adLoaded = false;
                listener.onClosed();
                // adLoaded has already been cleared at this point, so the guard in loadAd lets the
                // follow-up request through.
                loadAd();
                Log.e("KKKKKKKKKKK", "Rewarded video ad closed!");
                // Called when the user has closed the rewarded video ad.
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e(">>> robin >>> Video Ads" , " VideoAdLeftApplication ");
                adLoaded = false;
            }

            @Override
            public void onRewardedVideoCompleted() {
                adLoaded = false;
                listener.onVideoCompleted();
            }
        });
    }

    public void loadAd() {
        try
        {
            // A request goes out only when the device is online, the instance exists, and neither
            // the flag nor the SDK reports a ready ad. Any exception is printed and not rethrown.
            if (isNetworkAvailable(context) && rewardedAd != null && !adLoaded && !rewardedAd.isLoaded())
            {
                rewardedAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isAdAvailable() {
        // An ad counts as ready if either the SDK or the local flag reports it.
        return (rewardedAd != null && rewardedAd.isLoaded()) || adLoaded;
    }

    /**
     * When no ad is ready this returns silently and gives the listener no callback.
     */
    public void showAd() {
        if (rewardedAd != null) {
            if(isAdAvailable()) {
                rewardedAd.show();
            }
        }
    }
}
