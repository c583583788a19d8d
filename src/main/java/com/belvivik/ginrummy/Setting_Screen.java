/*
 * Settings screen with four on/off toggles (sound, vibration, music, notifications) and buttons
 * for closing, sharing, opening help and sending feedback. onCreate binds the views, then each
 * setup method gives a toggle row a sliding layout animation and a click listener.
 * loadToggleStates then reads the stored preferences to place and colour each knob, replacing the
 * green default the setup methods paint. A tap on a row flips the matching off-flag, writes the
 * new value to PreferenceManager and moves the knob through its horizontal bias. The other buttons
 * go to OnClick_Setting, which debounces taps and dispatches on the view id.
 */
package com.belvivik.ginrummy;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.net.URLEncoder;

import utils.AppHelper;
import utils.MagicTextView;
import utils.PreferenceManager;

public class Setting_Screen extends BaseActivity {
@BindView(R.id.setting_main_layout)
ConstraintLayout setting_main_layout;
@BindView(R.id.btn_google_connect)
ImageView btn_google_connect;
/**
 * Shared singleton that supplies the custom typeface, the version name and the dialog helper used
 * on this screen.
 */
AppHelper appState = AppHelper.getInstance();
/**
 * Time of the last accepted tap on the elapsedRealtime clock; starts at 0.
 */
long lastClickTime = 0;
/**
 * Plays the click sound on accepted taps and toggles; it is assigned in onCreate before any
 * listener is registered, so it is set before any toggle click.
 */
ScoreboardNavigator gameSoundManager;
@BindView(R.id.sound) ImageView sound;
@BindView(R.id.music) ImageView music;
@BindView(R.id.vibrate) ImageView vibrate;
@BindView(R.id.notification) ImageView notification;
@BindView(R.id.settingtitle) MagicTextView settingtitle;
@BindView(R.id.signin) MagicTextView signin;
@BindView(R.id.vibratebg) MagicTextView vibratebg;
@BindView(R.id.musicbg) MagicTextView musicbg;
@BindView(R.id.notificationbg) MagicTextView notificationbg;
@BindView(R.id.soundbg) MagicTextView soundbg;
/**
 * One LayoutParams field shared by every toggle method; each method re-reads it from its own knob
 * before changing the bias, so no toggle works on another toggle's params.
 */
ConstraintLayout.LayoutParams toggleLayoutParams;
@BindView(R.id.mainbtnsound) ConstraintLayout mainbtnsound;
@BindView(R.id.mainbtnvibrate) ConstraintLayout mainbtnvibrate;
@BindView(R.id.mainbtnmusic) ConstraintLayout mainbtnmusic;
@BindView(R.id.mainbtnnoti) ConstraintLayout mainbtnnoti;

/**
 * Off-flags are the inverse of the stored preferences: false means enabled. loadToggleStates syncs
 * them at start, and each toggle flips its flag first and then stores the flipped value.
 */
boolean soundOff = false ;
boolean vibrateOff = false ;

boolean musicOff = false ;
boolean notificationOff = false ;
/**
 * Handles the non-toggle buttons by view id. After the debounce check the click sound plays for
 * every accepted tap, even for an id that matches no case.
 */
public void OnClick_Setting(View v) {
    // ignore taps that come within 300 ms of the previous one
    if(SystemClock.elapsedRealtime()<lastClickTime+300)
        return;
     // Example: a tap accepted at 1000 ms stores 1000; a tap at 1250 ms is dropped because 1250 <
     // 1300, while one at 1300 ms is accepted.
     lastClickTime = SystemClock.elapsedRealtime();
    int id = v.getId();
    gameSoundManager.playClickSound();
    switch (id) {

        case R.id.imgclose:
            finish();
            break;
        case R.id.whatsapp:

            // The share text ends with a store listing link built from getPackageName(), so it
            // always points at the package that is running.
            shareToWhatsApp(this, "Join me on World's First Classic Gin Rummy https://play.google.com/store/apps/details?id=" + getPackageName());
            break;
        case R.id.twitter:
            shareToTwitter(this, "Join me on World's First Classic Gin Rummy https://play.google.com/store/apps/details?id=" + getPackageName());
            break;


        case R.id.how_to_play:
            // Opens the help screen and finishes this one, so settings is removed from the back
            // stack.
            Intent h = new Intent(getApplication(), Activity_Help.class);
            startActivity(h);
            finish();
            break;

        case R.id.fblike:

            String title ="", message ="";

            if (AppHelper.isNetworkConnected(this)) {

            } else {
                title = "No Internet Available";
                message = "No Network is Available. Please Check Your Network Connections.";

                appState.showActionDialog(this, title, message, "OK", "", "", true, false, false, false, 0);
            }

            break;
        case R.id.feedback:

            title ="";
             message ="";

            // Feedback is offered only when a network is connected; otherwise an OK dialog reports
            // the missing connection.
            if (AppHelper.isNetworkConnected(this)) {
                String to = "support@studio.example";
                // The subject carries the app version; for example, versionName 2.1 gives "Gin
                // Rummy Android Feedback (Android V2.1)".
                String subject = "Gin Rummy Android Feedback (Android V" + appState.versionName + ")";
                // ACTION_SENDTO with a mailto URI limits the choice to email apps; only the
                // recipient and subject are filled in.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                try {
                    // If no activity can take the chooser, ActivityNotFoundException is caught and
                    // an alert dialog is shown.
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    title = "Alert";
                    message = "Oops, There Is Something Problem.";
                    appState.showActionDialog(this, title, message, "OK", "", "", true, false, false, false, 0);
                }
            } else {
                title = "No Internet Available";
                message = "Please check your Internet Connection.";
                appState.showActionDialog(this, title, message, "OK", "", "", true, false, false, false, 0);
            }


            break;
    }
}
/**
 * Flips the sound off-flag, then derives knob position, colour and stored preference from the new
 * value: on means bias 1 (right end of the row) and green, off means bias 0 (left end) and red.
 */
