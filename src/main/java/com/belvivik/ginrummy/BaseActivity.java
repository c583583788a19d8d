/*
 * Every screen extending this first initialises PreferenceManager with the application context,
 * then sets up the shared ImageLoader with its default configuration if nothing has yet.
 */
package com.belvivik.ginrummy;

import android.app.Activity;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import utils.PreferenceManager;

/* Base of every screen: prepares the settings store and the image loader */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.init(getApplicationContext());
        // The guard skips setup on later screens, since the loader is one shared instance.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }
}
