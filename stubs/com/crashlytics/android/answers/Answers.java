// Stand-in for Crashlytics Answers: needs no init; each logged event goes to logcat.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "logCustom " + event);
    }

    public void logPurchase(PurchaseEvent event) {
        Log.i("Answers", "logPurchase " + event);
    }
}