private void toggleSound(final  View view){
        toggleLayoutParams = (ConstraintLayout.LayoutParams) sound.getLayoutParams();
                gameSoundManager.playClickSound();
        soundOff =  !soundOff;
                if(!soundOff) {
                    toggleLayoutParams.horizontalBias=1;
                    sound.setBackgroundResource(R.drawable.btn_green);
                    PreferenceManager.setSoundEnabled(true);
                }else{
                    toggleLayoutParams.horizontalBias=0;
                    sound.setBackgroundResource(R.drawable.btn_red);
                    PreferenceManager.setSoundEnabled(false);
                }

                // Setting the params back requests a new layout, and the row's CHANGING transition
                // animates the knob sliding to its new bias.
                sound.setLayoutParams(toggleLayoutParams);

    }
    /**
     * Same flip-and-store pattern as toggleSound. It also sends the dashboard handler message code
     * 10028 when notifications are turned on or 10029 when they are turned off; no message is sent
     * while that handler is null.
     */
    private void toggleNotification(final  View view){
        toggleLayoutParams = (ConstraintLayout.LayoutParams) notification.getLayoutParams();
        notificationOff =  !notificationOff;
        Message message=new Message();
        gameSoundManager.playClickSound();
        if(!notificationOff) {
            toggleLayoutParams.horizontalBias=1;
            notification.setBackgroundResource(R.drawable.btn_green);
            PreferenceManager.setNotificationEnabled(true);
            if(DashBoard_1.handler != null){
                message.what=10028;
                DashBoard_1.handler.sendMessage(message);
            }
        }else{
            toggleLayoutParams.horizontalBias=0;
            notification.setBackgroundResource(R.drawable.btn_red);
            PreferenceManager.setNotificationEnabled(false);
            if(DashBoard_1.handler != null){
                message.what=10029;
                DashBoard_1.handler.sendMessage(message);
            }
        }

        notification.setLayoutParams(toggleLayoutParams);

    }
/**
 * Vibration counterpart of toggleSound: bias, colour and preference follow the same rule (on is
 * bias 1 and green, off is bias 0 and red).
 */
private void toggleVibrate(final  View view){
        toggleLayoutParams = (ConstraintLayout.LayoutParams) vibrate.getLayoutParams();
    vibrateOff =  !vibrateOff;
    gameSoundManager.playClickSound();
    if(!vibrateOff) {
        toggleLayoutParams.horizontalBias=1;
        vibrate.setBackgroundResource(R.drawable.btn_green);
        PreferenceManager.setVibrateEnabled(true);
    }else{
        toggleLayoutParams.horizontalBias=0;
        vibrate.setBackgroundResource(R.drawable.btn_red);
        PreferenceManager.setVibrateEnabled(false);
    }

    vibrate.setLayoutParams(toggleLayoutParams);

}
    /**
     * Music counterpart of toggleSound, with the same on/off mapping, stored through
     * setMusicEnabled.
     */
    private void toggleMusic(final  View view){
        toggleLayoutParams = (ConstraintLayout.LayoutParams) music.getLayoutParams();
                gameSoundManager.playClickSound();
        musicOff =  !musicOff;
                if(!musicOff) {
                    toggleLayoutParams.horizontalBias=1;
                    music.setBackgroundResource(R.drawable.btn_green);
                    PreferenceManager.setMusicEnabled(true);
                }else{
                    toggleLayoutParams.horizontalBias=0;
                    music.setBackgroundResource(R.drawable.btn_red);
                    PreferenceManager.setMusicEnabled(false);
                }

                music.setLayoutParams(toggleLayoutParams);

    }
