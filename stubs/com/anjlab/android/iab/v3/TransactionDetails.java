// Stand-in for anjlab in-app billing's TransactionDetails: the product and order of a paid purchase.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public final String productId;
    public final String orderId;

    TransactionDetails(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }
}
