/*
 * Runs the main menu of a gin rummy game. Player state is read and written through
 * PreferenceManager and the shared AppHelper singleton. The player opens one of three table panels
 * (variants 0, 1 and 3) and picks two or three players; PlayScreen2 is launched once the balance
 * is at least 500, after updateBetLevel has mapped the balance to a bet tier through
 * selectBlindForChips. The static handler lets any code holding it post message codes that drive
 * post-game results, chip dialogs, reminder alarms and interstitial display. Rewarded and
 * interstitial ads are created lazily in onResume, and the isActionShown flag on AppHelper
 * coordinates a 1200 ms delayed check with the rewarded-ad listener callbacks.
 */
package com.belvivik.ginrummy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.ShareIntentAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import utils.AppHelper;
import utils.MagicTextView;
import utils.NotifyUser;
import utils.PreferenceManager;
import utils.RewardedAdListener;
import utils.RewardedAdManager;

/**
 * Main Menu activity of game
 *
 */
public class DashBoard_1 extends BaseActivity {

    /**
     * Buy Chip text
     */
    @BindView(R.id.chips_text)
    MagicTextView chips_text;

    /**
     * Earn Chip
     */
    @BindView(R.id.iv_spin)
    MagicTextView earnchips;

    /**
     * Button
     */
    @BindView(R.id.more_game)
    MagicTextView moregame;

    /**
     * Background of the gin table choices
     */
    @BindView(R.id.ginbg)
    ImageView ginbg;

    /**
     * Background of the oklahoma table choices
     */
    @BindView(R.id.oklahomabg)
    ImageView oklahomabg;

    /**
     * Background of the straight table choices
     */
    @BindView(R.id.straightbg)
    ImageView straightbg;

    /**
     * Button
     */
    @BindView(R.id.ginpoint)
    MagicTextView ginpoint;

    /**
     * Button
     */
    @BindView(R.id.straightpoint)
    MagicTextView straightpoint;

    /**
     * Button
     */
    @BindView(R.id.oklahomapoint)
    MagicTextView oklahomapoint;

    /**
     * Button
     */
    @BindView(R.id.gin_2player)
    ImageView gin_2player;

    /**
     * Button
     */
    @BindView(R.id.gin_3player)
    ImageView gin_3player;

    /**
     * Button
     */
    @BindView(R.id.straight_2player)
    ImageView straight_2player;

    /**
     * Button
     */
    @BindView(R.id.straight_3player)
    ImageView straight_3player;

    /**
     * Button
     */
    @BindView(R.id.oklahoma_2player)
    ImageView oklahoma_2player;

    /**
     * Button
     */
    @BindView(R.id.oklahoma_3player)
    ImageView oklahoma_3player;

    /**
     * Image
     */
    @BindView(R.id.pic)
    ImageView pic;

    /**
     * Text for user level
     */
    @BindView(R.id.level_txt)
    MagicTextView level_txt;

    /**
     * Image loading option
     */
    public DisplayImageOptions imageOptions;

    /**
     * Point value shown on the table labels
     */
    long points = 0;
    /**
     * Plays the click sound on every click
     */
    ScoreboardNavigator gameSoundManager;

    /**
     * Handler instance
     */
    public static Handler handler = null;

    /**
     * Number of times the out of chips dialog was shown
     */
    public static int adCount = 0;

    /**
     * Shared singleton carrying state between this screen and others: the chosen variant, current
     * bet, last chip count, ad flags and dialog helpers are all read and written through it.
     */
    AppHelper appHelper = AppHelper.getInstance();

    /**
     * Time of the last accepted menu tap, from SystemClock.elapsedRealtime; OnClick drops taps
     * that arrive within 300 ms of it.
     */
    long lastClickTime = 0;
    /**
     * Loaded in onCreate from R.anim.buttonpressed and started on each accepted tap in OnClick.
     */
    Animation buttonAnimation;

    /**
     * Which of the three table panels is open; OnClick keeps at most one of them true, and
     * resetSelection clears all three.
     */
    boolean ginSelected = false, straightSelected = false, oklahomaSelected = false;

    /**
     * Version label
     */
    @BindView(R.id.version)
    MagicTextView version;

    /**
     * Picks the highest value the player can afford five times over,
     * or the first value when none fits.
     */
    private int selectBlindForChips(int[] chip_ranges) {
        // Scans from the highest value down and stops at the first value for which the balance is
        // strictly more than five times that value. For 6000 chips and {500, 1000, 1500, 2000}:
        // 6000 > 10000 fails, 6000 > 7500 fails, 6000 > 5000 passes, so 1000 is returned. With
        // 2000 chips every test fails and the default chip_ranges[0], 500, stays. The array must
        // not be empty.
        int len = chip_ranges.length;
        int blind = chip_ranges[0];

        for (int i = len - 1; i >= 0; i--) {
            if (PreferenceManager.getChips() > (chip_ranges[i] * 5)) {
                blind = chip_ranges[i];
                break;
            }
        }

        return blind;
    }

