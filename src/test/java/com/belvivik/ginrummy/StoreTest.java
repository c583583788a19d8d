/*
 * Opens Buy_Chips from the lobby's chips label and drives its buy and restore buttons. It checks
 * the chip balance and the ad flag in PreferenceManager, and the messages of the dialogs the store
 * shows. storeFromLobby stops after create so a test can see the loading state, and openStore runs
 * the rest of the lifecycle so prices are shown. Before a tap, BillingProcessor.markPaidForTest
 * marks a product id as paid, and the tests expect one mark to cover only one purchase.
 */
package com.belvivik.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import utils.PreferenceManager;

/** The store, opened from the lobby's chips label. The billing stand-in answers unpaid unless marked paid. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /** Opens the store from the lobby; the activity is created but billing is not ready yet. */
    static ActivityController<Buy_Chips> storeFromLobby() throws Exception {
        DashBoard_1 lobby = StartTest.startLobby();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lobby.findViewById(R.id.chips_text).performClick();
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Buy_Chips.class.getName(), next.getComponent().getClassName());
        // Only create runs, so the loading dialog is up and billing has not reported ready yet.
        return Robolectric.buildActivity(Buy_Chips.class, next).create();
    }

    static Buy_Chips openStore() throws Exception {
        // The idle after visible lets billing setup finish and replace the loading dialog with
        // prices.
        Buy_Chips store = storeFromLobby().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    static void tap(Buy_Chips store, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the 1.5 s double-tap guard
        store.findViewById(id).performClick();
        // Idling after the click lets the purchase flow show its dialog or update the balance
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This requires the dialog to still be showing, so an earlier dismissed dialog cannot
        // satisfy the message check.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void pricesReplacePleaseWait() throws Exception {
        Buy_Chips store = storeFromLobby().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Please Wait", ((TextView) loading.findViewById(R.id.tvLodingText)).getText().toString());
        // A tap before billing is ready is refused with a toast and nothing is bought.
        store.findViewById(R.id.txt_btn_buy1).performClick();
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());

        // Running the queued billing work dismisses the loading dialog and puts prices on the
        // buttons; rewards are shown with thousands separators.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals("$9.99", StartTest.text(store, R.id.txt_btn_buy1));
        assertEquals("$0.99", StartTest.text(store, R.id.txt_btn_buy4));
        assertEquals("$1.99", StartTest.text(store, R.id.txt_btn_buy5));
        assertEquals("500,000", StartTest.text(store, R.id.reward1));
        assertEquals("10,000", StartTest.text(store, R.id.reward4));
    }

    @Test
    public void unpaidPurchaseLeavesChips() throws Exception {
        Buy_Chips store = openStore();
        long chips = PreferenceManager.getChips();
        tap(store, R.id.txt_btn_buy1);
        tap(store, R.id.txt_btn_buy5);
        assertEquals(chips, PreferenceManager.getChips());
        // An unpaid remove-ads purchase leaves ads on, and restore with nothing paid reports no
        // pack.
        assertTrue(PreferenceManager.isAdsEnabled());
        tap(store, R.id.btn_restore);
        assertEquals("You have not purchased any pack", dialogMessage());
    }

    @Test
    public void paidChipPackAddsItsChips() throws Exception {
        Buy_Chips store = openStore();
        long chips = PreferenceManager.getChips();
        // Two products are marked paid; in the checks below button 4 credits PACK_CHIPS[3] and
        // button 3 credits PACK_CHIPS[2].
        BillingProcessor.markPaidForTest("ginrummychipspack1");
        BillingProcessor.markPaidForTest("ginrummychipspack2");
        tap(store, R.id.txt_btn_buy4);
        store.findViewById(R.id.txt_btn_buy3).performClick(); // a second tap at once is ignored
        // Only the first tap counted, because the balance grew by button 4's pack alone.
        assertEquals(chips + BillingHelper.PACK_CHIPS[3], PreferenceManager.getChips());
        tap(store, R.id.txt_btn_buy3);
        assertEquals(chips + BillingHelper.PACK_CHIPS[3] + BillingHelper.PACK_CHIPS[2], PreferenceManager.getChips());
        tap(store, R.id.txt_btn_buy3); // paid once only: the next purchase answers unpaid
        assertEquals(chips + BillingHelper.PACK_CHIPS[3] + BillingHelper.PACK_CHIPS[2], PreferenceManager.getChips());
    }

    @Test
    public void paidRemoveAdsTurnsAdsOff() throws Exception {
        Buy_Chips store = openStore();
        BillingProcessor.markPaidForTest("ginrummyremoveads");
        tap(store, R.id.txt_btn_buy5);
        assertFalse(PreferenceManager.isAdsEnabled());
        tap(store, R.id.txt_btn_buy5);
        // The second remove-ads tap is refused as already bought, and restore then reports the ads
        // removed; the expected texts keep the app's spelling.
        assertEquals("You have allready purchase this package\nPlease Press restore button", dialogMessage());
        tap(store, R.id.btn_restore);
        assertEquals("Remove Ads Successfully", dialogMessage());
        ((ViewGroup) store.findViewById(R.id.title).getParent()).getChildAt(1).performClick(); // close
        assertTrue(store.isFinishing());
    }

    @Test
    public void offlineShowsNoInternet() throws Exception {
        Buy_Chips store = openStore();
        ConnectivityManager cm = (ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected so that no network type reports a
        // connection; the purchase tap must then show the no-internet message and leave chips
        // unchanged.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        long chips = PreferenceManager.getChips();
        tap(store, R.id.txt_btn_buy1);
        assertEquals("Please check your Internet Connection.", dialogMessage());
        assertEquals(chips, PreferenceManager.getChips());
    }
}
