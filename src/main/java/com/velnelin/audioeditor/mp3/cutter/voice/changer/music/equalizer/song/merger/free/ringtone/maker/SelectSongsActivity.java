/*
 * Lets the user pick audio entries from the device media store and hands their file paths to a
 * follow-up screen. onCreate reads a set of integer extras and keeps the first nonzero one in
 * value. It then builds the dialogs, loads a banner when the network and consent checks pass,
 * queries audio rows and feeds the cursor to SongSelectionAdapter. When value is 8 or 9, the next
 * button checks how many rows are checked and starts AudioMergeActivity or AudioMixerActivity with
 * song1..songN extras. The interstitial helpers share static ad state held on SplashScreenActivity
 * and finish in passActivity, which rebuilds those intents from the stored song fields.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.SongSelectionAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.Openads;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass.NetworkUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectSongsActivity extends AppCompatActivity implements SongSelectionAdapter.OnCheckedPositionsListener {

    RelativeLayout ad_load;
    RecyclerView recyclerView;
    /**
     * Built as an empty list in onCreate and cleared on back press in modes 8 and 9; the shown
     * code adds nothing to it.
     */
    List<Integer> selectedPaths;
    List<String> songs;
    /**
     * Result of the media store query in onCreate; it is handed to the adapter, and this class
     * never closes it.
     */
    Cursor song_cursor;
    Toolbar toolbar;
    TextView toolbar_title;
    static final boolean tool_bar_top =true;
    /**
     * One slot per launch extra read in onCreate; only the first nonzero one, checked in the order
     * of the if/else chain, decides value.
     */
    int cutter,mp3toVideo,audioSpeed ,voice ,fad_in ,equalizer,volume,audio_cutter,audio_joiner,audio_mixer;
    /**
     * What SongSelectionAdapter.getAudioPaths returned; set only when the joiner or mixer extra is
     * nonzero, and indexed by the entries of checkedPositions.
     */
    ArrayList<String> audioPaths;
    /**
     * What the adapter's getCheckedPositions returned; its size drives the checks in the next
     * button handler, and its entries are indexes into audioPaths.
     */
    ArrayList<Integer> checkedPositions;
    /**
     * Mode chosen at launch; 8 and 9 switch on the next button, the check callback dialogs and the
     * merge or mixer navigation, and 0 means no extra was nonzero.
     */
    int value;
    Dialog mDialog,dialog,error_dg;
    Dialog load_dialog;
    /**
     * song1..song5 hold the paths picked on the last next press; passActivity reads them again, so
     * they must be set before it runs.
     */
    String tool_bar_name,song1,song2,song3,song4,song5,outputFile;
    Button next_button;
    MyApplication app;
    public SelectSongsActivity() {
        // Fetched once at construction; every later use checks it for null before asking for
        // consent status.
        this.app = MyApplication.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_songs);
        Intent intent = getIntent();

        // Each extra defaults to 0 when absent, which the chain below treats as not requested.
        cutter = intent.getIntExtra("Audio Format", 0);
        mp3toVideo  = intent.getIntExtra("Mp3 To Video", 0);
        audioSpeed = intent.getIntExtra("Audio Change Speed", 0);
        fad_in   = intent.getIntExtra("FadIn", 0);
        voice  = intent.getIntExtra("VoiceChanger", 0);
        volume  = intent.getIntExtra("VolumeBooster", 0);
        equalizer  = intent.getIntExtra("Equalizer", 0);
        audio_joiner  = intent.getIntExtra("AudioJoiner", 0);
        audio_mixer  = intent.getIntExtra("AudioMixer", 0);
        audio_cutter  = intent.getIntExtra("AudioCutter", 0);

        next_button=findViewById(R.id.next_button);
        toolbar_title = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recyclerView_Songs);

        ad_load=findViewById(R.id.ad_lay);
        // The banner is loaded only when the network is up and consent is granted; otherwise the
        // ad container is hidden so it takes no space.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            if(app !=null && app.getConsentStatus()){

                loadbanner();
                ad_load.setVisibility(View.VISIBLE);
            }
            else {
                ad_load.setVisibility(View.GONE);

            }
        }
        else {
            ad_load.setVisibility(View.GONE);

        }


        // Shown when more items are checked than the chosen mode accepts; touches outside do not
        // close it, and its OK button closes it.
        mDialog = new Dialog(this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.merge_dilaog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown when fewer than two items are checked on next.
        error_dg = new Dialog(this);
        error_dg.setContentView(R.layout.error_dialog_2);
        error_dg.setCanceledOnTouchOutside(false);
        error_dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full-screen wait dialog shown just before a follow-up screen starts; it cannot be
        // cancelled by the user, and in the shown code onResume is the only place it is dismissed.
        load_dialog =  new Dialog(this, android.R.style.Theme_Light);

        load_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        load_dialog.setContentView(R.layout.loading_dialog_2);
        load_dialog.setCanceledOnTouchOutside(false);
        load_dialog.setCancelable(false);
        load_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        songs = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        // First nonzero extra wins: for example, with "Audio Format" at 0 and "AudioJoiner" at 8,
        // the chain falls through to the joiner branch, so value becomes 8. If all extras are 0,
        // value stays 0 and tool_bar_name stays null.
        if (cutter != 0) {
            tool_bar_name = "Audio Format";
            value = cutter;
        }else if (mp3toVideo != 0) {
            tool_bar_name = "mp3ToMp4";
            value = mp3toVideo;
        }else if (audioSpeed   != 0) {
            tool_bar_name = "Audio Change Speed";
            value = audioSpeed;
        } else if (fad_in   != 0) {
            tool_bar_name = "Audio FadIn";
            value = fad_in;
        } else if (voice  != 0) {
            tool_bar_name = "Voice Changer";
            value = voice;
        } else if (volume  != 0) {
            tool_bar_name = "Volume Booster";
            value = volume;
        } else if ( equalizer != 0) {
            tool_bar_name = "Volume Equalizer";
            value = equalizer;
        } else if ( audio_joiner != 0) {
            tool_bar_name = "Audio Joiner";
            value = audio_joiner;
        } else if ( audio_mixer != 0) {
            tool_bar_name = "Audio Mixer";
            value = audio_mixer;
        } else if ( audio_cutter != 0) {
            tool_bar_name = "Audio Cutter";
            value = audio_cutter;
        }

        toolbar = findViewById(R.id.toolbar);

        TextView tv =toolbar.findViewById(R.id.toolbar_title);
        // The visible title is always the select_audio string, whichever branch above ran.
        tv.setText(R.string.select_audio);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        // Shows the up arrow; the navigation listener below routes it through onBackPressed so the
        // mode 8 and 9 clean-up there also runs.
        ab.setDisplayHomeAsUpEnabled(tool_bar_top);
        ab.setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });





        recyclerView.setHasFixedSize(true);
        // Keeps up to 1000 off-screen row views cached, trading memory for less rebinding while
        // scrolling long song lists.
        recyclerView.setItemViewCacheSize(1000);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);


        final String[] Audio_Projection = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.DISPLAY_NAME

        };

        // Skips rows whose duration is zero or below.
        final String Audio_Selection =
                MediaStore.Audio.Media.DURATION + " > 0";

        // Sorts by file display name, ignoring case, so the adapter gets rows in that order.
        final String Audio_Sort =
                MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC";

        ContentResolver audioContentResolver = getApplicationContext().getContentResolver();

        song_cursor = audioContentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                Audio_Projection,
                Audio_Selection,
                null,
                Audio_Sort);


        // Plain mode: the adapter gets the cursor and value but no listener, and audioPaths and
        // checkedPositions stay null.
        if (audio_joiner == 0 && audio_mixer==0) {
            recyclerView.setAdapter(new SongSelectionAdapter(this.getApplicationContext(), song_cursor, value));
        }
        else if (audio_joiner != 0) {
            SongSelectionAdapter adapter=new SongSelectionAdapter(this.getApplicationContext(),song_cursor,value);

            audioPaths = adapter.getAudioPaths();
            checkedPositions = adapter.getCheckedPositions();
            adapter.setOnCheckedPositionsListener((SongSelectionAdapter.OnCheckedPositionsListener) this);

            recyclerView.setAdapter(adapter);
        }
        else {
            SongSelectionAdapter adapter=new SongSelectionAdapter(this.getApplicationContext(),song_cursor,value);

            audioPaths = adapter.getAudioPaths();
            checkedPositions = adapter.getCheckedPositions();
            adapter.setOnCheckedPositionsListener((SongSelectionAdapter.OnCheckedPositionsListener) this);

            recyclerView.setAdapter(adapter);
        }


        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Navigation runs in onAnimationEnd, so it starts only after the bounce finishes; each
        // click installs a fresh listener in place of the last one.
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next_button.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // With 0 or 1 item checked, this dialog appears and neither branch below
                        // matches, because mixer needs exactly 2 and merge needs 2 to 5.
                        if(checkedPositions.size()<2){
                            error_dg.show();



                            ((CardView) error_dg.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    error_dg.cancel();

                                }
                            });
                        }


                        // Mixer mode accepts exactly two items; the paths come from audioPaths at
                        // the checked indexes, in the order the indexes sit in checkedPositions.
                        if (value == 9) {

                            if (checkedPositions.size() == 2) {
                                load_dialog.show();
                                int checkedPosition1 = checkedPositions.get(0);
                                int checkedPosition2 = checkedPositions.get(1);
                                song1 = audioPaths.get(checkedPosition1);
                                song2 = audioPaths.get(checkedPosition2);


                                Intent intent = new Intent(SelectSongsActivity.this, AudioMixerActivity.class);
                                intent.putExtra("song1", song1);
                                intent.putExtra("song2", song2);
                                startActivity(intent);


                            } else if (checkedPositions.size() > 2) {

                                mDialog.show();

                                mDialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mDialog.dismiss();

                                    }
                                });

                            }

                        }




                        else if (value == 8) {
                            // Merge mode: more than five shows the limit dialog; 2 to 5 items map
                            // in list order, for example checkedPositions [4, 1, 7] gives song1 =
                            // audioPaths[4], song2 = audioPaths[1], song3 = audioPaths[7].
                            if (checkedPositions.size() > 5) {

                                mDialog.show();


                                mDialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mDialog.dismiss();

                                    }
                                });

                            } else if (checkedPositions.size() == 2) {
                                load_dialog.show();

                                int checkedPosition1 = checkedPositions.get(0);
                                int checkedPosition2 = checkedPositions.get(1);

                                song1 = audioPaths.get(checkedPosition1);

                                song2 = audioPaths.get(checkedPosition2);


                                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                                intent.putExtra("song1", song1);
                                intent.putExtra("song2", song2);


                                startActivity(intent);

                            } else if (checkedPositions.size() == 3) {
                                load_dialog.show();


                                int checkedPosition1 = checkedPositions.get(0);

                                int checkedPosition2 = checkedPositions.get(1);

                                int checkedPosition3 = checkedPositions.get(2);


                                song1 = audioPaths.get(checkedPosition1);

                                song2 = audioPaths.get(checkedPosition2);

                                song3 = audioPaths.get(checkedPosition3);


                                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                                intent.putExtra("song1", song1);
                                intent.putExtra("song2", song2);
                                intent.putExtra("song3", song3);


                                startActivity(intent);


                            } else if (checkedPositions.size() == 4) {
                                load_dialog.show();

                                int checkedPosition1 = checkedPositions.get(0);
                                int checkedPosition2 = checkedPositions.get(1);
                                int checkedPosition3 = checkedPositions.get(2);
                                int checkedPosition4 = checkedPositions.get(3);


                                song1 = audioPaths.get(checkedPosition1);

                                song2 = audioPaths.get(checkedPosition2);

                                song3 = audioPaths.get(checkedPosition3);
                                song4 = audioPaths.get(checkedPosition4);


                                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                                intent.putExtra("song1", song1);
                                intent.putExtra("song2", song2);
                                intent.putExtra("song3", song3);
                                intent.putExtra("song4", song4);

                                startActivity(intent);


                            } else if (checkedPositions.size() == 5) {
                                load_dialog.show();

                                int checkedPosition1 = checkedPositions.get(0);
                                int checkedPosition2 = checkedPositions.get(1);
                                int checkedPosition3 = checkedPositions.get(2);
                                int checkedPosition4 = checkedPositions.get(3);
                                int checkedPosition5 = checkedPositions.get(4);


                                song1 = audioPaths.get(checkedPosition1);

                                song2 = audioPaths.get(checkedPosition2);

                                song3 = audioPaths.get(checkedPosition3);
                                song4 = audioPaths.get(checkedPosition4);
                                song5 = audioPaths.get(checkedPosition5);


                                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                                intent.putExtra("song1", song1);
                                intent.putExtra("song2", song2);
                                intent.putExtra("song3", song3);
                                intent.putExtra("song4", song4);
                                intent.putExtra("song5", song5);

                                startActivity(intent);


                            }

                        }



                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });




    }

    /**
     * Called by the adapter when checks change; when any item is checked in mode 9 or 8, it shows
     * that mode's notice dialog, and the passed list is not read here.
     */
    @Override
    public void onCheckedPositions(ArrayList<Integer> checkedPositions, boolean isAnyChecked) {
        if (value == 9) {
            if (isAnyChecked) {
                displayMixDig();
            }
        }
        else   if (value == 8) {
            if (isAnyChecked) {
                displayMergeDialog();
            }
        }
    }
    /**
     * Builds a new dialog on each call and stores it in the shared dialog field, replacing the
     * reference to any earlier one; it cannot be cancelled by back or an outside touch, so only
     * its OK button closes it.
     */
    private void displayMixDig() {


        dialog = new Dialog(SelectSongsActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.error_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();





        ((CardView) dialog.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

    }
    /**
     * Same pattern as displayMixDig but with the merge layout and no title feature request; both
     * methods share the one dialog field.
     */
    private void displayMergeDialog() {
        dialog = new Dialog(SelectSongsActivity.this);
        dialog.setContentView(R.layout.merge_dilaog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();



        ((CardView) dialog.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });
    }
    /**
     * Adds a new AdView to the banner frame and sizes it as an anchored adaptive banner at the
     * full screen width in dp.
     */
    public void loadbanner() {

        FrameLayout bannerView = findViewById(R.id.add_bannerlayout);


        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        bannerView.addView(adView);





        AdRequest adRequest1 = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp and truncates: a 1080 px wide screen at density 2.75 gives 392.7,
        // so the banner is asked for at 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

        adView.loadAd(adRequest1);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the wait dialog when the user returns from the screen it was shown for; dismissing
        // an unshown dialog has no effect.
        load_dialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The next button is made visible only in modes 8 and 9; in other modes its visibility is
        // left as the layout sets it.
        if( value == 8 || value == 9) {
            next_button.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onBackPressed() {
        // The selection lists are cleared after super.onBackPressed, only in the two modes where
        // checkedPositions was taken from the adapter.
        super.onBackPressed();
        if( value == 8 || value == 9) {
            selectedPaths.clear();
            checkedPositions.clear();
            selectedPaths.clear();
        }

    }
    @Override
    public void onDestroy() {


        super.onDestroy();


    }
    /**
     * Shows the shared interstitial when consent and the counter rules allow it, and in every
     * branch ends by calling passActivity, either at once or from an ad callback.
     */
    private void displayInterstitial() {

        if (app !=null && app.getConsentStatus()) {
            if (SplashScreenActivity.interstitial != null) {
                // Callbacks are attached before show so that both dismissal and a failed show bump
                // adCount, restart the shared timer, request a new ad and then navigate.
                SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Openads.isShowingAd = false;
                        SplashScreenActivity.adCount++;
                        // Code to be executed when the interstitial ad is closed.
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        passActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                        SplashScreenActivity.adCount++;
                        SplashScreenActivity.mCountDownTimer.start();
                        loadInterstitial();
                        passActivity();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clears the static reference once the ad is on screen, so the same ad
                        // object is not shown twice; the dismiss callback loads the next one.
                        SplashScreenActivity.interstitial = null;
                    }
                });
            }

            // Show only for the first ad before the timer ends, or once the timer has completed
            if ((SplashScreenActivity.timeCompleted == false && SplashScreenActivity.adCount == 0)
                    || (SplashScreenActivity.timeCompleted == true && SplashScreenActivity.adCount > 0)) {
                if (SplashScreenActivity.interstitial != null) {
                    SplashScreenActivity.interstitial.show(SelectSongsActivity.this);
                    Openads.isShowingAd = true;
                } else {
                    // No ad is ready, so a load is started in the background and navigation goes
                    // on without waiting for it.
                    loadInterstitial();
                    passActivity();
                }
            } else {
                passActivity();
            }
        } else {
            passActivity();

        }
    }


    private void loadInterstitial() {

        // Replaces the shared static request; the load is asynchronous, and the static
        // interstitial is set on success or set to null on failure.
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(R.string.intertitial_id), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                SplashScreenActivity.interstitial = null;

            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                SplashScreenActivity.interstitial = ad;
            }
        });
    }
    /**
     * Rebuilds the navigation from the stored song fields instead of reading checkedPositions into
     * audioPaths again; mode 9 always starts the mixer with two paths.
     */
    private void passActivity() {

        if (value == 9) {



            Intent intent = new Intent(SelectSongsActivity.this, AudioMixerActivity.class);
            intent.putExtra("song1", song1);
            intent.putExtra("song2", song2);
            startActivity(intent);



        }
        // Mode 8 sends as many song extras as items are checked, from 2 to 5; any other count
        // starts nothing.
        if (value == 8) {

            if(checkedPositions.size()==2){
                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                intent.putExtra("song1", song1);
                intent.putExtra("song2", song2);
                startActivity(intent);
            }


            else if(checkedPositions.size()==3){
                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                intent.putExtra("song1", song1);
                intent.putExtra("song2", song2);
                intent.putExtra("song3", song3);
                startActivity(intent);
            }

            else if(checkedPositions.size()==4){
                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                intent.putExtra("song1", song1);
                intent.putExtra("song2", song2);
                intent.putExtra("song3", song3);
                intent.putExtra("song4", song4);
                startActivity(intent);
            }

            else if(checkedPositions.size()==5){
                Intent intent = new Intent(SelectSongsActivity.this, AudioMergeActivity.class);
                intent.putExtra("song1", song1);
                intent.putExtra("song2", song2);
                intent.putExtra("song3", song3);
                intent.putExtra("song4", song4);
                intent.putExtra("song5", song5);
                startActivity(intent);
            }



        }

    }
}