    /**
     * Decodes an image file to a bitmap of about 300,000 pixels or fewer, returning null when the
     * file cannot be opened or read. The stream is opened twice because the first pass, with
     * inJustDecodeBounds, reads only the dimensions and consumes the stream.
     */
    private Bitmap loadScaledBitmap(String path) {
        Bitmap bitmap = null;

        try {
            Uri fileUri = Uri.fromFile(new File(path));
            ContentResolver resolver = getContentResolver();
            InputStream inputStream = resolver.openInputStream(fileUri);

            // decode image size
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, bitmapOptions);

            if (inputStream != null) {
                inputStream.close();
            }

            int scale = 1;
            // grow the sample size until the image holds at most 300000 pixels
            double pixelCount = bitmapOptions.outWidth * bitmapOptions.outHeight;
            // For 2000 x 1500 (3,000,000 pixels): scale 2 gives 750,000, scale 3 gives 333,333 and
            // scale 4 gives 187,500, so the loop stops at 4.
            while (pixelCount * (1.0 / Math.pow(scale, 2)) > 300000.0) {
                scale++;
            }

            inputStream = resolver.openInputStream(fileUri);
            // Steps back one scale so the sampled decode stays larger than the target, then
            // resizes exactly below; with scale 4 from the example the decode uses inSampleSize 3.
            // Images already at or under 300,000 pixels (scale 1) are decoded without any
            // resizing.
            if (scale > 1) {
                scale--;
                bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = scale;
                bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
                if (bitmap != null) {
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();

                    // Solves width × height = 300,000 while keeping the decoded aspect ratio. For
                    // a 4:3 image, 300000 / 1.333 is 225,000, whose root is about 474.3, so height
                    // becomes 474 and width 632, giving 299,568 pixels whatever size the sampled
                    // decode produced.
                    double heightValue = Math.sqrt(300000.0 / ((double) width / (double) height));
                    double ratio = heightValue / height;
                    height = (int) heightValue;
                    width = (int) (ratio * width);

                    Bitmap tmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    // The sampled bitmap is recycled once the scaled copy exists, so only tmp is
                    // returned.
                    bitmap.recycle();
                    System.gc();
                    bitmap = tmp;
                }
            } else {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }

            if (inputStream != null) {
                inputStream.close();
            }

        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Clears the saved profile picture path and deletes temp_photo.jpg from the external storage
     * root if it exists. Static, so it needs no activity instance; onCreate calls it on a first
     * launch with network.
     */
    public static void deleteTempPhoto() {
        PreferenceManager.setProfilePicPath("");
        File f = Environment.getExternalStorageDirectory();
        File dir = new File(f.getAbsoluteFile(), "");
        dir.mkdir();
        File file = new File(dir.getAbsoluteFile(), "temp_photo.jpg");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Sets the variant, reloads the balance and bet through updateBetLevel, then opens PlayScreen2
     * when the balance is at least 500, which is also the floor of the lowest bet tier; otherwise
     * it shows the out-of-chips prompt with its Buy Chips action. updateBetLevel must run first
     * because it refreshes lastChipCount from preferences, and the threshold below reads that
     * field.
     */
    private void startGame(int variant) {
        appHelper.gameVariant = variant;

        updateBetLevel();

        PreferenceManager.setTotalPlayers(PreferenceManager.getTotalPlayers());

        if (appHelper.lastChipCount >= 500) {
            // Only starts an interstitial request here; showInterstitialIfLoaded displays it later
            // when the load has completed.
            if (PreferenceManager.isAdsEnabled() && AppHelper.isNetworkConnected(DashBoard_1.this)) {
                showInterstitialAd(DashBoard_1.this);
            }
            Intent intent = new Intent(getApplicationContext(), PlayScreen2.class);
            // The player count travels both as the "totalPlayer" extra and in preferences.
            intent.putExtra("totalPlayer", PreferenceManager.getTotalPlayers());
            startActivity(intent);
            return;
        }

        appHelper.showActionDialog(DashBoard_1.this, "Out Of Chips", "You don't have enough chips! Buy Now..!", "Buy Chips",
                "", "", true, false, false, true, 3);

    }

    /**
     * Close handler of the result dialog: logs the absolute chip change with its Win or Lost
     * label, then may ask for a rating. onBackFromGame raises the rate counter once per return
     * from a game, so when it reads 4 here the rate dialog is shown (online only) and the counter
     * restarts at 0 even when offline. Any exception in the block, including from dismissing, is
     * printed and swallowed.
     */
    private void onResultClosed(long chipCount, String result, View v) {
        appHelper.logGameExit(Math.abs(chipCount), result, "Close");
        gameSoundManager.playClickSound();
        try {
            if (PreferenceManager.shouldShowRateUs()) {
                if (PreferenceManager.getRateCounter() >= 0 && PreferenceManager.getRateCounter() <= 5) {
                    if (PreferenceManager.getRateCounter() == 4) {
                        if (AppHelper.isNetworkConnected(DashBoard_1.this))
                            showRateUsDialog();
                        PreferenceManager.setRateCounter(0);
                    }

                }
            }
            // Dismissed last, after the rate check, inside the same try block.
            outOfChipsDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismissExitDialog(View v) {
        gameSoundManager.playClickSound();
        exitDialog.dismiss();

    }

    /**
     * Handles a pick in the share list: pins the send intent to the chosen app's package when the
     * adapter returns an entry, otherwise leaves it for the system to resolve. The fourth quest's
     * progress rises by one on every pick, right after the activity is started for request code
     * 4171 and before any result can arrive.
     */
    private void onShareTargetSelected(ShareIntentAdapter adapter, Intent sharingIntent,
                                       DialogInterface dialog, int which) {
        ResolveInfo info = (ResolveInfo) adapter.getItem(which);
        if (info != null) {
            sharingIntent.setPackage(info.activityInfo.packageName);
        }
        startActivityForResult(sharingIntent, 4171);
        PreferenceManager.setFourthQuestProgress(PreferenceManager.getFourthQuestProgress() + 1);
    }

    /**
     * Callback of the static handler, dispatching on m.what: 1006 runs post-game bookkeeping and
     * may show an interstitial, 10024 and 10031 show chip dialogs with the amount parsed from
     * m.obj, 10020 starts a two-player variant-0 game, 10028 and 10029 schedule or cancel the
     * reminder alarm, 10014 shows a loaded interstitial and 1003 shows the out-of-chips prompt.
     * Returning false lets the Handler's own handleMessage run after this callback, per the
     * Handler.Callback contract.
     */
    private boolean handleMessage(Message m) {
        if (m.what == 1006) {
            onBackFromGame();
            if (PreferenceManager.isAdsEnabled()) {
                showInterstitialIfLoaded();
            }
        } else if (m.what == 10024) {
            // m.obj must carry a decimal chip count as text, since Long.parseLong below reads it.
            String message = m.obj.toString();
            appHelper.showActionDialog(DashBoard_1.this, "Claimed", (appHelper
                            .formatChips(Long.parseLong(message)) + " Chips Added"), "OK",
                    "", "", true, false, false, false, 0);
            // The label reads the balance back from preferences instead of adding the claimed
            // amount itself.
            chips_text.setText(appHelper.formatChips(PreferenceManager.getChips()));
            if (PreferenceManager.isAdsEnabled() && !isFinishing()) {
                showInterstitialIfLoaded();
            }
        } else if (m.what == 10031) {
            String rewardBonus = String.valueOf(m.obj);
            appHelper.showActionDialog(DashBoard_1.this, "Daily Reward",
                    "You Have Collected " + appHelper.formatChips(Long.parseLong(rewardBonus))
                            + " Chips.\nCome Back Tomorrow for More..!", "OK", "", "",
                    true, false, false, false, 0);
        } else if (m.what == 10020) {
            PreferenceManager.setTotalPlayers(2);
            startGame(0);

        } else if (m.what == 10028) {
            scheduleDailyNotification();
        } else if (m.what == 10029) {
            cancelDailyNotification();
        } else if (m.what == 10014) {
            if (PreferenceManager.isAdsEnabled() && !isFinishing()) {
                showInterstitialIfLoaded();
            }
        } else if (m.what == 1003) {
            appHelper.showActionDialog(DashBoard_1.this, "Out Of Chips",
                    "You don't have enough chips! Buy Now..!", "Buy Chips", "", "", true, false, false, true, 3);
        }
        return false;
    }

    /**
     * Scales a pixel size designed for a 1280-wide layout to the current screen width. Multiplying
     * before dividing keeps integer precision: on a 1920-wide screen, 36 becomes 1920 × 36 / 1280
     * = 54.
     */
    private int scaleWidth(int px) {
        return appHelper.screenWidth * px / 1280;
    }

    /**
     * Dismisses the exit dialog, finishes the activity and then ends the whole process with
     * killProcess on its own pid, followed by System.exit.
     */
    private void exitApp(View v) {
        gameSoundManager.playClickSound();
        try {
            exitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * OnClick for watch video
     */
    private void onWatchVideo(View v) {
        gameSoundManager.playClickSound();

        // A load is requested only when no ad is ready. isActionShown marks that the player asked
        // for a video, so either the delayed onRewardAdReady check or the listener's onClosed can
        // show it; the loading indicator stays until one of them, or onLoadFailed, hides it.
        if (videoAd != null && !videoAd.isAdAvailable())
            videoAd.loadAd();

        appHelper.isActionShown = true;
        appHelper.showLoading(DashBoard_1.this);

        new Handler().postDelayed(this::onRewardAdReady, 1200);
    }

    /**
     * Marks the app as rated before sending the player to this package's store page; the flag is
     * set whether or not the page opens.
     */
    private void onRateUs(View v) {
        gameSoundManager.playClickSound();
        rateDialog.dismiss();

        PreferenceManager.setRated(true);

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id="
                        + getPackageName()));
        startActivity(intent);
    }

    private void dismissRateDialog(View view) {
        gameSoundManager.playClickSound();
        rateDialog.dismiss();
    }

    /**
     * Post-game bookkeeping run for message 1006: counts the game toward the rate prompt and
     * toward games played, then shows the result dialog when a result is pending. A nonzero
     * chipsLost uses isGameResultPending, zero uses retryCount != 0; showOutOfChipsDialog reports
     * a negative chipsLost as a win and a positive one as a loss.
     */
    private void onBackFromGame() {
        PreferenceManager.setRateCounter(PreferenceManager.getRateCounter() + 1);
        PreferenceManager.setGamesPlayed(PreferenceManager.getGamesPlayed() + 1);

        boolean ret = false;
        if (appHelper.chipsLost < 0) {
            ret = appHelper.isGameResultPending;
        } else if (appHelper.chipsLost > 0) {
            ret = appHelper.isGameResultPending;
        } else {
            ret = appHelper.retryCount != 0;
        }

        if (ret) {
            showOutOfChipsDialog(false, true, appHelper.chipsLost);
            // Cleared after the dialog is built, so the same result is not shown again on the next
            // return.
            appHelper.isGameResultPending = false;
        }

        PreferenceManager.setInGame(false);
        // Mute state is rebuilt from the saved sound setting each time a game ends.
        appHelper.isMuted = !PreferenceManager.isSoundEnabled();

    }

    /**
     * create Handler
     */
    private void initHandler() {
        // Built in onCreate on the main thread, so it uses that thread's looper, with
        // handleMessage as its callback. The static field is replaced on each onCreate, so
        // messages go to the newest instance.
        handler = new Handler(this::handleMessage);
    }

    /**
     * Reads the stored point value of each variant with the same codes the table buttons use (0
     * gin, 3 oklahoma, 1 straight). The points field is reused as scratch and ends holding the
     * straight value.
     */
    private void updatePointLabels() {
        points = PreferenceManager.getPoints(0, 2);
        ginpoint.setText(String.valueOf("Point : " + points));
        points = PreferenceManager.getPoints(3, 2);
        oklahomapoint.setText(String.valueOf("Point : " + points));
        points = PreferenceManager.getPoints(1, 2);
        straightpoint.setText(String.valueOf("Point : " + points));
    }

    /**
     * Closes every table panel, clears all three flags and shows the three point labels again;
     * menu actions that open another screen call it so the dashboard returns with no panel open.
     */
    private void resetSelection() {
        hideStraightTable();
        hideOklahomaTable();
        hideGinTable();
        oklahomaSelected = false;
        ginSelected = false;
        straightSelected = false;

        ginpoint.setVisibility(View.VISIBLE);
        oklahomapoint.setVisibility(View.VISIBLE);
        straightpoint.setVisibility(View.VISIBLE);
    }

    private void openPointSelect() {
        startActivity(new Intent(this, Activity_Point_Select.class));
    }

    private void showGinTable() {
        ginbg.setVisibility(View.VISIBLE);
        gin_2player.setVisibility(View.VISIBLE);
        gin_3player.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps each panel's space in the layout, so hiding one does not
     * shift the others.
     */
    private void hideGinTable() {
        ginbg.setVisibility(View.INVISIBLE);
        gin_2player.setVisibility(View.INVISIBLE);
        gin_3player.setVisibility(View.INVISIBLE);
    }

    private void showOklahomaTable() {
        oklahomabg.setVisibility(View.VISIBLE);
        oklahoma_2player.setVisibility(View.VISIBLE);
        oklahoma_3player.setVisibility(View.VISIBLE);
    }

    private void hideOklahomaTable() {
        oklahomabg.setVisibility(View.INVISIBLE);
        oklahoma_2player.setVisibility(View.INVISIBLE);
        oklahoma_3player.setVisibility(View.INVISIBLE);
    }

    private void showStraightTable() {
        straightbg.setVisibility(View.VISIBLE);
        straight_2player.setVisibility(View.VISIBLE);
        straight_3player.setVisibility(View.VISIBLE);
    }

    private void hideStraightTable() {
        straightbg.setVisibility(View.INVISIBLE);
        straight_2player.setVisibility(View.INVISIBLE);
        straight_3player.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the rewarded-ad manager; onResume calls this only while videoAd is null. The listener
     * grants chips on completion and uses isActionShown and isLoadingDismissed on AppHelper to
     * decide what to do on failure or close.
     */
    private void initVideoAd() {
        RewardedAdListener listener = new RewardedAdListener() {

            @Override
            public void onLoaded() {

            }

            // Chips are granted from this callback, when the video finishes.
            @Override
            public void onVideoCompleted() {
                DashBoard_1.this.giveVideoReward();
            }

            @Override
            public void onLoadFinished() {
                // do nothing

            }

            @Override
            public void onLoadFailed(int errorCode) {
                // Clears the pending request; the "please wait" alert appears only when
                // isLoadingDismissed is set, which the iv_spin path sets before showing the
                // loading indicator.
                appHelper.isActionShown = false;
                if (appHelper.isLoadingDismissed)
                    appHelper.showActionDialog(DashBoard_1.this, "Alert", "Please wait.\n Video is loading.", "ok"
                            , "", "", true, false, false, false, 0);
                appHelper.hideLoading();
            }

            @Override
            public void onClosed() {
                appHelper.hideLoading();

                // When the player's request is still pending, showAd is called from here, the flag
                // is cleared and the out-of-chips dialog, if one exists, is dismissed.
                if (appHelper.isActionShown) {
                    DashBoard_1.this.videoAd.showAd();
                    appHelper.isActionShown = false;
                    if (outOfChipsDialog != null)
                        appHelper.dismissDialogSafely(outOfChipsDialog);
                }

            }
        };
        videoAd = new RewardedAdManager(DashBoard_1.this, listener);
    }

    private void updateProfileView() {
        try {
            if (PreferenceManager.getProfilePicPath().length() > 0) {
                if (loadScaledBitmap(PreferenceManager.getProfilePicPath()) != null) {
                    ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getProfilePicPath(), pic, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatar(), pic, imageOptions);
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatar(), pic, imageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatar(), pic, imageOptions);
        }

        level_txt.setText(PreferenceManager.getLevel());
        appHelper.lastChipCount = PreferenceManager.getChips();
        // chips
        chips_text.setText(appHelper.formatChips(appHelper.lastChipCount));
    }

    /**
     * Sets a one-shot alarm broadcasting to NotifyUser. The trigger keeps the current time of day
     * but moves the date to the stored last-open day plus one; Calendar is lenient by default, so
     * when the stored day is the 31st, day 32 rolls into the first of the next month. Called from
     * onCreate, today's date was just stored, so the alarm lands about a day later.
     */
    private void scheduleDailyNotification() {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, PreferenceManager.getLastOpenDay() + 1);

        Intent alarmIntent = new Intent(this, NotifyUser.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                21, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // FLAG_NO_CREATE returns null unless a matching PendingIntent with request code 21 already
        // exists, so a non-null result means an earlier alarm may be registered and it is
        // cancelled before the new one is set.
        boolean notificationOff = (PendingIntent.getBroadcast(this,
                21, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null);

        if (notificationOff) {
            alarmManager.cancel(pendingIntent);
        }

        pendingIntent = PendingIntent.getBroadcast(this, 21,
                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // AlarmManager.RTC does not wake the device; the broadcast is delivered once the device is
        // awake after the trigger time.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
                pendingIntent);
    }

    /**
     * Rebuilds the exit prompt on each back press, dismissing any earlier instance first. It is
     * not cancelable, so only Yes (exitApp) or No (dismissExitDialog) closes it; the close button
     * is hidden.
     */
    private void showExitDialog() {

        if (exitDialog != null) {
            if (exitDialog.isShowing())
                exitDialog.dismiss();
            exitDialog = null;
        }

        exitDialog = new Dialog(DashBoard_1.this, R.style.Theme_Transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_constraint);
        if(exitDialog.getWindow() != null) {
            exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        exitDialog.setCancelable(false);
        MagicTextView tvTitle = exitDialog.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.exittolobby);
        MagicTextView tvMessage = exitDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(R.string.quite_game);
        Button btnYes = exitDialog.findViewById(R.id.button1);
        btnYes.setText(R.string.yes);
        btnYes.setTypeface( appHelper.customTypeface);
        Button btnNo = exitDialog.findViewById(R.id.button2);
        btnNo.setText(R.string.no);
        btnNo.setTypeface(appHelper.customTypeface);
        Button btClose = exitDialog.findViewById(R.id.closebtn);
        btClose.setVisibility(View.GONE);

        btnYes.setOnClickListener(this::exitApp);
        btnNo.setOnClickListener(this::dismissExitDialog);
        if (!isFinishing())
            appHelper.showDialogSafely(DashBoard_1.this, exitDialog);
    }

    /**
     * Adds 150 chips to the saved balance, mirrors it in lastChipCount and updates the label:
     * below 1,000,000 it uses the number format nf, at or above it the compact form. For 999,900
     * the new 1,000,050 takes the compact branch. The third quest advances by one per reward.
     */
    private void giveVideoReward() {

        appHelper.lastChipCount = PreferenceManager.getChips() + 150L;
        PreferenceManager.setChips(appHelper.lastChipCount);
        if (appHelper.lastChipCount < 1000000)
            chips_text.setText(String.valueOf(appHelper.nf
                    .format(appHelper.lastChipCount)));
        else
            chips_text.setText(String.valueOf(appHelper.formatCompactNumber(
                    appHelper.lastChipCount)));

        PreferenceManager.setThirdQuestProgress(PreferenceManager.getThirdQuestProgress() + 1);
        appHelper.showActionDialog(DashBoard_1.this, "Reward Bonus",
                "150 Chips Rewarded! Watch Again & get more!!", "OK", "", ""
                , true, false, false, false, 0);

    }

    /**
     * Used offline when an ad is already loaded: shows it after the delay without checking
     * availability again.
     */
    private void onSpinAdSkipped() {
        appHelper.isActionShown = false;
        videoAd.showAd();
        appHelper.hideLoading();
    }

    /**
     * Runs 1200 ms after an iv_spin tap; if the ad is still not available it leaves isActionShown
     * and the loading indicator for the listener callbacks to resolve.
     */
    private void onSpinAdReady() {
        if (videoAd != null && videoAd.isAdAvailable()) {
            appHelper.isActionShown = false;
            videoAd.showAd();
            appHelper.hideLoading();
        }
    }

    /**
     * Same delayed check as onSpinAdReady, for the out-of-chips dialog's watch button; it also
     * closes that dialog when the ad shows.
     */
    private void onRewardAdReady() {
        if (videoAd != null && videoAd.isAdAvailable()) {
            appHelper.isActionShown = false;
            videoAd.showAd();
            appHelper.dismissDialogSafely(outOfChipsDialog);
            appHelper.hideLoading();
        }
    }

    /**
     * OnClick for all menu buttons
     */
    public void OnClick(View v) {
        Intent i;

        // elapsedRealtime is monotonic, so the 300 ms debounce is unaffected by wall-clock
        // changes. A tap inside the window is dropped before the sound or animation plays.
        long now = SystemClock.elapsedRealtime();

        if (now < lastClickTime + 300)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        final int id = v.getId();
        gameSoundManager.playClickSound();
        v.startAnimation(buttonAnimation);
        switch (id) {

            // Toggles the gin panel, so a second tap on the same button closes it. The other two
            // flags are cleared and their panels hidden, keeping at most one panel open; the open
            // panel's own point label is hidden while it shows.
            case R.id.gin_rummy:
                straightpoint.setVisibility(View.VISIBLE);
                oklahomapoint.setVisibility(View.VISIBLE);
                oklahomaSelected = false;
                straightSelected = false;

                if (!ginSelected) {
                    showGinTable();
                    ginSelected = true;
                    ginpoint.setVisibility(View.INVISIBLE);
                } else {
                    hideGinTable();
                    ginSelected = false;
                    ginpoint.setVisibility(View.VISIBLE);
                }
                hideOklahomaTable();
                hideStraightTable();
                break;

            // Variant codes passed to startGame are 0 gin, 1 straight and 3 oklahoma, matching the
            // getPoints lookups in updatePointLabels.
            case R.id.gin_2player:
                PreferenceManager.setTotalPlayers(2);
                startGame(0);
                break;

            case R.id.gin_3player:
                PreferenceManager.setTotalPlayers(3);
                startGame(0);
                break;

            case R.id.oklahoma_gin:
                ginpoint.setVisibility(View.VISIBLE);
                straightpoint.setVisibility(View.VISIBLE);
                ginSelected = false;
                straightSelected = false;

                if (!oklahomaSelected) {
                    showOklahomaTable();
                    oklahomaSelected = true;
                    oklahomapoint.setVisibility(View.INVISIBLE);
                } else {
                    hideOklahomaTable();
                    oklahomaSelected = false;
                    oklahomapoint.setVisibility(View.VISIBLE);
                }
                hideStraightTable();
                hideGinTable();
                break;


            case R.id.oklahoma_2player:
                PreferenceManager.setTotalPlayers(2);
                startGame(3);
                break;

            case R.id.oklahoma_3player:
                PreferenceManager.setTotalPlayers(3);
                startGame(3);
                break;

            case R.id.straight_gin:
                oklahomapoint.setVisibility(View.VISIBLE);
                ginpoint.setVisibility(View.VISIBLE);
                oklahomaSelected = false;
                ginSelected = false;

                if (!straightSelected) {
                    showStraightTable();
                    straightSelected = true;
                    straightpoint.setVisibility(View.INVISIBLE);
                } else {
                    hideStraightTable();
                    straightSelected = false;
                    straightpoint.setVisibility(View.VISIBLE);
                }
                hideOklahomaTable();
                hideGinTable();
                break;

            case R.id.straight_2player:
                PreferenceManager.setTotalPlayers(2);
                startGame(1);
                break;

            case R.id.straight_3player:
                PreferenceManager.setTotalPlayers(3);
                startGame(1);
                break;

            // The point buttons only record the variant on AppHelper and open
            // Activity_Point_Select; no game starts from here.
            case R.id.ginpoint:
                appHelper.gameVariant = 0;
                resetSelection();
                openPointSelect();
                break;

            case R.id.oklahomapoint:
                appHelper.gameVariant = 3;
                resetSelection();
                openPointSelect();
                break;

            case R.id.straightpoint:
                appHelper.gameVariant = 1;
                resetSelection();
                openPointSelect();
                break;

            case R.id.setting_btn:
                resetSelection();
                i = new Intent(this, Setting_Screen.class);
                startActivity(i);
                break;

            case R.id.private_table:
                i = new Intent(this, Private_Table.class);
                startActivity(i);
                break;

            // Online: requests a load if needed, shows the loading indicator and checks for a
            // ready ad after 1200 ms. Offline: an ad already loaded can still be shown; without
            // one the player gets a no-network alert.
            case R.id.iv_spin:
                if (AppHelper.isNetworkConnected(this)) {
                    if (videoAd != null && !videoAd.isAdAvailable()) {
                        videoAd.loadAd();
                    }
                    appHelper.isActionShown = true;
                    appHelper.isLoadingDismissed = true;
                    appHelper.showLoading(DashBoard_1.this);
                    new Handler().postDelayed(this::onSpinAdReady, 1200);
                } else {
                    if (videoAd != null && videoAd.isAdAvailable()) {
                        new Handler().postDelayed(this::onSpinAdSkipped, 1200);
                    } else {
                        appHelper.showActionDialog(DashBoard_1.this, "No Internet Available",
                                "No Network is Available. Please Check Your Network Connections.", "OK",
                                "", "", true, false, false, false, 0);
                    }
                }
                break;

            // The store page opens only with network; ActivityNotFoundException, thrown when no
            // app handles the view intent, becomes an alert.
            case R.id.rate_bg:

                resetSelection();
                if (AppHelper.isNetworkConnected(this)) {
                    String url_new = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url_new)));
                    } catch (ActivityNotFoundException e) {
                        appHelper.showActionDialog(DashBoard_1.this, "Alert",
                                "Opps, Ther Is Something Problem.\nTry Agian Later.", "OK", "", "", true, false, false, false, 0);
                        e.printStackTrace();
                    }
                } else {
                    appHelper.showActionDialog(DashBoard_1.this, "No Internet Available",
                            "No Network is Available. Please Check Your Network Connections.", "OK", "", "", true, false, false, false, 0);
                }
                break;

            case R.id.how_to_play:
                resetSelection();
                i = new Intent(getApplication(), Real_HowPlay.class);
                startActivity(i);
                break;

            case R.id.btn_quest_icn:
                i = new Intent(getApplication(), ActivityQuestAchivement.class);
                startActivity(i);
                break;

            case R.id.chips_text:
                resetSelection();
                i = new Intent(getApplication(), Buy_Chips.class);
                startActivity(i);

                break;

            // More games needs both a network connection and a moreGamesJson other than the empty
            // string; either condition failing shows an alert instead.
            case R.id.more_game:
                if (AppHelper.isNetworkConnected(this)) {

                    if (!appHelper.moreGamesJson.equals("")) {
                        try {
                            Intent openMoreGame = new Intent(getApplicationContext(), More_activity_new.class);
                            startActivity(openMoreGame);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        appHelper.showActionDialog(DashBoard_1.this, "Alert",
                                "There Is Something Problem. There Is No Data Available", "ok",
                                "", "", true, false, false, false, 0);

                    }

                } else {
                    appHelper.showActionDialog(DashBoard_1.this, "No Internet Available",
                            "Please check your Internet Connection.", "ok",
                            "", "", true, false, false, false, 0);
                }
                break;


            // Builds a plain-text share of the store link and lists only installed share targets
            // whose label matches an entry of shareAppNames, ignoring case; the inner break adds
            // each target at most once. With no matches the adapter receives an empty array.
            case R.id.share_bg:
                resetSelection();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent
                        .putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                "Join me on World's First Classic Gin Rummy https://play.google.com/store/apps/details?id="
                                        + getPackageName());
                List<ResolveInfo> resInfo = getPackageManager()
                        .queryIntentActivities(sharingIntent, 0);
                List<ResolveInfo> targets = new ArrayList<ResolveInfo>();

                for (ResolveInfo r : resInfo) {
                    String label = r.loadLabel(getPackageManager()).toString();

                    for (int k = 0; k < appHelper.shareAppNames.length; k++) {
                        if (appHelper.shareAppNames[k]
                                .equalsIgnoreCase(label)) {
                            targets.add(r);
                            break;
                        }
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Share Via...");

                final ShareIntentAdapter adapter = new ShareIntentAdapter(this,
                        R.layout.adaptershareintent, targets.toArray());

                builder.setAdapter(adapter, (dialog, which) -> onShareTargetSelected(adapter, sharingIntent, dialog, which));
                AlertDialog shareDialog = builder.create();
                // The window is non-focusable while it is shown, so the activity's system UI
                // visibility can be copied onto the dialog's decor view before the dialog takes
                // focus; clearing the flag afterwards lets the list take input. Showing a
                // focusable dialog directly can bring back bars the activity has hidden.
                if (!isFinishing() && shareDialog.getWindow() != null) {
                    shareDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    shareDialog.show();

                    shareDialog
                            .getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    getWindow().getDecorView()
                                            .getSystemUiVisibility());

                    shareDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                break;


            // Tapping either the level text or the picture opens the profile screen.
            case R.id.level_txt:
            case R.id.pic:
                resetSelection();
                i = new Intent(getApplication(), Profile_class.class);
                startActivity(i);
                break;

        }

    }

    /**
     * Requests a new interstitial load when online and the ad object exists; display happens in
     * showInterstitialIfLoaded. Exceptions from the request are printed and ignored.
     */
    public void showInterstitialAd(Activity context) {
        try {

            if (AppHelper.isNetworkConnected(context) && interstitialAd != null) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created by initInterstitialAd from onResume while ads are enabled and it is still null; the
     * load and show methods both check it for null.
     */
    public InterstitialAd interstitialAd;

    /**
     * Creates the interstitial with a fixed ad unit, registers a listener and starts the first
     * load. context must be an Activity, because the listener and the first load cast it. Closing
     * an ad immediately loads the next one, and a failed load is retried once.
     */
    public void initInterstitialAd(Context context) {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    showInterstitialAd((Activity) context);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e(">>  Inrestial Ads", " onAdFailedToLoad");
                    // The flag starts true, is cleared after one retry and set again in
                    // onAdLoaded, so back-to-back failures stop after a single retry.
                    if (adLoadRetry) {
                        showInterstitialAd((Activity) context);
                        adLoadRetry = false;

                    }
                }

                @Override
                public void onAdOpened() {
                    Log.e(">>  Inrestial Ads", " onAdOpened");
                }

                @Override
                public void onAdLoaded() {
                    Log.e(">>  Inrestial Ads", " onAdLoaded");
                    adLoadRetry = true;
                }

                @Override
                public void onAdClicked() {
                    Log.e(">>  Inrestial Ads", " onAdClicked");
                }
            });
            showInterstitialAd((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for the single retry in onAdFailedToLoad; onAdLoaded sets it back to true.
     */
    boolean adLoadRetry = true;

    /**
     * Builds a fresh result dialog on each call and shows it unless the activity is finishing.
     * With isOutOfChips false the title starts as the out-of-chips text; when has is also true, a
     * negative reward is shown as chips won and zero or positive as chips lost, and result becomes
     * Win or Lost for the close handler. With isOutOfChips true the title and amount are not set
     * here. Example: reward -1200 shows 1200 under the won title.
     */
    public void showOutOfChipsDialog(boolean isOutOfChips, boolean has, long reward) {

        if (outOfChipsDialog != null) {
            if (outOfChipsDialog.isShowing())
                outOfChipsDialog.dismiss();
            outOfChipsDialog = null;
        }

        // Counts dialogs built, including ones that replace a dialog still showing.
        adCount += 1;
        outOfChipsDialog = new Dialog(this, R.style.Holo);
        outOfChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        outOfChipsDialog.setContentView(R.layout.out_of_chips_full);
        outOfChipsDialog.setCancelable(false);

        MagicTextView title_txt = outOfChipsDialog
                .findViewById(R.id.title_txt);

        ImageView close_img = outOfChipsDialog
                .findViewById(R.id.close_img);

        MagicTextView chip_txt2 = outOfChipsDialog
                .findViewById(R.id.chip_txt2);

        ImageView spin_now = outOfChipsDialog
                .findViewById(R.id.spin_now12);

        TextViewWithImages tv_title_1 = outOfChipsDialog
                .findViewById(R.id.txt_watch_video);

        // The watch-video text takes its amount from the string resource with ### replaced by 150,
        // the same amount giveVideoReward adds.
        String desc = getResources().getString(
                R.string.watch_video_ad_to_receive_250).replace("###", "150");

        tv_title_1.setText(desc);

        tv_title_1.setTypeface(appHelper.customTypeface);

        String result = "Win" ;
        if (!isOutOfChips) {
            title_txt.setText(R.string.outofchips);

            if (has) {
                if (reward < 0) {
                    chip_txt2.setText(String.valueOf(appHelper
                            .formatChips(Math.abs(-reward))));
                    title_txt.setText(R.string.youwanchips);
                    result = "Win";

                } else {
                    long chipsCount = reward;
                    chip_txt2.setText(String.valueOf(appHelper
                            .formatChips(Math.abs(chipsCount))));
                    title_txt.setText(R.string.youlostchips);
                    result = "Lost";
                }
            }
        }

        // Sizes are given in pixels, scaled to screen width through appHelper.scaleWidth rather
        // than this class's scaleWidth.
        title_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,appHelper.scaleWidth(45.0F));
        chip_txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX,appHelper.scaleWidth(49.0F));

        title_txt.setTypeface(appHelper.customTypeface);
        chip_txt2.setTypeface(appHelper.customTypeface);

        // Not cancelable, so the dialog closes through the close button or when a rewarded video
        // is shown; the close button receives the raw reward and the chosen result.
        spin_now.setOnClickListener(this::onWatchVideo);

        // A final copy is needed because result is reassigned above and a lambda may only capture
        // effectively final locals.
        final String fResult = result;
        close_img.setOnClickListener((View view) -> onResultClosed(reward, fResult, view));

        if (!isFinishing() && outOfChipsDialog.getWindow() != null) {
            appHelper.showDialogSafely(DashBoard_1.this, outOfChipsDialog);
        }
    }

    /**
     * Rebuilds the rate prompt with pixel text sizes from scaleWidth; okk opens the store through
     * onRateUs and close only dismisses. Shown from onResume when a rating is due and from
     * onResultClosed when the rate counter reads 4.
     */
    public void showRateUsDialog() {

        if (rateDialog != null) {
            if (rateDialog.isShowing())
                rateDialog.dismiss();
            rateDialog = null;
        }

        rateDialog = new Dialog(DashBoard_1.this, R.style.Theme_Transparent);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.activity_rateus);
        if(rateDialog.getWindow() != null) {
            rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        TextView tv = rateDialog.findViewById(R.id.activity_table_title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));

        TextView dialog_message = rateDialog.findViewById(R.id.dialog_message);
        dialog_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));

        Button okk = rateDialog.findViewById(R.id.okk);
        okk.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));

        Button close = rateDialog.findViewById(R.id.close);
        close.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));

        close.setOnClickListener(this::dismissRateDialog);
        okk.setOnClickListener(this::onRateUs);

        if (!isFinishing())
            appHelper.showDialogSafely(DashBoard_1.this, rateDialog);
    }

    /**
     * Reloads the balance and, from fixed bands, picks a set of four bets, a maxLevel and a
     * betTier index, then saves currentBet. Bands run 500 to 15,000 inclusive, over 15,000 to
     * under 35,000, 35,000 to under 75,000, and so on up to 2,000,000 and above. Below 500 no band
     * matches, so currentBet keeps its previous value and that value is saved. Example: 20,000
     * chips fall in tier 1; 20,000 > 5 × 4000 fails because the test is strict, 20,000 > 15,000
     * passes, so the bet is 3000.
     */
    public void updateBetLevel() {
        appHelper.lastChipCount = PreferenceManager.getChips();
        if (appHelper.lastChipCount >= 500
                && appHelper.lastChipCount <= 15000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    500, 1000, 1500, 2000});
            appHelper.maxLevel = 10;
            appHelper.betTier = 0;
        } else if (appHelper.lastChipCount > 15000
                && appHelper.lastChipCount < 35000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    3000, 4000, 5000, 6000});
            appHelper.maxLevel = 10;
            appHelper.betTier = 1;
        } else if (appHelper.lastChipCount >= 35000
                && appHelper.lastChipCount < 75000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    7000, 9500, 12000, 14500});
            appHelper.maxLevel = 50;
            appHelper.betTier = 2;
        } else if (appHelper.lastChipCount >= 75000
                && appHelper.lastChipCount < 200000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    15000, 20000, 25000, 30000});
            appHelper.maxLevel = 50;
            appHelper.betTier = 3;
        } else if (appHelper.lastChipCount >= 200000
                && appHelper.lastChipCount < 375000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    40000, 50000, 60000, 70000});
            appHelper.maxLevel = 150;
            appHelper.betTier = 4;
        } else if (appHelper.lastChipCount >= 375000
                && appHelper.lastChipCount < 1000000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    75000, 100000, 125000, 150000});
            appHelper.maxLevel = 150;
            appHelper.betTier = 5;
        } else if (appHelper.lastChipCount >= 1000000
                && appHelper.lastChipCount < 2000000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    200000, 250000, 300000, 350000});
            appHelper.maxLevel = 250;
            appHelper.betTier = 6;
        } else if (appHelper.lastChipCount >= 2000000) {
            appHelper.currentBet = selectBlindForChips(new int[]{
                    400000, 500000, 600000, 700000});
            appHelper.maxLevel = 250;
            appHelper.betTier = 7;
        }

        PreferenceManager.setCurrentBet(appHelper.currentBet);
    }

    /**
     * Shows the interstitial only when ads are enabled and a load has completed; otherwise nothing
     * happens and no load is started.
     */
    public void showInterstitialIfLoaded() {
        if (PreferenceManager.isAdsEnabled()) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Cancels the reminder alarm. FLAG_CANCEL_CURRENT replaces any existing PendingIntent for
     * request code 21, and AlarmManager.cancel removes alarms whose intent matches this one by
     * Intent.filterEquals, so the alarm set earlier still matches.
     */
    public void cancelDailyNotification() {
        Intent alarmIntent = new Intent(this, NotifyUser.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 21, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(pi);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Back opens the exit confirmation instead of leaving the screen directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_1);
        // Must follow setContentView, since binding looks the annotated fields up in the inflated
        // layout, and precede any use of them, such as version below.
        ButterKnife.bind(this);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appHelper.versionName = pInfo.versionName;
            version.setText(appHelper.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Day-of-month number compared with the stored one; a different number counts as a new day
        // and runs the daily reset once.
        dayOfMonth = Calendar.getInstance().get(Calendar.DATE);

        if (PreferenceManager.getLastOpenDay() != dayOfMonth) {
            // The daily bonus screen opens only for returning players; on the first launch the
            // reset below still runs but no bonus screen appears.
            if (!PreferenceManager.isFirstLaunch()) {
                if (PreferenceManager.getLastOpenDay() != dayOfMonth) {
                    startActivity(new Intent(this, DailyBonus3.class));
                }
            }

            // Each quest's claimed progress is set to its current progress and yesterday's spin
            // count to today's; the daily counts and quest states are then zeroed.
            PreferenceManager.setLastOpenDay(dayOfMonth);
            PreferenceManager.setFirstQuestClaimedProgress(PreferenceManager.getFirstQuestProgress());
            PreferenceManager.setSecondQuestClaimedProgress(PreferenceManager.getSecondQuestProgress());
            PreferenceManager.setThirdQuestClaimedProgress(PreferenceManager.getThirdQuestProgress());
            PreferenceManager.setFourthQuestClaimedProgress(PreferenceManager.getFourthQuestProgress());
            PreferenceManager.setFifthQuestClaimedProgress(PreferenceManager.getFifthQuestProgress());
            PreferenceManager.setYesterdaySpins(PreferenceManager.getTodaySpins());

            PreferenceManager.setFirstQuestDailyCount(0);
            PreferenceManager.setSecondQuestDailyCount(0);
            PreferenceManager.setGamesQuestState(0);
            PreferenceManager.setThirdQuestDailyCount(0);
            PreferenceManager.setFourthQuestDailyCount(0);
            PreferenceManager.setFifthQuestDailyCount(0);
            PreferenceManager.setSpinQuestState(0);
            PreferenceManager.setBonusQuestState(0);

            // reset reminder notifier
            cancelDailyNotification();
            // Cancelling first and scheduling after uses the date just stored, so the alarm moves
            // to the day after today.
            scheduleDailyNotification();

        }

        // Caching is off in memory and on disk, so each display decodes its source again and a new
        // photo saved under the same path is picked up; images fade in over 1000 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .displayer(new FadeInBitmapDisplayer(1000)).build();

        initHandler();

        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonpressed);

        // Every click handler and dialog button plays its sound through this instance, so it must
        // be set before any of them can run.
        gameSoundManager = ScoreboardNavigator.getInstance(this);

        updatePointLabels();

        // call tutorial
        if (PreferenceManager.isFirstLaunch()) {
            // On a first launch with network the device id is stored and any leftover temp photo
            // is deleted; without network the tutorial question is shown. setFirstLaunch(false)
            // follows either way, so this branch runs once.
            if (AppHelper.isNetworkConnected(DashBoard_1.this)) {
                PreferenceManager.setDeviceId(appHelper.deviceId);
                deleteTempPhoto();
            }  else {
                appHelper.showActionDialog(DashBoard_1.this, "Tutorial", "Would you like to check How to Play?",
                        "Yes, Sure!", "No, I Am Expert!", "", true, true, false, false, 4);
            }
            PreferenceManager.setFirstLaunch(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled while showing so its window is not left attached to the destroyed activity.
        if ((exitDialog != null) && exitDialog.isShowing()) {
            exitDialog.cancel();
            exitDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Refreshes what other screens may have changed: point labels, then profile and chips. Ad
        // objects are created on the first resume that finds them missing, and a due rate prompt
        // is shown once by clearing its due flag.
        super.onResume();

        points = PreferenceManager.getPoints(0, 2);
        ginpoint.setText(String.valueOf("Point : " + points));
        points = PreferenceManager.getPoints(3, 2);
        oklahomapoint.setText(String.valueOf("Point : " + points));
        points = PreferenceManager.getPoints(1, 2);
        straightpoint.setText(String.valueOf("Point : " + points));

        if (PreferenceManager.isAdsEnabled() && interstitialAd == null) {
            initInterstitialAd(this);
        }

        if (PreferenceManager.shouldShowRateUs() && PreferenceManager.isRateUsDue()) {
            showRateUsDialog();
            PreferenceManager.setRateUsDue(false);
        }


        if (videoAd == null)
            initVideoAd();
        updateProfileView();
    }

    /**
     * Set by scheduleDailyNotification; cancelDailyNotification fetches its own AlarmManager.
     */
    AlarmManager alarmManager;
    /**
     * Created by initVideoAd on the first onResume; the watch and spin paths check it for null.
     */
    RewardedAdManager videoAd;
    /**
     * Replaced on each back press and cancelled in onDestroy if showing.
     */
    Dialog exitDialog;
    /**
     * Built by showOutOfChipsDialog and dismissed by its close button or when a rewarded video is
     * shown.
     */
    Dialog outOfChipsDialog;
    /**
     * Built by showRateUsDialog and dismissed by either of its buttons.
     */
    Dialog rateDialog;

    /**
     * Today's day of the month, read in onCreate and stored as the last open day when it differs.
     */
    private int dayOfMonth = 0;
}
