/*
 * Runs the app's home screen: a grid of audio-tool cards, a side drawer, a native ad slot, and a
 * background download of a promotional JSON file. Each card tap first stores its destination in
 * activity_count and creationClick, then checks the permission set for the running Android
 * version; if anything is missing it requests permissions, and onRequestPermissionsResult later
 * resumes the same action from those two fields. Tool taps that pass go through
 * displayInterstitial, which may show a full-screen ad kept in SplashScreenActivity statics and
 * calls passActivity only once that ad closes or fails, or at once when no ad is due. At start,
 * onCreate sets textfilepathads before starting AdsLinkFetchTask, whose result is written to that
 * file and then parsed by readstorename into the static app_number that the drawer's more-apps
 * entry opens.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.NativeAdHolder;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.ratingbar.RotationRatingBar;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import drawer.DrawerStrings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;
import nl.psdcompany.duonavigationdrawer.widgets.DuoDrawerToggle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all home-screen state in plain fields that click lambdas, permission results, ad callbacks
 * and the fetch task's onPostExecute all read and write; these all run on the main thread, so no
 * locking is used.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Wrapper around the native ad slot; onCreate hides it when offline or when consent is not
     * given, so no empty ad area is shown.
     */
    RelativeLayout adLayout;
    TextView adattrid;
    /**
     * Loading placeholder inside the ad slot; it is hidden once a native ad has been placed in the
     * frame.
     */
    TextView adload;
    /**
     * True when the pending action opens OutputFilesPager and false when it opens a tool;
     * onRequestPermissionsResult reads it to choose where to go after a grant.
     */
    boolean creationClick;
    /**
     * Home-screen cards; each one gets its click listener in onCreate, and each listener sets
     * activity_count before checking permissions.
     */
    CardView mp3_to_video, output, audio_change_speed, audio_fad_in, audio_voice_changer,video_to_mp3,
            audio_volume_booster, equalizer, audio_joiner, audio_mixer, audio_cutter, audio_format;
    /**
     * dialog is replaced on each requestPermission call, and that call's button lambdas dismiss it
     * through this field; load_dialog is built in onCreate with a transparent background and does
     * not close on an outside tap.
     */
    Dialog dialog, load_dialog;
    Animation fadeout;
    /**
     * Photo-picker launcher limited to videos; it is registered in onCreate, launched by the video
     * card, and launched again after a permission grant when activity_count is 12.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickStatusItem;
    RelativeLayout ad_load;
    /**
     * Assigned in onCreate and again in init; both take the same view id.
     */
    private DuoDrawerLayout drawerLayout;
    /**
     * Offline back-press latch: the first press sets it and shows a toast, and a delayed runnable
     * clears it two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Read once, when the activity object is built; displayInterstitial and onCreate both check it
     * for null before asking for consent status.
     */
    MyApplication app = MyApplication.getInstance();

    private String firstname = "PhotoLab";
    /**
     * Absolute path of the cached promotional JSON; onCreate sets it before starting the fetch
     * task, because the task's onPostExecute passes it to writeToFileadds and readstorename.
     */
    public String textfilepathads;
    private int permissiondenied = 0;
    /**
     * Static, so its value outlives this activity instance for as long as the process lives; it
     * stays null until readstorename finds a link, and more_apps does nothing while it is null.
     */
    public static String app_number;
    private Boolean isRegistered = false;
    private NativeAd nativeAd;
    /**
     * Source read by AdsLinkFetchTask; readstorename expects the response to be a JSON object
     * holding a "Playstorename" array.
     */
    String ads_link = "https://storage.example/promo/pramotionaladds.txt?alt=media&token";
    /**
     * activity_count is the destination code: 0 for output and creations, 1 and 3 to 11 for tools
     * that passActivity maps to SelectSongsActivity, and 12 for the video picker.
     */
    int activity_count = 0, permissionval;
    private ActivityResultLauncher<Intent> videoPickerLauncher;

    /**
     * Makes sure a "MyAudio" folder exists under the app's external cache directory; mkdirs also
     * creates any missing parent folders.
     */
    private void createCacheFolder() {

        File dir = getExternalCacheDir();
        File folder = new File(dir,
                "MyAudio");

        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            // When the folder already exists, only its path is printed to standard output, which
            // Android routes to the log.
            System.out.println("kckc" + folder.getAbsolutePath());
        }
    }
    /**
     * Returns true only when there is an active network and it reports itself connected; a null
     * active network (airplane mode, for example) gives false. A true result means a link is up,
     * not that any particular server can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Decides whether a full-screen ad goes in front of the next screen. In every branch that
     * returns normally, passActivity runs exactly once: straight away when no ad is shown, or from
     * the ad callback once a shown ad closes or fails to show.
     */
    private void displayInterstitial() {
        try {
            // isopenad lets one navigation through with no interstitial and is cleared at once, so
            // the next tap goes through the full check.
            if (SplashScreenActivity.isopenad) {
                SplashScreenActivity.isopenad = false;
                passActivity();
            } else {
                if (app != null) {
                    // Without ad consent no interstitial is tried and the user goes straight to
                    // the destination.
                    if (app.getConsentStatus()) {
                        if (SplashScreenActivity.interstitial != null) {

                            // The callback is attached before the show decision is made; when no
                            // show follows, it stays on the ad object and is used whenever that ad
                            // is shown later.
                            SplashScreenActivity.interstitial.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Openads.isShowingAd = false;
                                            // Counting the ad, restarting the shared countdown and
                                            // preloading the next ad all happen before navigation,
                                            // so the next tap can find a ready ad.
                                            SplashScreenActivity.adCount++;
                                            SplashScreenActivity.mCountDownTimer.start();
                                            loadInterstitial();
                                            // Navigation waits until here so the new screen opens
                                            // only after the user has closed the ad.
                                            passActivity();

                                            // Call the next method when the ad is dismissed.
                                        }

                                        // A failed show is handled like a dismissal: counted,
                                        // timer restarted, next ad preloaded and the user moved
                                        // on, so the tap is never lost.
                                        @Override
                                        public void onAdFailedToShowFullScreenContent(
                                                AdError adError) {
                                            // Called when an interstitial ad failed to show.
                                            SplashScreenActivity.adCount++;
                                            SplashScreenActivity.mCountDownTimer.start();
                                            loadInterstitial();
                                            passActivity();

                                        }

                                        // Drops the static reference as soon as the ad is on
                                        // screen, so no later tap can show the same ad again; a
                                        // fresh one comes from loadInterstitial in the callbacks
                                        // above.
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when the interstitial ad is shown.
                                            SplashScreenActivity.interstitial = null;
                                        }
                                    });
                        }
                        // An ad is due only when (timer not completed and adCount is 0) or (timer
                        // completed and adCount above 0). Example: the first tap after launch with
                        // timeCompleted false and adCount 0 shows an ad; after that, adCount is 1
                        // and ads show only while timeCompleted reads true. With timeCompleted
                        // true and adCount 0, or false and adCount 1, the user passes with no ad.
                        if ((SplashScreenActivity.timeCompleted == false
                                && SplashScreenActivity.adCount == 0)
                                || (SplashScreenActivity.timeCompleted == true
                                && SplashScreenActivity.adCount > 0)) {
                            if (SplashScreenActivity.interstitial != null) {
                                // passActivity is not called here; the dismiss or fail callback
                                // does it after the ad.
                                SplashScreenActivity.interstitial.show(this);
                                Openads.isShowingAd = true;

                            } else {
                                // An ad is due but none has loaded yet: start a load for a later
                                // tap and move on now, so the user never waits for the network.
                                loadInterstitial();
                                passActivity();
                            }
                        } else {
                            // No ad is due under the timer and counter rules, so navigate
                            // directly.
                            passActivity();
                        }
                    } else {
                        passActivity();
                    }
                } else {
                    passActivity();
                }
            }
        } catch (Exception e) {
            // Any exception is only printed; the user stays on this screen and the tap has no
            // visible effect.
            e.printStackTrace();
        }

    }

    /**
     * Wires the drawer toggle to the toolbar and attaches listeners to the drawer's menu entries;
     * onCreate calls it last, after the card listeners are set.
     */
    private void init() {

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(ViewIds.drawer);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState sets the icon
        // to match whether the drawer is open right now.
        DuoDrawerToggle drawerToggle = new DuoDrawerToggle(this, drawerLayout, toolbar, DrawerStrings.drawer_open, DrawerStrings.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        drawerLayout.getContentView();
        // The menu entries live inside the drawer's menu view, so they are looked up there and not
        // in the activity's content view.
        View menu_layout = drawerLayout.getMenuView();

        LinearLayout home = menu_layout.findViewById(ViewIds.home);
        LinearLayout rate = menu_layout.findViewById(ViewIds.rate_us);
        LinearLayout share = menu_layout.findViewById(ViewIds.share_app);
        LinearLayout mycreation = menu_layout.findViewById(ViewIds.files);
        LinearLayout more_apps = menu_layout.findViewById(ViewIds.more_apps);


        home.setOnClickListener(view -> {
            drawerLayout.closeDrawer(GravityCompat.START);
        });

        // Behaves like the output card: it marks the pending action as OutputFilesPager and resets
        // activity_count to 0 before the permission check, so a grant resumes the right action.
        mycreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creationClick = true;
                activity_count = 0;
                // Exactly one branch applies on any device, since S_V2 is API 32 and TIRAMISU is
                // API 33. On API 33 and up it needs media-audio, notifications and record-audio;
                // on API 32 and below it needs read storage, write storage and record-audio. If
                // any one of them is missing, requestPermission2 runs.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    // finish() takes this screen off the back stack, so going back from the output
                    // list does not return to it.
                    startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
                    finish();
                }
            }
        });

        share.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The store link is built from this build's own package name, so it always points
                // at the app that is running.
                String playstore = "https://play.google.com/store/apps/details?id=" + getPackageName();

                String shareText = "Check out this awesome Music Editor app :\n" + playstore;
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser lets the user pick any app that accepts plain text; a failure to
                // start it is caught and only printed.
                startActivity(Intent.createChooser(intent, "Share via"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        rate.setOnClickListener(v -> {
            // The drawer is closed before the rating dialog opens, so the dialog does not sit on
            // top of an open menu.
            drawerLayout.closeDrawer(GravityCompat.START);
            try {
                customrateapp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Checks for a network first; offline, a toast is shown and no intent is sent.
                if (isNetworkAvailable(MainActivity.this)) {
                    try {
                        // app_number stays null until the promo JSON has been fetched and parsed,
                        // so a tap that comes before then, or after a failed fetch, does nothing.
                        if (app_number != null) {
                            Uri uri = Uri.parse(app_number);
                            Intent desired_app = new Intent(Intent.ACTION_VIEW);
                            desired_app.setData(uri);
                            startActivity(desired_app);
                        }
                    } catch (Exception e) {
                        if (app_number != null) {
                            Uri uri = Uri.parse(app_number);
                            Intent desired_app = new Intent(Intent.ACTION_VIEW);
                            desired_app.setData(uri);
                            startActivity(desired_app);
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connecion ", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Starts an asynchronous load of a new interstitial into SplashScreenActivity.interstitial;
     * the result arrives later on a callback, so a displayInterstitial call made before then still
     * sees the old or null value.
     */
    private void loadInterstitial() {
        // The new request also replaces the shared SplashScreenActivity.adRequest static.
        SplashScreenActivity.adRequest =
                new AdRequest.Builder().build();
        InterstitialAd.load(
                getApplicationContext(),
                getString(StringIds.intertitial_id),
                SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Storing the ad in the shared static is what lets the next
                        // displayInterstitial call show it.
                        SplashScreenActivity.interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        SplashScreenActivity.interstitial = null;
                    }
                });
    }

    /**
     * Turns activity_count into a screen. Codes 1 and 3 to 11 open SelectSongsActivity with one
     * extra whose key and int value depend on the tool, for example code 5 sends key "FadIn" with
     * value 4 and code 11 sends "AudioCutter" with 10. Code 0 starts nothing.
     */
    private void passActivity() {
        if (activity_count == 1) {
            Intent in = new Intent(MainActivity.this, SelectSongsActivity.class);
            in.putExtra("Audio Format", 1);
            startActivity(in);
        } else if (activity_count == 2) {
            startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
        } else if (activity_count == 3) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("Mp3 To Video", 2);
            startActivity(intent);
        } else if (activity_count == 4) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("Audio Change Speed", 3);
            startActivity(intent);
        } else if (activity_count == 5) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("FadIn", 4);
            startActivity(intent);
        } else if (activity_count == 6) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("VoiceChanger", 5);
            startActivity(intent);
        } else if (activity_count == 7) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("VolumeBooster", 6);
            startActivity(intent);
        } else if (activity_count == 8) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("Equalizer", 7);
            startActivity(intent);
        } else if (activity_count == 9) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("AudioJoiner", 8);
            startActivity(intent);
        } else if (activity_count == 10) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("AudioMixer", 9);
            startActivity(intent);
        } else if (activity_count == 11) {
            Intent intent = new Intent(MainActivity.this, SelectSongsActivity.class);
            intent.putExtra("AudioCutter", 10);
            startActivity(intent);
        } else if (activity_count == 12) {

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            videoPickerLauncher.launch(intent);

        }

    }

    /**
     * Registers each asset view on the NativeAdView, then fills in the text, icon and rating from
     * the ad; after that the ad is bound to the view and the loading placeholder is hidden.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        try {
            // Set the media view.
            adView.setMediaView(adView.findViewById(ViewIds.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(ViewIds.ad_headline));
            adView.setBodyView(adView.findViewById(ViewIds.ad_body));
            adView.setCallToActionView(adView.findViewById(ViewIds.ad_call_to_action));
            adView.setIconView(adView.findViewById(ViewIds.ad_app_icon));
            adView.setPriceView(adView.findViewById(ViewIds.ad_price));
            adView.setStarRatingView(adView.findViewById(ViewIds.ad_stars));
            adView.setStoreView(adView.findViewById(ViewIds.ad_store));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing body is made INVISIBLE rather than GONE, so it keeps its space and the
            // layout does not shift; price, store, rating and call-to-action follow the same rule.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Only the icon uses GONE, so a missing icon gives its space back to the views beside
            // it.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd);
            // Hides the loading text once the view is filled; this also covers the preloaded-ad
            // path through showUnifiedNativeAd.
            adload.setVisibility(View.GONE);
        } catch (Exception e) {
            // A cast or lookup failure is only printed; the slot then keeps whatever it showed
            // before.
            e.printStackTrace();
        }


    }

    /**
     * Requests a fresh native ad for the given frame; the listener runs once an ad arrives, and
     * nothing is shown if the load fails.
     */
    private void refreshAd(FrameLayout frameLayout) {
        NativeAd.OnNativeAdLoadedListener unifiedNativeAdLoth = unifiedNativeAd -> {
            // Release the previously shown ad before replacing it.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            // Keeping the new ad in the field is what lets the next load destroy it in turn.
            nativeAd = unifiedNativeAd;
            // The root of ad_unified is cast straight to NativeAdView here; no parent is passed to
            // inflate, so the view is attached only when it is added to the frame below.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutIds.ad_unified, null);
            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            // Clearing the frame first means it only ever holds the latest ad view.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            adload.setVisibility(View.GONE);

        };


        // The application context is used for the loader, so a load still in flight does not keep
        // a reference to this activity.
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(StringIds.admob_content_unit_id));
        builder.forNativeAd(unifiedNativeAdLoth);

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Runs after a permission request was denied. If the system would show no rationale for any of
     * the permissions, which usually means the user chose not to be asked again, the settings
     * dialog opens; otherwise a custom explainer dialog offers to ask again.
     */
    @SuppressLint("SetTextI18n")
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // On API 33 and up, the settings route is taken only when none of the three
            // permissions would show a rationale.
            if (!shouldShowRequestPermissionRationale(permission.READ_MEDIA_AUDIO)
                    && !shouldShowRequestPermissionRationale(permission.POST_NOTIFICATIONS)
                    && !shouldShowRequestPermissionRationale(permission.RECORD_AUDIO)) {

                openAppPermissionSettings();

            } else {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutIds.permission_notnow_continue);
                dialog.setCanceledOnTouchOutside(true);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Copies the window's current attributes and changes only the width, so the
                    // dialog fills the screen width and keeps its other settings.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(lp);
                }

                Button negativeButton = dialog.findViewById(ViewIds.gallery_negative_button_dialog);
                Button positiveButton = dialog.findViewById(ViewIds.gallery_positive_button_dialog);

                TextView notification_txt = dialog.findViewById(ViewIds.notification_txt);
                TextView notification_msg = dialog.findViewById(ViewIds.notification_msg);

                // The notification texts are shown only on this branch, because POST_NOTIFICATIONS
                // is requested only on API 33 and up.
                notification_txt.setVisibility(View.VISIBLE);
                notification_msg.setVisibility(View.VISIBLE);

                negativeButton.setOnClickListener(view -> dialog.dismiss());
                positiveButton.setOnClickListener(view -> {
                    // Request code 0 is used for every request; onRequestPermissionsResult does
                    // not look at the code, only at the SDK level and the results.
                    requestPermissions(new String[]{permission.READ_MEDIA_AUDIO, permission.POST_NOTIFICATIONS, permission.RECORD_AUDIO}, 0);
                    dialog.dismiss();
                });
                dialog.show();
            }
        } else {

            // On older versions the rationale check looks at write storage and record-audio, the
            // two permissions this branch asks for again.
            if (!shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE)
                    && !shouldShowRequestPermissionRationale(permission.RECORD_AUDIO)) {

                openAppPermissionSettings();
            } else {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(LayoutIds.permission_notnow_continue);
                dialog.setCanceledOnTouchOutside(true);

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(lp);
                }
                Button negativeButton = dialog.findViewById(ViewIds.gallery_negative_button_dialog);
                Button positiveButton = dialog.findViewById(ViewIds.gallery_positive_button_dialog);

                TextView notification_txt = dialog.findViewById(ViewIds.notification_txt);
                TextView notification_msg = dialog.findViewById(ViewIds.notification_msg);

                // The notification texts are hidden here because notification permission is not
                // part of the request on these versions.
                notification_txt.setVisibility(View.GONE);
                notification_msg.setVisibility(View.GONE);

                negativeButton.setOnClickListener(view -> dialog.dismiss());
                positiveButton.setOnClickListener(view -> {
                    // The result comes back through onRequestPermissionsResult, which uses the
                    // unchanged activity_count and creationClick to resume the pending action.
                    requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.RECORD_AUDIO}, 0);
                    dialog.dismiss();
                });

                dialog.show();
            }

        }
    }

    /**
     * Requests the version-specific permission set if any part of it is missing. Both branches use
     * request code 0, and the system sends the outcome to onRequestPermissionsResult.
     */
    private void requestPermission2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                if (ContextCompat.checkSelfPermission(this, permission.READ_MEDIA_AUDIO)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, permission.POST_NOTIFICATIONS)
                                != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                    // The array order is fixed (media-audio, notifications, record-audio), and
                    // onRequestPermissionsResult reads grantResults by position in that same
                    // order.
                    requestPermissions(new String[]{permission.READ_MEDIA_AUDIO, permission.POST_NOTIFICATIONS, permission.RECORD_AUDIO}, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                    // Two permissions only, so on these versions onRequestPermissionsResult checks
                    // grantResults at indexes 0 and 1.
                    requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.RECORD_AUDIO}, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces the cached promo file with the downloaded text: it creates the parent folders,
     * deletes any old file, then writes the new bytes. Errors are printed and leave the old state
     * as it was.
     */
    private void writeToFileadds(String json) {
        FileOutputStream outputStream = null;
        try {
            File file = new File(textfilepathads);
            File parent = file.getParentFile();
            // getParentFile is the .PromoCache folder built in onCreate, so it is never null for
            // this path; mkdirs does nothing if the folder exists.
            parent.mkdirs();

            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            outputStream.write(json.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file handle is released even when the write
            // fails.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a full-screen rating dialog. What happens on "yes" depends on the number of stars: 1
     * to 3 open the private feedback form, 4 or 5 open the store page, and 0 shows a custom toast
     * and leaves the dialog open.
     */
    public void customrateapp() {
        try {
            // A fullscreen no-title theme, plus MATCH_PARENT layout and a transparent background,
            // lets the custom layout cover the whole screen.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(LayoutIds.rate_launch);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

            LinearLayout yes = dialog.findViewById(ViewIds.yes);
            LinearLayout no = dialog.findViewById(ViewIds.no);
            RotationRatingBar rotationRatingBar = dialog.findViewById(ViewIds.rotationratingbar_main);

            yes.setOnClickListener(v -> {

                // Ratings are compared with exact equality, so a value between whole stars, such
                // as 3.5, matches no branch and the tap does nothing.
                if (rotationRatingBar.getRating() == 1 || rotationRatingBar.getRating() == 2 ||
                        rotationRatingBar.getRating() == 3) {
                    dialog.dismiss();
                    feedback();
                } else if (rotationRatingBar.getRating() == 4) {
                    dialog.dismiss();
                    try {
                        // The market scheme opens the store app directly; if no app handles it,
                        // the exception falls through to the web link in the catch.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    } catch (Exception e) {
                        // Web fallback with the same package name, opened in whatever app handles
                        // https links.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }
                } else if (rotationRatingBar.getRating() == 5) {
                    dialog.dismiss();
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    }
                } else if (rotationRatingBar.getRating() == 0) {
                    // After a zero-star tap the dialog can no longer be closed with back, only
                    // with the "no" button, and this stays so for the rest of its life.
                    dialog.setCancelable(false);
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(LayoutIds.toast,
                            (ViewGroup) findViewById(ViewIds.toast_layout_root));

                    // Toast.setView with a custom layout shows the inflated view in the middle of
                    // the screen, centred vertically.
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            });

            no.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a feedback form that cannot be cancelled; its two buttons play a bounce animation
     * first and act only when that animation ends.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void feedback() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        ViewGroup viewGroup = findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(MainActivity.this).inflate(LayoutIds.ratefeedback, null, false);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        // Not cancelable, so back and outside taps are ignored; only the cancel text or a
        // successful send closes it.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Two separate Animation objects are loaded so each button's end listener is attached to
        // its own animation and one button's click never sets off the other's action.
        final Animation grow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        final Animation grow1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

        CardView buttonOk = dialogView.findViewById(ViewIds.buttonOk);
        TextView text = dialogView.findViewById(ViewIds.cancel);
        EditText userreview = dialogView.findViewById(ViewIds.userreview);
        userreview.setHint("Suggest us what went wrong and we'll work on it...");

        // Clears the hint on the first touch; returning false lets the EditText still handle the
        // touch itself, so it takes focus and places the cursor as usual.
        userreview.setOnTouchListener((view, motionEvent) -> {
            userreview.setHint("");
            return false;
        });

        text.setOnClickListener(v -> {
            // The listener is set right after startAnimation; the animation only begins on the
            // next frame, so onAnimationEnd still reaches it.
            text.startAnimation(grow);
            grow.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alertDialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });

        buttonOk.setOnClickListener(v -> {
            buttonOk.startAnimation(grow1);
            grow1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Leading and trailing spaces are trimmed first, so input made only of spaces
                    // counts as empty and shows the reminder toast.
                    String userreview1 = userreview.getText().toString().trim();
                    if (userreview1.matches("")) {
                        Toast.makeText(MainActivity.this, "Please write feedback..", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // EXTRA_EMAIL must be a String array, even for a single recipient.
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT,
                                    getString(StringIds.app_name));
                            // The user's text is followed by a fixed thank-you line, and the app
                            // name goes in the subject.
                            intent.putExtra(Intent.EXTRA_TEXT, userreview1 + " , " + "Thank you for your feedback...");
                            intent.setType("text/html");
                            // setPackage limits the send intent to one mail app package, so other
                            // apps that accept ACTION_SEND do not take it.
                            intent.setPackage("com.google.android.gm");
                            startActivity(Intent.createChooser(intent, "Send mail"));
                            // The dialog closes only after the chooser has been started, so a
                            // failed start leaves the typed feedback in place.
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });

        alertDialog.show();
        // The width is applied after show(), so it is not replaced by the default width the dialog
        // window gets when shown.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * When online, back opens ExitAddsActivity instead of closing this screen; offline, a second
     * back within two seconds closes it.
     */
    @Override
    public void onBackPressed() {
        if (isNetworkAvailable(this)) {
            // Online, super is never called, so this screen stays on the back stack under
            // ExitAddsActivity.
            startActivity(new Intent(getApplicationContext(), ExitAddsActivity.class));
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
            // Posts the reset on the main looper after 2000 ms. Example: back at 0 s shows the
            // toast, back at 1.5 s closes the screen, but a second press at 2.5 s only shows the
            // toast again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }


    }

    /**
     * Builds the screen: it sets the layout and cache folder, starts the promo fetch, fills the ad
     * slot, prepares the loading dialog, attaches a listener to each card, registers the video
     * picker, and finally runs init for the drawer menu. All of this is inside one try, so an
     * exception part way through leaves the later steps undone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(LayoutIds.activity_main);
            createCacheFolder();
            String rootPath = getFilesDir().getPath();
            // Gives a path such as <internal files dir>/.PromoCache/pramotionaladds.txt; it must
            // be set before the task below can finish and write to it.
            textfilepathads = rootPath + File.separator + ".PromoCache" + File.separator + "pramotionaladds.txt";

            if (isNetworkAvailable(this)) {
                try {
                    // The download runs on a background thread; the file is written and parsed
                    // later in onPostExecute, so app_number is not ready while onCreate is still
                    // running.
                    new AdsLinkFetchTask(ads_link).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adLayout = findViewById(ViewIds.add_layout);
            adattrid = findViewById(ViewIds.adattrid);
            adload = findViewById(ViewIds.adload);
            FrameLayout frameLayout = findViewById(ViewIds.fl_adplaceholder);
            if (isNetworkAvailable(this)) {

                // Ads are tried only with network and consent; otherwise the whole ad container is
                // hidden.
                if (app != null && app.getConsentStatus()) {
                    if (SplashScreenActivity.nativeAdsList != null && SplashScreenActivity.nativeAdsList.size() > 0) {
                        // Picks one preloaded holder at random, for example an index from 0 to 2
                        // when the list has three holders, so different visits can show different
                        // preloaded ads.
                        NativeAdHolder adHolder = SplashScreenActivity.nativeAdsList.get(new Random().nextInt(SplashScreenActivity.nativeAdsList.size()));
                        if (adHolder.isNativeAppAdLoaded()) {
                            adload.setVisibility(View.GONE);
                            // A preloaded ad is shown at once without a new network request; the
                            // placeholder is hidden first.
                            showUnifiedNativeAd(frameLayout, adHolder.getUnifiedNativeAppAd());

                        } else {
                            // The chosen holder has no ad ready, so a new one is requested; other
                            // holders in the list are not tried.
                            refreshAd(frameLayout);
                        }
                    } else {
                        refreshAd(frameLayout);
                    }
                } else {
                    adLayout.setVisibility(View.GONE);
                }

            } else {
                adLayout.setVisibility(View.GONE);
            }

            // The loading dialog is set up once here so it can be reused.
            load_dialog = new Dialog(this);
            load_dialog.setContentView(LayoutIds.loading_dilaog);
            load_dialog.setCanceledOnTouchOutside(false);

            load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mp3_to_video = findViewById(ViewIds.mp3_to_video);

            output = findViewById(ViewIds.output);

            audio_change_speed = findViewById(ViewIds.audio_change_speed);

            audio_fad_in = findViewById(ViewIds.audio_fad_in);

            audio_voice_changer = findViewById(ViewIds.audio_voice_changer);

            audio_volume_booster = findViewById(ViewIds.audio_volume_booster);

            equalizer = findViewById(ViewIds.equalizer);

            audio_joiner = findViewById(ViewIds.audio_joiner);

            audio_mixer = findViewById(ViewIds.audio_mixer);

            audio_format = findViewById(ViewIds.audio_format);

            video_to_mp3 = findViewById(ViewIds.video_to_mp3);


            audio_cutter = findViewById(ViewIds.audio_cutter);

            drawerLayout = findViewById(ViewIds.drawer);
            ad_load = findViewById(ViewIds.ad_lay);
            Toolbar toolbar = findViewById(ViewIds.toolbar);
            setSupportActionBar(toolbar);

            // Sets up the drawer toggle; init later does the same setup again with the same views.
            DuoDrawerToggle drawerToggle = new DuoDrawerToggle(this, drawerLayout, toolbar, DrawerStrings.drawer_open, DrawerStrings.drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.syncState();
            LottieAnimationView lottieAnimationView_main_graph = findViewById(ViewIds.folder_button);
            // The animated folder button acts like the output card: on grant it opens
            // OutputFilesPager and finishes this screen.
            lottieAnimationView_main_graph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    creationClick = true;
                    activity_count = 0;
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                    != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                            != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                            != PackageManager.PERMISSION_GRANTED)

                    )
                            || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                            (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                            != PackageManager.PERMISSION_GRANTED))) {
                        permissionval = 0;
                        requestPermission2();
                    } else {
                        startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
                        finish();
                    }
                }
            });


            // Format-conversion card: code 1, which passActivity sends as key "Audio Format" with
            // value 1.
            audio_format.setOnClickListener(v -> {
                // Both fields are set before the permission check because a grant resumes the
                // action from them, not from the card that was tapped.
                activity_count = 1;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    // All permissions are present, so the interstitial decision runs; passActivity
                    // follows once any ad is done.
                    displayInterstitial();
                }
            });

            // Unlike the tool cards, this one skips the interstitial and opens the output list
            // directly when permissions are present.
            output.setOnClickListener(v -> {
                creationClick = true;
                activity_count = 0;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
                    finish();
                }
            });

            // Code 3, sent by passActivity as key "Mp3 To Video" with value 2.
            mp3_to_video.setOnClickListener(v -> {
                activity_count = 3;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 4, sent as key "Audio Change Speed" with value 3.
            audio_change_speed.setOnClickListener(v -> {
                activity_count = 4;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 5, sent as key "FadIn" with value 4.
            audio_fad_in.setOnClickListener(v -> {
                activity_count = 5;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 6, sent as key "VoiceChanger" with value 5.
            audio_voice_changer.setOnClickListener(v -> {
                activity_count = 6;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 7, sent as key "VolumeBooster" with value 6.
            audio_volume_booster.setOnClickListener(v -> {
                activity_count = 7;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 8, sent as key "Equalizer" with value 7.
            equalizer.setOnClickListener(v -> {
                activity_count = 8;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 9, sent as key "AudioJoiner" with value 8.
            audio_joiner.setOnClickListener(v -> {
                activity_count = 9;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 10, sent as key "AudioMixer" with value 9.
            audio_mixer.setOnClickListener(v -> {
                activity_count = 10;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });

            // Code 11, sent as key "AudioCutter" with value 10.
            audio_cutter.setOnClickListener(v -> {
                activity_count = 11;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    displayInterstitial();
                }
            });


            // Registered in onCreate because activity-result launchers must be registered before
            // the activity reaches STARTED; registering later throws.
            pickStatusItem = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // The picker returns null when the user backs out, and then nothing happens.
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: " + uri);
                    Intent intent = new Intent(MainActivity.this, VideoToMp3Activity.class);
                    // The Uri goes as a Parcelable extra under the key "video".
                    intent.putExtra("video", uri);
                    startActivity(intent);
                }
            });
            video_to_mp3.setOnClickListener(v -> {

                // Code 12 tells onRequestPermissionsResult to open the picker again after a grant,
                // rather than showing an interstitial.
                activity_count = 12;
                creationClick = false;
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_MEDIA_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED)

                )
                        || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                        (ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(getApplicationContext(), permission.RECORD_AUDIO)
                                        != PackageManager.PERMISSION_GRANTED))) {
                    permissionval = 0;
                    requestPermission2();
                } else {
                    // With permissions present the picker opens straight away, with no
                    // interstitial before it.
                    pickStatusItem.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
                }

            });
            // Runs last, so the drawer menu is wired only if everything above succeeded.
            init();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resumes or retries the action from the tap that asked for permissions. On full grant: code
     * 12 opens the video picker, creationClick opens OutputFilesPager without finishing this
     * screen, and anything else goes through displayInterstitial. On denial it falls back to
     * requestPermission, which explains the need again or points to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Indexes 0 to 2 follow the order of the three-permission request arrays, so all three
            // must be granted; an empty result, as when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                if (activity_count == 12) {
                    pickStatusItem.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
                } else {
                    if (creationClick) {
                        startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
                    } else {
                        displayInterstitial();
                    }
                }
            } else {

                // Above UPSIDE_DOWN_CAKE, a partial denial also falls back to requestPermission.
                // The loop only continues when READ_MEDIA_IMAGES appears in the result and was granted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                try {
                                    if (activity_count == 12) {
                                        pickStatusItem.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
                                    } else {
                                        if (creationClick) {
                                            startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
                                        } else {
                                            displayInterstitial();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs after the loop even when the loop has already resumed an action, so the
                    // explainer or settings dialog can appear on top of it.
                    requestPermission();
                } else {
                    requestPermission();
                }
            }
        } else {
            // Two results, write storage then record-audio, matching the request arrays for
            // versions below API 33.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (activity_count == 12) {
                    pickStatusItem.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
                } else {
                    if (creationClick) {
                        startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
                    } else {
                        displayInterstitial();
                    }
                }

            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];
                        if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                                try {
                                    if (activity_count == 12) {
                                        pickStatusItem.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE).build());
                                    } else {
                                        if (creationClick) {
                                            startActivity(new Intent(MainActivity.this, OutputFilesPager.class));
                                        } else {
                                            displayInterstitial();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // On these versions a denial leads to requestPermission, which either shows
                    // the explainer with a re-request or sends the user to system settings.
                    requestPermission();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Offers to open this app's system settings page, where the user can grant permissions by
     * hand; a grant made there is seen the next time a card's permission check runs.
     */
    public void openAppPermissionSettings() {
        final Dialog dialog;
        final Button open_settings, cancel_settings;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.permission_allow_dialog);

        // Assumes the dialog has a window, as it does once setContentView has run; a transparent
        // background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(lp);

        open_settings = dialog.findViewById(ViewIds.open_settings);
        cancel_settings = dialog.findViewById(ViewIds.cancel_settings);

        dialog.show();

        open_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The "package" scheme with this app's package name opens the details page for
                // this app, not the general settings list.
                Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(in);
            }
        });
        cancel_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Loads the cached promo file and sets app_number from it. Lines are joined back together with
     * '\n', parsed as one JSON object, and every element of its "Playstorename" array overwrites
     * app_number in turn. Any read or parse error leaves app_number unchanged.
     */
    public void readstorename() {
        try {
            File myFile = new File(textfilepathads);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(myFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                // The newline that readLine strips is put back; JSON parsing ignores it, so the
                // parsed result is the same as the original text.
                text.append('\n');
            }
            br.close();
            String jsonString = text.toString();
            JSONObject jsonObject = new JSONObject(jsonString);

            JSONArray jsonArray;

            jsonArray = jsonObject.getJSONArray("Playstorename");

            // The last element wins: with
            // [{"app_play_store_link":"a"},{"app_play_store_link":"b"}], app_number ends as "b";
            // an empty array leaves it unchanged.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject explrObject = jsonArray.getJSONObject(i);
                app_number = explrObject.getString("app_play_store_link");

            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts an ad that was already loaded into the frame, with no network request: it inflates the
     * ad layout, finds the NativeAdView inside it, fills it, and swaps it in as the frame's only
     * child.
     */
    public void showUnifiedNativeAd(FrameLayout frameLayout, NativeAd nativeAd) {
        try {
            // Inflate a layout and add it to the parent ViewGroup.
            LayoutInflater inflater = (LayoutInflater) getLayoutInflater();

            // Locate the view that will hold the unified native ad.
            View adView = inflater.inflate(LayoutIds.ad_unified, null);


            try {


                // Here the NativeAdView is found by id inside the inflated layout, and the whole
                // inflated view is added to the frame.
                NativeAdView nativead = adView.findViewById(ViewIds.ad);
                populateUnifiedNativeAdView(
                        nativeAd, nativead);

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                // Asks for a redraw so the newly added ad view appears right away.
                frameLayout.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the promo JSON off the main thread and hands it to onPostExecute on the main
     * thread, which caches it to disk and then parses it.
     */
    private class AdsLinkFetchTask extends AsyncTask<String, Void, String> {
        /**
         * Kept as a field so the finally block can disconnect the connection opened inside the
         * try.
         */
        private HttpURLConnection urlConnection;
        String link;

        AdsLinkFetchTask(String link) {
            this.link = link;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL(link);
                urlConnection = (HttpURLConnection) url.openConnection();
                // The connect timeout is 10 seconds; reading the response has no timeout of its
                // own here.
                urlConnection.setConnectTimeout(10000);
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator; JSON does not depend on line breaks, so
                    // the parsed result is the same.
                    result.append(line);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                urlConnection.disconnect();
            }
            // On any error, whatever was read so far is returned, which may be an empty string.
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty result skips both steps, so any earlier cached file stays as it is and
            // app_number keeps its current value.
            if (!result.isEmpty()) {
                try {
                    // The order matters: the file is written first, so readstorename reads the
                    // text that was just downloaded.
                    writeToFileadds(result);
                    readstorename();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
