/*
 * Loads and shows an app-open ad each time the app process comes to the foreground. It registers
 * for activity callbacks to track the current activity and for process lifecycle events. On
 * ON_START, if consent was given, showAdIfAvailable either shows the cached ad or requests one
 * through fetchAd. The load callback stores the ad in appOpenAd, which isAdAvailable checks, and
 * showing clears it and starts the next fetch. Whether a cached ad may show depends on
 * SplashScreenActivity's static timeCompleted and adCount.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.SplashScreenActivity;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.StringIds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class Openads implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApplication myApplication;
    private Activity currentActivity;

    /**
     * Registration happens here, so building one instance in MyApplication.onCreate is enough to
     * receive every activity and process event.
     */
    public Openads(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * A cached ad prevents a second request. Otherwise a new callback is made for each request,
     * and the loaded ad replaces appOpenAd when it arrives. onAdFailedToLoad is not overridden, so
     * after a failure appOpenAd stays null until a later fetch succeeds.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                    }
                };
        AdRequest request = getAdRequest();
        b2load(request);
    }

    private void b2load(AdRequest request) {
        // orientation 1 = portrait
        AppOpenAd.load(myApplication, myApplication.getString(StringIds.admob_openad_id), request, 1,
                loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Without consent, nothing is shown or fetched on this start.
        MyApplication application = MyApplication.getInstance();
        if (application!=null && application.getConsentStatus()){
            showAdIfAvailable();
        }
    }

    /**
     * Every branch that does not show an ad calls fetchAd, so the cache is refilled for the next
     * foreground event.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            appOpenAd = null;
                            isShowingAd = false;
                            SplashScreenActivity.adCount = SplashScreenActivity.adCount + 1;
                            SplashScreenActivity.mCountDownTimer.start();
                            fetchAd();
                        }
                    };
            // An ad shows either on the first showing before the splash timer ends (timeCompleted
            // false, adCount 0) or on later showings after it ends (timeCompleted true, adCount
            // above 0). With timeCompleted false and adCount 1, the ad stays cached, and fetchAd
            // returns at once because one is available.
            if ((!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount==0) || (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount>0)) {
                appOpenAd.show(currentActivity);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            } else {
                fetchAd();
            }
        } else {
            fetchAd();
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The latest started or resumed activity hosts the ad shown by showAdIfAvailable. The
        // field becomes null whenever any activity is destroyed.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
