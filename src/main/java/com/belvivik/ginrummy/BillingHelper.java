/*
 * Wraps a BillingProcessor created in init, with this object as the receiver of all billing
 * callbacks. Once billing starts it fetches a price string for every product into AppHelper.prices
 * and signals Buy_Chips. Remove-ads purchases switch ad settings off; chip packs add their chips
 * and are consumed. Every purchase is logged with its price and order id.
 */
package com.belvivik.ginrummy;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import utils.AppHelper;
import utils.PreferenceManager;

/* In-app billing for Buy_Chips: prices when ready (1004), 1005 when billing fails to start, paid purchases. */
public class BillingHelper implements BillingProcessor.IBillingHandler {

    /* products in button order: txt_btn_buy1..txt_btn_buy5 */
    public static final String[] PRODUCTS = {"ginrummychipspack4", "ginrummychipspack3", "ginrummychipspack2", "ginrummychipspack1", "ginrummyremoveads"};
    /* chips of the four packs, in the same order (labels reward1..reward4) */
    public static final long[] PACK_CHIPS = {500000L, 150000L, 50000L, 10000L};

    /**
     * Set only by onBillingInitialized; onBillingError reads it to tell a failed start from a
     * later error.
     */
    public boolean initialized = false;
    public BillingProcessor processor;

    /**
     * Must run before any callback, because the callbacks read processor.
     */
    public void init(Activity activity) {
        processor = new BillingProcessor(activity, null, this);
    }

    @Override
    public void onBillingInitialized() {
        initialized = true;
        // One price per PRODUCTS entry in the same order; a product without listing details gets
        // "".
        String[] prices = new String[PRODUCTS.length];
        for (int i = 0; i < PRODUCTS.length; i++) {
            SkuDetails details = processor.getPurchaseListingDetails(PRODUCTS[i]);
            prices[i] = details != null ? details.priceText : "";
        }
        AppHelper.getInstance().prices = prices;
        if (Buy_Chips.handler != null)
            Buy_Chips.handler.sendEmptyMessage(1004);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // a cancelled purchase comes here too; only a failed start has the "Please Wait" dialog to close
        if (!initialized && Buy_Chips.handler != null)
            Buy_Chips.handler.sendEmptyMessage(1005);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        float price = processor.getPurchaseListingDetails(productId).priceValue.floatValue();
        // Remove-ads is not consumed; it turns ads off, zeroes the ad counter and marks ads
        // removed.
        if (productId.equals("ginrummyremoveads")) {
            PreferenceManager.setAdsEnabled(false);
            PreferenceManager.setAdCounter(0);
            PreferenceManager.setAdsRemoved(1);
            AppHelper.getInstance().logPurchase(price, productId, details.orderId, "Remove Ads");
            return;
        }
        // PACK_CHIPS[i] pays for PRODUCTS[i], so only the first four products give chips;
        // "ginrummychipspack2" is index 2 and adds 50000.
        for (int i = 0; i < PACK_CHIPS.length; i++) {
            if (PRODUCTS[i].equals(productId)) {
                PreferenceManager.setChips(PreferenceManager.getChips() + PACK_CHIPS[i]);
                // Consuming the pack lets the same product be bought again.
                processor.consumePurchase(productId);
                AppHelper.getInstance().logPurchase(price, productId, details.orderId, "Chips");
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }
}
