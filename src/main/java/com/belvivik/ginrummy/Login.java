package com.belvivik.ginrummy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;

import java.util.Date;

import utils.AppGlobals;
import utils.PreferenceManager;

public class Login extends BaseActivity {
    AppGlobals settings = AppGlobals.getInstance();
    private Handler handler = new Handler();

    private void openDashboard() {
        startActivity(new Intent(this, DashBoard_1.class));
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        AppGlobals globals = this.settings;
        globals.initScreenSize((Context) this);
        globals.customTypeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        this.settings.currentQuest = "android_id";
        Date currentDate = PreferenceManager.getCurrentDate();
        Date storedDate = PreferenceManager.getSavedDate();
        if (storedDate == null) {
            PreferenceManager.saveDate(currentDate);
        }
    }
}
