package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

/**
 * Launcher screen. Holds the ad state every screen shares, preloads the first interstitial and
 * the native ads, then opens MainActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * These static fields are shared by every screen and outlive this activity.
     */
    public static InterstitialAd interstitial;
    public static AdRequest adRequest;
    public static int adCount = 0;
    public static boolean timeCompleted = false;
    public static boolean isopenad = false;
    public static ArrayList<NativeAdHolder> nativeAdsList = new ArrayList<>();
    // Restarted after every shown ad; until it finishes no further ad is shown (30 s apart).
    public static CountDownTimer mCountDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            timeCompleted = true;
        }
    };
    /**
     * getInstance can return null, which is why onCreate checks it before loading any ads.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * Same load as the screens' loadInterstitial: the shared slot holds the ad, or null on failure.
     */
    private void loadInterstitial() {
        // The request is kept in a static field so that other screens can reuse it.
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                getApplicationContext(),
                getString(StringIds.intertitial_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // null tells readers that no interstitial is ready to show.
                        interstitial = null;
                    }
                });
    }

    /**
     * Same load as the screens' refreshAd, but the ad goes into the holder for a later screen.
     */
    private void loadNativeAd(NativeAdHolder adHolder) {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(StringIds.admob_content_unit_id));
        builder.forNativeAd(unifiedNativeAd -> {
            adHolder.setNativeAppAd(unifiedNativeAd);
            // The ad is stored before the loaded flag is set, so anyone who sees the flag also
            // finds the ad.
            adHolder.setNativeAppAdLoaded();
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_splash_screen);

        // Ads are requested only with consent, as on every other screen.
        if (app != null && app.getConsentStatus()) {
            loadInterstitial();
            // A fresh list replaces any holders from an earlier launch. The three holders exist at
            // once, but their ads arrive later and independently of each other.
            nativeAdsList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                NativeAdHolder adHolder = new NativeAdHolder();
                nativeAdsList.add(adHolder);
                loadNativeAd(adHolder);
            }
        }

        // After a fixed 3 s, MainActivity opens whether or not the ads have loaded. finish() keeps
        // the splash screen off the back stack.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            finish();
        }, 3000);
    }
}
