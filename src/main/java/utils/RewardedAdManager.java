package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.i;

public class RewardedAdManager
{
    private com.google.android.gms.ads.reward.c_2 rewardedAd;
    private RewardedAdListener listener;
    private Context context;
    private boolean adLoaded = false;
    private boolean shouldRetry = true;
    public RewardedAdManager(Context context, RewardedAdListener listener) {
        this.context = context;
        this.listener = listener;
        setupRewardedAd();
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void setupRewardedAd() {
        rewardedAd = i.a(context);
        rewardedAd.a(new com.google.android.gms.ads.reward.d() {
            @Override
            public void a() {
                Log.e(">>> robin >>> Video Ads" , " Loaded ");
                listener.onLoaded();
                shouldRetry = true;
                adLoaded = true;
            }

            @Override
            public void a(int errorCode) {
                Log.e(">>> robin >>> Video Ads" , " Fail to load >> Error Code >> " + errorCode);
                adLoaded = false;
                listener.onLoadFinished();
                listener.onLoadFailed(errorCode);

                // Retry once after a failed load
                if (shouldRetry) {
                    loadAd();
                    shouldRetry = false;
                }
            }

            @Override
            public void a(com.google.android.gms.ads.reward.b_2 rewardItem) {
                Log.e(">>> robin >>> Video Ads" , " Rewarded ");
                adLoaded = false;
            }

            @Override
            public void b() {
                Log.e(">>> robin >>> Video Ads" , " Opened ");
                adLoaded = false;
            }

            @Override
            public void c() {
                Log.e(">>> robin >>> Video Ads" , " Started ");
                adLoaded = false;
            }

            @Override
            public void d() {
                adLoaded = false;
                listener.onClosed();
                loadAd();
                Log.e("KKKKKKKKKKK", "Rewarded video ad closed!");
                // Called when the user has closed the rewarded video ad.
            }

            @Override
            public void e() {
                Log.e(">>> robin >>> Video Ads" , " VideoAdLeftApplication ");
                adLoaded = false;
            }

            @Override
            public void f() {
                adLoaded = false;
                listener.onLeftApplication();
            }
        });
    }

    public void loadAd() {
        try
        {
            if (isNetworkAvailable(context) && rewardedAd != null && !adLoaded && !rewardedAd.a())
            {
                rewardedAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new com.google.android.gms.ads.c_2.a_2().a());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isAdAvailable() {
        return (rewardedAd != null && rewardedAd.a()) || adLoaded;
    }

    public void showAd() {
        if (rewardedAd != null) {
            if(isAdAvailable()) {
                rewardedAd.b();
            }
        }
    }
}
