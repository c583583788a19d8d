/*
 * Store screen for chip packs and ad removal. onCreate binds the views with ButterKnife, fills the
 * four reward labels from BillingHelper.PACK_CHIPS, shows a loading dialog and starts billing. The
 * static handler then fills the five price labels from appHelper.prices and dismisses the dialog
 * on message 1004, or only dismisses it on 1005. OnClick_For_Purchase handles every store button
 * behind a 1.5-second debounce and checks billing readiness, then the network, before starting a
 * purchase. onDestroy clears the handler and releases the billing processor, and onActivityResult
 * lets that processor see results first.
 */
package com.belvivik.ginrummy;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import utils.AppHelper;
import utils.LoadingDialog;
import utils.MagicTextView;
import utils.PreferenceManager;

public class Buy_Chips extends BaseActivity {

    AppHelper appHelper = AppHelper.getInstance();
    Typeface poetsenFont;
    ScoreboardNavigator gameSoundManager;
    LoadingDialog loadingDialog;
    BillingHelper billing;

    /**
     * Filled by ButterKnife.bind in onCreate through Buy_Chips_ViewBinding, so these fields are
     * null until that call.
     */
    @BindView(R.id.reward1) MagicTextView reward1;
    @BindView(R.id.reward2) MagicTextView reward2;
    @BindView(R.id.reward3) MagicTextView reward3;
    @BindView(R.id.reward4) MagicTextView reward4;

    @BindView(R.id.txt_btn_buy1) MagicTextView txt_btn_buy1;
    @BindView(R.id.txt_btn_buy2) MagicTextView txt_btn_buy2;
    @BindView(R.id.txt_btn_buy3) MagicTextView txt_btn_buy3;
    @BindView(R.id.txt_btn_buy4) MagicTextView txt_btn_buy4;
    @BindView(R.id.txt_btn_buy5) MagicTextView txt_btn_buy5;

    @BindView(R.id.title) MagicTextView title;
    @BindView(R.id.removeadtxt) MagicTextView removeadtxt;
    @BindView(R.id.btn_restore) MagicTextView resotre_btn;

    long lastClickTime = 0;
    /**
     * Static so other code can post billing results to this screen; it is replaced in each
     * onCreate and cleared in onDestroy.
     */
    public static Handler handler;

    private void initHandler() {
        handler = new Handler(msg -> {
            // 1004: billing ready, 1005: billing failed
            if(msg.what == 1004){
                // prices[i] goes to button i+1, so index 4 is the price shown on the remove-ads
                // button.
                txt_btn_buy1.setText(appHelper.prices[0]);
                txt_btn_buy2.setText(appHelper.prices[1]);
                txt_btn_buy3.setText(appHelper.prices[2]);
                txt_btn_buy4.setText(appHelper.prices[3]);
                txt_btn_buy5.setText(appHelper.prices[4]);
                loadingDialog.dismiss();
            }
            else if (msg.what == 1005) {
                loadingDialog.dismiss();
            }
            return false;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_chips1);
        ButterKnife.bind(this);
        // reward1 shows PACK_CHIPS[0] while button 1 buys ginrummychipspack4; label numbering and
        // product numbering run in opposite directions, so keep the pairs together when
        // reordering.
        reward1.setText(appHelper.formatChips(BillingHelper.PACK_CHIPS[0]));
        reward2.setText(appHelper.formatChips(BillingHelper.PACK_CHIPS[1]));
        reward3.setText(appHelper.formatChips(BillingHelper.PACK_CHIPS[2]));
        reward4.setText(appHelper.formatChips(BillingHelper.PACK_CHIPS[3]));
        gameSoundManager = ScoreboardNavigator.getInstance(Buy_Chips.this);
        poetsenFont = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");

        loadingDialog = new LoadingDialog(this, this);
        // Stays up until the handler receives 1004 or 1005.
        loadingDialog.show("Please Wait");
        billing = new BillingHelper();
        billing.init(this);
        initHandler();
    }

    /**
     * Shared click handler for all store buttons, chosen by view id. Clicks within 1500 ms of the
     * last accepted one are rejected: with lastClickTime at 10000, a tap at 11000 is dropped and a
     * tap at 11500 proceeds.
     */
    public void OnClick_For_Purchase(View v) {
        if (SystemClock.elapsedRealtime() < lastClickTime + 1500) {
            return;
        }
        // Set before the id switch, so even a click that then fails the billing or network check
        // starts a new window.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.txt_btn_buy1: {
                gameSoundManager.playClickSound();
                if (!billing.initialized) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
                    return;
                } else if (!AppHelper.isNetworkConnected(this)) {
                    appHelper.showActionDialog(this, "No Internet Available", "Please check your Internet Connection.", "ok", "", "",
                            true, false, false, false, 0);
                    return;
                } else billing.processor.purchase(Buy_Chips.this, "ginrummychipspack4");
                break;
            }

