/*
 * Keeps one shared SoundPool with click, card and gin sounds and plays them on request.
 * getInstance builds it on the first call from the application context; later calls return the
 * same object whatever context they pass. Each play reads the sound setting at that moment, so
 * turning sound off takes effect at once.
 */
package com.belvivik.ginrummy;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import utils.PreferenceManager;

/* Sound effects of the app; they play only while sound is on in Settings */
public class ScoreboardNavigator {

    private static ScoreboardNavigator instance;
    private SoundPool soundPool;
    private int clickSound, cardSound, ginSound;

    private ScoreboardNavigator(Context context) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
        // load works in the background and returns the ids at once, so a sound played before
        // loading finishes may stay silent.
        clickSound = soundPool.load(context, R.raw.click, 1);
        cardSound = soundPool.load(context, R.raw.card, 1);
        ginSound = soundPool.load(context, R.raw.gin, 1);
    }

    public static ScoreboardNavigator getInstance(Context context) {
        if (instance == null)
            instance = new ScoreboardNavigator(context.getApplicationContext());
        return instance;
    }

    private void play(int soundId) {
        if (PreferenceManager.isSoundEnabled()) {
            // Full volume on both channels, priority 1, no loop and normal speed.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void playClickSound() {
        play(clickSound);
    }

    public void playCardSound() {
        play(cardSound);
    }

    public void playGinSound() {
        play(ginSound);
    }
}
