package com.belvivik.ginrummy;

import android.os.Handler;

public class PlayScreen2 extends BaseActivity {
    public static Handler handler;
}