            case R.id.txt_btn_buy2: {
                gameSoundManager.playClickSound();
                if (!billing.initialized) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
                    return;
                } else if (!AppHelper.isNetworkConnected(this)) {
                    appHelper.showActionDialog(this, "No Internet Available", "Please check your Internet Connection.", "ok", "", "",
                            true, false, false, false, 0);
                    return;
                } else billing.processor.purchase(Buy_Chips.this, "ginrummychipspack3");
                break;
            }

            case R.id.txt_btn_buy3: {
                gameSoundManager.playClickSound();
                if (!billing.initialized) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
                    return;
                } else if (!AppHelper.isNetworkConnected(this)) {
                    appHelper.showActionDialog(this, "No Internet Available", "Please check your Internet Connection.", "ok", "", "",
                            true, false, false, false, 0);
                    return;
                } else billing.processor.purchase(Buy_Chips.this, "ginrummychipspack2");
                break;
            }

            case R.id.txt_btn_buy4: {
                gameSoundManager.playClickSound();
                if (!billing.initialized) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
                    return;
                } else if (!AppHelper.isNetworkConnected(this)) {
                    appHelper.showActionDialog(this, "No Internet Available", "Please check your Internet Connection.", "ok", "", "",
                            true, false, false, false, 0);
                    return;
                } else billing.processor.purchase(Buy_Chips.this, "ginrummychipspack1");
                break;
            }

            case R.id.txt_btn_buy5: {
                gameSoundManager.playClickSound();
                if (!billing.initialized) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
                    return;
                } else if (!AppHelper.isNetworkConnected(this)) {
                    appHelper.showActionDialog(this, "No Internet Available", "Please check your Internet Connection.", "ok", "", "",
                            true, false, false, false, 0);
                    return;
                } else if (!PreferenceManager.isAdsEnabled()) {
                    appHelper.showActionDialog(this, "Already Purchase", "You have allready purchase this package\nPlease Press restore button", "OK", "", "",
                            true, false, false, false, 0);
                    return;
                } else billing.processor.purchase(Buy_Chips.this, "ginrummyremoveads");
                break;
            }

            // Restore reads only the stored ad flag and never asks the billing processor. If ads
            // are already off, it reports success and writes the removed state again: ads
            // disabled, counter 0, removed flag 1. Otherwise it reports that nothing was bought.
            // The billing and network checks still have to pass first.
            case R.id.btn_restore: {
                gameSoundManager.playClickSound();
                if (!billing.initialized) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
                    return;
                } else if (!AppHelper.isNetworkConnected(this)) {
                    appHelper.showActionDialog(this, "No Internet Available", "Please check your Internet Connection.", "ok", "", "",
                            true, false, false, false, 0);
                    return;
                } else if (!PreferenceManager.isAdsEnabled()) {
                    appHelper.showActionDialog(this, "Restore", "Remove Ads Successfully", "OK", "", "",
                            true, false, false, false, 0);
                    PreferenceManager.setAdsEnabled(false);
                    PreferenceManager.setAdCounter(0);
                    PreferenceManager.setAdsRemoved(1);
                    return;
                } else {
                    appHelper.showActionDialog(this, "Restore", "You have not purchased any pack", "OK", "", "",
                            true, false, false, false, 0);
                    return;
                }
            }

            // Any other view only plays the sound and shows the billing or network error if one
            // applies; it never starts a purchase.
            default: {
                gameSoundManager.playClickSound();
                if (!billing.initialized) {
                    Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
                } else if (!AppHelper.isNetworkConnected(this)) {
                    appHelper.showActionDialog(this, "No Internet Available", "Please check your Internet Connection.", "ok", "", "",
                            true, false, false, false, 0);
                }
                return;
            }
        }
        return;
    }


    public void close_store(View v) {
        finish();
        gameSoundManager.playClickSound();
    }

    @Override
    public void onDestroy() {
        try {
            if (handler != null) {
                // Dropping all pending messages stops a late 1004 or 1005 from touching this
                // destroyed screen's views. Nulling the static field stops it from keeping the
                // handler, whose callback refers to this activity.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (billing.processor != null) billing.processor.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first; only results it does not handle go on to
        // the default handling.
        if (!this.billing.processor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
