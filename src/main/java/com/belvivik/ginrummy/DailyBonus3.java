/*
 * Offers the daily chip bonus in two ways: a plain collect giving DAILY_BONUS, or a rewarded video
 * whose completion gives twice that. Both routes end in collect, which pays at most once per
 * screen, adds the chips to the stored balance, logs the bonus with the day of the month, posts
 * the amount to the lobby handler when it exists and closes the screen. The video is requested as
 * soon as the screen is created.
 */
package com.belvivik.ginrummy;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;

import utils.AppHelper;
import utils.MagicTextView;
import utils.PreferenceManager;
import utils.RewardedAdListener;
import utils.RewardedAdManager;

/**
 * Daily bonus, opened by the lobby on the first start of a new day
 */
public class DailyBonus3 extends BaseActivity {

    /**
     * Chips given once a day (twice this after a video)
     */
    public static final long DAILY_BONUS = 500L;

    @BindView(R.id.daily_bonus_title) MagicTextView daily_bonus_title;
    @BindView(R.id.collectbg) MagicTextView collectbg;
    @BindView(R.id.collectbg_video) MagicTextView collectbg_video;
    @BindView(R.id.txt_2xChip) TextViewWithImages txt_2xChip;
    @BindView(R.id.txt_Chip_11) TextViewWithImages txt_Chip_11;

    AppHelper appHelper = AppHelper.getInstance();
    ScoreboardNavigator gameSoundManager;
    RewardedAdManager videoAd;
    /**
     * Guards collect so only the first of the two routes pays.
     */
    boolean collected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_bonus3);
        ButterKnife.bind(this);
        gameSoundManager = ScoreboardNavigator.getInstance(this);

        // Shows the plain amount (500) and the doubled video amount (1000), each formatted by
        // AppHelper.
        txt_Chip_11.setText("[img src=chip/] " + appHelper.formatChips(DAILY_BONUS));
        txt_2xChip.setText("[img src=chip/] " + appHelper.formatChips(2 * DAILY_BONUS));

        // Only video completion does anything; load and close events are ignored.
        videoAd = new RewardedAdManager(this, new RewardedAdListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onLoadFailed(int errorCode) {
            }

            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onVideoCompleted() {
                collect(2 * DAILY_BONUS);
            }

            @Override
            public void onClosed() {
            }
        });
        videoAd.loadAd();
    }

    public void OnClick(View v) {
        gameSoundManager.playClickSound();
        if (v.getId() == R.id.collectbg) {
            collect(DAILY_BONUS);
        } else if (v.getId() == R.id.collectbg_video) {
            // When no ad is ready a load is requested, and the ad is shown only if one is
            // available right after that; otherwise a toast asks the user to retry.
            if (!videoAd.isAdAvailable())
                videoAd.loadAd();
            if (videoAd.isAdAvailable())
                videoAd.showAd();
            else
                Toast.makeText(this, "No video available now. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    private void collect(long bonus) {
        if (collected)
            return;
        collected = true;
        PreferenceManager.setChips(PreferenceManager.getChips() + bonus);
        // Calendar.DATE is the day of the month, 1 to 31.
        appHelper.logDailyBonus(bonus, Calendar.getInstance().get(Calendar.DATE));
        if (DashBoard_1.handler != null) {
            Message message = new Message();
            message.what = 10031;
            // The lobby receives the paid amount as text, for example "1000" after a video.
            message.obj = String.valueOf(bonus);
            DashBoard_1.handler.sendMessage(message);
        }
        finish();
    }
}
