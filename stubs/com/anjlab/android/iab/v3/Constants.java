// Stand-in for anjlab in-app billing's Constants: the one response code the stand-in reports.
package com.anjlab.android.iab.v3;

public class Constants {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
}
