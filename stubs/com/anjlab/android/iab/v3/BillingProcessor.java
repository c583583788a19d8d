// Stand-in for anjlab in-app billing's BillingProcessor (no store can be reached here, and there is no key).
// It initialises on the main looper and lists the app's five products with prices. Every purchase
// answers unpaid (cancelled) unless a test has called markPaidForTest for that product.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final String[] PRODUCT_IDS = {"ginrummychipspack1", "ginrummychipspack2", "ginrummychipspack3", "ginrummychipspack4", "ginrummyremoveads"};
    private static final double[] PRICES = {0.99, 2.99, 4.99, 9.99, 1.99};
    private static final Set<String> paidForTest = new HashSet<>();

    private final IBillingHandler handler;
    private boolean released;
    private int orders;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) handler.onBillingInitialized();
        });
    }

    /** Test only: the next purchase of productId answers paid. Nothing in the app calls this. */
    public static void markPaidForTest(String productId) {
        paidForTest.add(productId);
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        for (int i = 0; i < PRODUCT_IDS.length; i++) {
            if (PRODUCT_IDS[i].equals(productId))
                return new SkuDetails(productId, PRICES[i], "$" + PRICES[i]);
        }
        return null;
    }

    public boolean purchase(Activity activity, String productId) {
        if (paidForTest.remove(productId)) {
            handler.onProductPurchased(productId, new TransactionDetails(productId, "stand-in-order-" + (++orders)));
        } else {
            handler.onBillingError(Constants.BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        }
        return true;
    }

    public boolean consumePurchase(String productId) {
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
    }
}
