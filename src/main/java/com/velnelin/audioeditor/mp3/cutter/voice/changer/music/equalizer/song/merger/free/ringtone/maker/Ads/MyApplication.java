/*
 * Process-wide Application that keeps a static reference to itself, loads the consent preference,
 * and starts the app-open ad manager in onCreate. It also holds two shared values, frame and
 * second, which other screens read and write.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads;

import androidx.multidex.MultiDexApplication;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.consentdialog.ConsentPreference;

public class MyApplication extends MultiDexApplication {
    ConsentPreference consentPreference;
    private static MyApplication instance;
    /**
     * frame starts at -1 and second at 2.0 until a setter changes them.
     */
    int frame = -1;
    private float second = 2.0f;
    private static Openads openads;

    public static MyApplication getInstance() {
        if (instance == null)
            instance = new MyApplication();
        return instance;
    }

    /**
     * Relies on consentPreference, which only onCreate assigns.
     */
    public boolean getConsentStatus(){
        return consentPreference.isConsentGiven();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is stored before Openads is built, so Openads.onStart gets this object from
        // getInstance rather than a fresh one.
        instance = this;
        consentPreference = ConsentPreference.getInstance(this);

        new Openads(this);
    }

    public int getFrame() {
        return frame;
    }

    public float getSecond() {
        return second;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setSecond(float second){
        this.second = second;
    }
}