/**
 * Prepares the vibration row. A 200 ms CHANGING transition with a decelerating curve makes the
 * knob slide when its bias changes; the null appearing and disappearing animators mean views added
 * or removed there are not animated. The whole row, not just the knob, takes the tap. The green
 * background is only a default that loadToggleStates replaces.
 */
public void setupVibrateButton(){
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(200);
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);
        transition.setAnimator(LayoutTransition.APPEARING, null);
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator());
        toggleLayoutParams= (ConstraintLayout.LayoutParams) vibrate.getLayoutParams();
        mainbtnvibrate.setLayoutTransition(transition);
        vibrate.setBackgroundResource(R.drawable.btn_green);
        mainbtnvibrate.setOnClickListener(v -> toggleVibrate(v));
    }
/**
 * Same transition and click wiring as setupVibrateButton, applied to the music row.
 */
public void setupMusicButton(){

        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(200);
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);
        transition.setAnimator(LayoutTransition.APPEARING, null);
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator());
        mainbtnmusic.setLayoutTransition(transition);

    music.setBackgroundResource(R.drawable.btn_green);
    toggleLayoutParams= (ConstraintLayout.LayoutParams) music.getLayoutParams();
mainbtnmusic.setOnClickListener(v -> toggleMusic(v));
        }
    /**
     * Same setup for the notification row; its taps go to toggleNotification, which also messages
     * the dashboard.
     */
    public void setupNotificationButton(){

        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(200);
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);
        transition.setAnimator(LayoutTransition.APPEARING, null);
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator());
        mainbtnnoti.setLayoutTransition(transition);

        toggleLayoutParams= (ConstraintLayout.LayoutParams) notification.getLayoutParams();
        notification.setBackgroundResource(R.drawable.btn_green);
        mainbtnnoti.setOnClickListener(v -> toggleNotification(v));
    }

    /**
     * Same setup for the sound row.
     */
    public void setupSoundButton(){

    LayoutTransition transition = new LayoutTransition();
        transition.setDuration(200);
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);
        transition.setAnimator(LayoutTransition.APPEARING, null);
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator());
        mainbtnsound.setLayoutTransition(transition);
    toggleLayoutParams= (ConstraintLayout.LayoutParams) sound.getLayoutParams();
     sound.setBackgroundResource(R.drawable.btn_green);
    mainbtnsound.setOnClickListener(v -> toggleSound(v));
    }
/**
 * Applies the custom typeface in bold to the title and labels. Then, for each of the four toggles,
 * it reads the stored preference and sets the knob bias, colour and off-flag to match. It must run
 * after appState.customTypeface is loaded and after the setup methods, which paint every knob
 * green.
 */
