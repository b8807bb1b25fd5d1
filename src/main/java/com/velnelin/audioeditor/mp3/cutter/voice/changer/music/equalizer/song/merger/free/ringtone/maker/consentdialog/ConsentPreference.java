/*
 * Reads the user's ad consent from a private preferences file through one shared instance. Only
 * the consent flag is read here, defaulting to false.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.consentdialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's ad consent, kept in SharedPreferences. Until consent is stored it counts as not
 * given.
 */
public class ConsentPreference {
    private static ConsentPreference instance;
    private final SharedPreferences preferences;

    private ConsentPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context.
     */
    public static ConsentPreference getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentPreference(context);
        }
        return instance;
    }

    public boolean isConsentGiven() {
        return preferences.getBoolean("consent_given", false);
    }
}
