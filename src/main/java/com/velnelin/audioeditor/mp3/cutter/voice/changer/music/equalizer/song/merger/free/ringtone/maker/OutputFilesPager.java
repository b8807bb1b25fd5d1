/*
 * Shows the saved output files as eleven labelled tabs above a ViewPager2, with the pages supplied
 * by TabsPagerAdapter. Two listeners keep the tabs and pages in step: selecting a tab moves to the
 * page at the same position, and swiping a page selects the matching tab. Because the tab position
 * is used directly as the page index, the order in which tabs are added must match the adapter's
 * page order. Back, and the toolbar's up arrow, run the default back handling, play a slide
 * animation and start MainActivity.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters.TabsPagerAdapter;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class OutputFilesPager extends AppCompatActivity {
    /**
     * Holds the application singleton, fetched when the activity object is created.
     */
    MyApplication app = MyApplication.getInstance();

    /**
     * A compile-time constant, so onCreate always installs the toolbar as the action bar.
     */
    static final boolean tool_bar = true;

    RelativeLayout ad_load;

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    private TabsPagerAdapter adapter;

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the slide transition then overrides its animation,
        // and a new MainActivity is started.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_out, R.anim.slide_right_in);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    @SuppressLint({"SetTextI18n", "ResourceAsColor", "ResourceType"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_output_files_pager);

        // forward_transition
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager2 = findViewById(R.id.viewPager2);

        ad_load = findViewById(R.id.ad_lay);

        // Each tab inflates its own custom_tab view, so every label is a separate TextView;
        // creating a tab does not add it to the layout.
        TabLayout.Tab audio_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab volumebooster_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab voicechanger_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab audiomixer_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab audiomerge_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab equalizer_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab fadeinout_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab audiospeed_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab audiocutter_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);


        TabLayout.Tab videotoaudio_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);
        TabLayout.Tab mp3tomp4_format = tabLayout.newTab().setCustomView(R.layout.custom_tab);


        TextView audio_tab = Objects.requireNonNull(audio_format.getCustomView()).findViewById(R.id.tab_text);
        audio_tab.setText("Audio Format");
        // The tab_selected resource id is passed where ContextCompat.getColor expects a colour
        // resource.
        audio_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView volumebooster_tab = Objects.requireNonNull(volumebooster_format.getCustomView()).findViewById(R.id.tab_text);
        volumebooster_tab.setText("Volume Booster");
        volumebooster_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView voice_tab = Objects.requireNonNull(voicechanger_format.getCustomView()).findViewById(R.id.tab_text);
        voice_tab.setText("Voice Changer");
        voice_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView audiomixer_tab = Objects.requireNonNull(audiomixer_format.getCustomView()).findViewById(R.id.tab_text);
        audiomixer_tab.setText("Audio Mixer");
        audiomixer_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView audiomerger_tab = Objects.requireNonNull(audiomerge_format.getCustomView()).findViewById(R.id.tab_text);
        audiomerger_tab.setText("Audio Merge");
        audiomerger_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView equalizer_tab = Objects.requireNonNull(equalizer_format.getCustomView()).findViewById(R.id.tab_text);
        equalizer_tab.setText("Equalizer");
        equalizer_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView fadeinout_tab = Objects.requireNonNull(fadeinout_format.getCustomView()).findViewById(R.id.tab_text);
        fadeinout_tab.setText("Fade In & Out");
        fadeinout_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView audiospeed_tab = Objects.requireNonNull(audiospeed_format.getCustomView()).findViewById(R.id.tab_text);
        audiospeed_tab.setText("Audio Speed");
        audiospeed_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView audiocutter_tab = Objects.requireNonNull(audiocutter_format.getCustomView()).findViewById(R.id.tab_text);
        audiocutter_tab.setText("Audio Cutter");
        audiocutter_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView videotoaudio_tab = Objects.requireNonNull(videotoaudio_format.getCustomView()).findViewById(R.id.tab_text);
        videotoaudio_tab.setText("Video To Audio");
        videotoaudio_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));
        TextView mp3tomp4_tab = Objects.requireNonNull(mp3tomp4_format.getCustomView()).findViewById(R.id.tab_text);
        mp3tomp4_tab.setText("Mp3 To Mp4");
        mp3tomp4_tab.setTextColor(ContextCompat.getColor(this, R.drawable.tab_selected));



        // The add order fixes tab positions 0 to 10, and onTabSelected uses each position
        // unchanged as the page index.
        tabLayout.addTab(audio_format);
        tabLayout.addTab(volumebooster_format);
        tabLayout.addTab(voicechanger_format);
        tabLayout.addTab(audiomixer_format);
        tabLayout.addTab(audiomerge_format);
        tabLayout.addTab(equalizer_format);
        tabLayout.addTab(fadeinout_format);
        tabLayout.addTab(audiospeed_format);
        tabLayout.addTab(audiocutter_format);

        tabLayout.addTab(videotoaudio_format);
        tabLayout.addTab(mp3tomp4_format);


        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Saved Audio Files");
        if (tool_bar) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // getSupportActionBar returns the toolbar installed on the line above, so it is
            // non-null here.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The up arrow goes through onBackPressed, so it also starts MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter uses this activity's fragment manager and lifecycle to create and keep the
        // page fragments.
        adapter = new TabsPagerAdapter(fragmentManager, getLifecycle());
        viewPager2.setAdapter(adapter);

        // Moves the pager to the page matching the selected tab; the unselect and reselect
        // callbacks do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager2.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // This selection fires onTabSelected, which requests the page that is already
                // current.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });


    }

}