private void  loadToggleStates(){
    settingtitle.setTypeface(appState.customTypeface,Typeface.BOLD);
    signin.setTypeface(appState.customTypeface,Typeface.BOLD);
    soundbg.setTypeface(appState.customTypeface,Typeface.BOLD);
    vibratebg.setTypeface(appState.customTypeface,Typeface.BOLD);
    musicbg.setTypeface(appState.customTypeface,Typeface.BOLD);
    notificationbg.setTypeface(appState.customTypeface,Typeface.BOLD);

    // Example: with sound disabled in preferences, soundOff becomes true and the knob gets bias 0
    // and a red background, so the next tap turns sound on.
    toggleLayoutParams = (ConstraintLayout.LayoutParams) sound.getLayoutParams();
    if( PreferenceManager.isSoundEnabled()){
        toggleLayoutParams.horizontalBias=1;
        sound.setBackgroundResource(R.drawable.btn_green);
        soundOff = false;
    }else {
        soundOff =true ;
        toggleLayoutParams.horizontalBias=0;
        sound.setBackgroundResource(R.drawable.btn_red);
    }
    
    sound.setLayoutParams(toggleLayoutParams);

    toggleLayoutParams = (ConstraintLayout.LayoutParams) vibrate.getLayoutParams();
    if( PreferenceManager.isVibrateEnabled()){
        toggleLayoutParams.horizontalBias=1;
        vibrate.setBackgroundResource(R.drawable.btn_green);
        vibrateOff = false;
    }else {
        vibrateOff =true ;
        toggleLayoutParams.horizontalBias=0;
        vibrate.setBackgroundResource(R.drawable.btn_red);
    }

    vibrate.setLayoutParams(toggleLayoutParams);


    toggleLayoutParams = (ConstraintLayout.LayoutParams) music.getLayoutParams();
    if( PreferenceManager.isMusicEnabled()){
        toggleLayoutParams.horizontalBias=1;
        music.setBackgroundResource(R.drawable.btn_green);
        musicOff = false;
    }else {
        musicOff =true ;
        toggleLayoutParams.horizontalBias=0;
        music.setBackgroundResource(R.drawable.btn_red);
    }

    music.setLayoutParams(toggleLayoutParams);


    toggleLayoutParams = (ConstraintLayout.LayoutParams) notification.getLayoutParams();
    if( PreferenceManager.isNotificationEnabled()){
        toggleLayoutParams.horizontalBias=1;
        notification.setBackgroundResource(R.drawable.btn_green);
        notificationOff = false;
    }else {
        notificationOff =true ;
        toggleLayoutParams.horizontalBias=0;
        notification.setBackgroundResource(R.drawable.btn_red);
    }

    notification.setLayoutParams(toggleLayoutParams);
    
}
 
 
	@Override
	public void finish() {
		super.finish();

	}

    public void shareToWhatsApp(Context ctx, String text) {

        // Sharing goes straight to the messaging app's package; if that app is missing or
        // disabled, the user gets only an alert dialog, with no other route.
        boolean installed = isAppInstalled(ctx, "com.whatsapp");
        if (installed) {
            // The plain-text SEND intent is pinned to one package, so no chooser appears. ctx must
            // be an Activity, because the launch goes through startActivityForResult with request
            // code 111.
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            ((Activity) ctx).startActivityForResult(sendIntent, 111);
        } else {
            String title ="Alert";
            String message = "whatsapp have not been installed.";

            // The dialog is shown on this screen, not on ctx.
            appState.showActionDialog(Setting_Screen.this, title, message, "OK", "", "", true, false, false, false, 0);

        }
    }

    /**
     * Reports whether a package is both installed and enabled. A missing package makes the lookup
     * throw; the exception is caught and the method returns false. An installed but disabled app
     * also returns false through ai.enabled.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.enabled;

        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Shares text to the named app when it is installed and enabled, and otherwise opens its web
     * share page in whatever app handles the URL. The outer catch covers any failure on the first
     * path, including the checked encoding exception, by trying the web page again. If that launch
     * also fails, an alert dialog is shown.
     */
    public void shareToTwitter(Context ctx, String text) {

        String title = "";
        String message = "";

        Intent share = new Intent(Intent.ACTION_SEND);



        try {

            boolean installed = isAppInstalled(ctx, "com.twitter.android");
            if(installed) {

                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, text);
                share.setPackage("com.twitter.android");
                share.setType("image/jpeg");

                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when ctx is not an Activity
                // context.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(share);
            } else {
                // no app installed: open the tweet page in a browser
                Intent tweetIntent = new Intent(Intent.ACTION_VIEW);
                // URLEncoder turns the text into a valid query value; for example, spaces become
                // "+" and ":" becomes %3A.
                tweetIntent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(text, "UTF-8")));
                tweetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ctx.startActivity(tweetIntent);
                } catch (Exception e) {
                    title = "Alert";
                    message = "Opps, Ther Is Something Problem.\nTry Agian Later.";
                    appState.showActionDialog(Setting_Screen.this, title, message, "OK", "", "", true, false, false, false, 0);
                }
            }

        } catch (Exception e) {

            Intent tweetIntent = new Intent(Intent.ACTION_VIEW);
            try {
                tweetIntent.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(text, "UTF-8")));
                tweetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    ctx.startActivity(tweetIntent);

            } catch (Exception d) {
                title = "Alert";
                message = "Opps, Ther Is Something Problem.\nTry Agian Later.";
                appState.showActionDialog(Setting_Screen.this, title, message, "OK", "", "", true, false, false, false, 0);
            }

        }

    }


	/**
	 * Order matters here. The layout must be set before ButterKnife binds the fields. The typeface
	 * and sound manager must exist before loadToggleStates runs or any click arrives.
	 * loadToggleStates must follow the setup methods so the stored states replace their green
	 * defaults.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		appState.customTypeface = Typeface.createFromAsset(this.getAssets(), "font/PoetsenOne-Regular.ttf");
        gameSoundManager = ScoreboardNavigator.getInstance(Setting_Screen.this);
        setupSoundButton();
        setupVibrateButton();
        setupMusicButton();


        setupNotificationButton();
        loadToggleStates();
	}
}
