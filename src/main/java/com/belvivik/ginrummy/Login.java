/*
 * Acts as a start screen that opens DashBoard_1 after two seconds and then finishes itself. Each
 * time it resumes it fills the shared AppHelper singleton with screen size, the custom typeface,
 * the device id and the more-games JSON, and it records a date on first run. Later screens read
 * these AppHelper values.
 */
package com.belvivik.ginrummy;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import java.io.InputStream;
import java.util.Date;

import utils.AppHelper;
import utils.PreferenceManager;

public class Login extends BaseActivity {
    AppHelper appHelper = AppHelper.getInstance();
    private Handler handler = new Handler();

    private void openDashboard() {
        startActivity(new Intent(this, DashBoard_1.class));
        finish();
    }

    /**
     * Left empty so the back key cannot leave during the two-second delay.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If another task already hosts the app, this instance closes at once, so a second
        // dashboard is not stacked on top.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        this.handler.postDelayed(() -> {
            openDashboard();
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appHelper.initScreenSize(this);
        appHelper.customTypeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        this.appHelper.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Date currentDate = PreferenceManager.getCurrentDate();
        Date storedDate = PreferenceManager.getSavedDate();
        // Only writes when no date is stored yet, so the saved date keeps the first run's value on
        // every later resume.
        if (storedDate == null) {
            PreferenceManager.saveDate(currentDate);
        }
        this.appHelper.moreGamesJson = readAssetJson();
    }

    // read the more-games list from asset folder
    private String readAssetJson() {
        try {
            InputStream is = getAssets().open("more_games.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read failure yields an empty string; More_activity_new then fails to parse it,
        // catches the exception and shows no list.
        return "";
    }
}
