/*
 * Shows an exit screen with a two-column grid of promoted apps, read from a cached JSON file, and
 * yes/no buttons: yes closes every activity in the task and ends the process, while no closes only
 * this screen. onCreate first installs an adapter over the still-empty recycleradmodels. It then
 * calls readFromFile, which fills that list from the JSON and swaps in a fresh adapter. Both
 * buttons step three static flags through a cycle, and AdViewHolder reads those flags to choose
 * each icon's animation. AdViewHolder also recolours the static layouts, so onCreate must assign
 * them before any holder is built.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads.AppInfo;
import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitAddsActivity extends AppCompatActivity {
    /**
     * These three flags form a cycle advanced by each button press and kept for the life of the
     * process. Starting from all 0, one press sets back_click and back_second to 1. The next press
     * sets back_third to 1 and back_second to 0. A third press sets back_third and back_click to
     * 0, returning to the start.
     */
    public static int back_click=0;
    public static int back_second=0;
    public static int back_third=0 ;
  RecyclerView ads_recyclerview;
    /**
     * admodels holds every ad parsed from the all_ads array. recycleradmodels holds the chosen
     * subset, in the order the key lists it, and is the list the adapter binds.
     */
    ArrayList<AppInfo> admodels=new ArrayList<>();
    ArrayList<AppInfo> recycleradmodels=new ArrayList<>();


    TextView textdes;

    ScheduledExecutorService scheduleTaskExecutor;
    public String textfilepath;
    TextView moreapps;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout darkbluecolor_1;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout lightbluecolor;
    /**
     * Returns true only when there is an active network and it reports connected; a null active
     * network gives false.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Closes every activity in this task and then ends the process, so back leaves the app
        // rather than returning to an earlier screen.
        finishAffinity();
        System.exit(0);
    }
    @Override
    @SuppressLint({"SourceLockedOrientationActivity", "MissingInflatedId"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_adds);

        // On API 26 and later the system picks the orientation; older versions are locked to
        // portrait.
        if (Build.VERSION.SDK_INT >= 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        darkbluecolor_1=findViewById(R.id.darkbluecolor_1);
        lightbluecolor=findViewById(R.id.lightbluecolor);
        textdes=findViewById(R.id.textdes);
        moreapps=findViewById(R.id.moreapps);
        moreapps.setOnClickListener((View view) -> {

            // A null MainActivity.app_number opens nothing. If starting the view intent throws,
            // the catch builds and starts the same intent once more.
            if (isNetworkAvailable(ExitAddsActivity.this)) {
                try {
                    if (MainActivity.app_number != null) {
                        Uri uri = Uri.parse(MainActivity.app_number);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                        startActivity(goToMarket);
                    }
                } catch (Exception e) {
                    if (MainActivity.app_number != null) {
                        Uri uri = Uri.parse(MainActivity.app_number);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                        startActivity(goToMarket);
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(ExitAddsActivity.this, "No Internet Connecion ", Toast.LENGTH_SHORT).show();
            }

        });
        try {
            String myString = "Best Trending Apps (Ads)";
            SpannableString spannableString = new SpannableString(myString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Path is <filesDir>/.PromoCache/pramotionaladds.txt, the file MainActivity caches the
        // promo list in; this file is read again below, so both places must agree on it.
        this.textfilepath = (new File(this.getFilesDir().getPath()))
                .toString()
                + File.separator
                + ".PromoCache"
                + File.separator
                + "pramotionaladds.txt";
        File filetext = new File(this.textfilepath);
        // moreapps ends up hidden whether or not the cache file exists.
        if (filetext.exists()) {
            moreapps.setVisibility(View.GONE);
        } else {
           moreapps.setVisibility(View.GONE);
        }

        ads_recyclerview=findViewById(R.id.ads_recyclerview);
        // The grid has two columns. The adapter set here binds recycleradmodels, which is still
        // empty, so the grid shows nothing until readFromFile replaces the adapter.
        RecyclerView.LayoutManager layoutManager=new GridLayoutManager(ExitAddsActivity.this,2);
        ads_recyclerview.setLayoutManager(layoutManager);
        ads_recyclerview.setAdapter(new AdListAdapter(true));
        File filetext2 =new File(this.textfilepath);
        // Parsing runs only when the cache file exists; without it the grid stays empty.
        if (filetext2.exists()) {
            try {
                this.readFromFile("exit_ads");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }



        // exit buttons
        Button yes_btn = findViewById(R.id.btnyes);
        Button no_btn = findViewById(R.id.btnno);
        // Yes advances the press cycle, shuts down the executor when one is set, closes every
        // activity in the task and ends the process.
        yes_btn.setOnClickListener((View view) -> {
               if(back_click==0){
                   back_second=1;
                   back_click=1;
               }
                else if(back_second==1){
                   back_third=1;
                   back_second=0;
               }else if(back_third==1){
                   back_third=0;
                   back_click=0;
               }
              if (scheduleTaskExecutor != null) scheduleTaskExecutor.shutdownNow();
              finishAffinity();
              System.exit(0);

          });
        // No takes the same cycle step but finishes only this activity, leaving earlier activities
        // on the stack.
        no_btn.setOnClickListener((View view) -> {
            if(back_click==0){
                back_second=1;
                back_click=1;
            }
            else if(back_second==1){
                back_third=1;
                back_second=0;
            }else if(back_third==1){
                back_third=0;
                back_click=0;
            }
            if (scheduleTaskExecutor != null) scheduleTaskExecutor.shutdownNow();
            finish();

          });
    }
    /**
     * Expects a JSON object holding an "all_ads" array whose entries each have app_number,
     * app_name, app_icon_link and app_play_store_link; a missing field makes getString throw and
     * aborts the parse. fileName then names an object whose "app_numbers" is a comma-separated
     * list. Each listed number takes the first ad whose number matches exactly. For example, "3,1"
     * over ads 1, 2 and 3 yields ad 3 and then ad 1, and unknown numbers are skipped.
     */
    public void readFromFile(String fileName) {
        try {
            // admodels is rebuilt on every call, while recycleradmodels is only appended to.
            admodels = new ArrayList<AppInfo>();
            File path = new File(this.textfilepath);
            StringBuilder text = new StringBuilder();
            String line;
            BufferedReader br = new BufferedReader(new FileReader(path));
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String Claudheader = text.toString();
            JSONArray jsonArray = new JSONObject(Claudheader).getJSONArray("all_ads");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String app_numbers = obj.getString("app_number");
                String app_name = obj.getString("app_name");
                String app_icon_link = obj.getString("app_icon_link");
                String app_play_store_link = obj.getString("app_play_store_link");
                AppInfo model = new AppInfo();
                model.setApp_name(app_name);
                model.setApp_icon_link(app_icon_link);
                model.setApp_number(app_numbers);
                model.setApp_play_store_link(app_play_store_link);
                admodels.add(model);
            }
            // The text is parsed a second time to reach the named object; split does no trimming,
            // so "3, 1" yields " 1", which matches no ad.
            String jsonObject = new JSONObject(Claudheader).getJSONObject(fileName).getString("app_numbers");
            String[] numbers = jsonObject.split(",");
            for (int i = 0; i < numbers.length; i++) {
                String singlenumber = numbers[i];

                for (int k = 0; k < admodels.size(); k++) {
                    AppInfo model = admodels.get(k);
                    if (model.getApp_number().equals(singlenumber)) {
                        recycleradmodels.add(model);
                        break;
                    }
                }
            }
            // A new adapter is set, instead of notifying the old one, so the grid rebinds to the
            // filled list; any failure above skips this step and leaves the empty grid.
            ads_recyclerview.setAdapter(new AdListAdapter(false));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.AdViewHolder> {
        boolean isStatic;
        DisplayMetrics displayMetrics;
        public AdListAdapter(boolean isStatic){
            this.isStatic=isStatic;
            displayMetrics=getResources().getDisplayMetrics();
        }
        @Override
        public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pramotional_ad_item, parent, false);
            return new AdViewHolder(itemView);

        }

        @SuppressLint({"RecyclerView"})
        @Override
        public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
            final AppInfo admodel=recycleradmodels.get(position);
            // Glide loads the icon from its URL asynchronously into the holder's image.
            Glide.with(getApplicationContext()).load(admodel.getApp_icon_link()).into(holder.ad_image);
            holder.ad_text.setTextColor(getResources().getColor(R.color.white));
            holder.ad_text.setText(admodel.getApp_name());
            // A tap opens the ad's store link with ACTION_VIEW; if no activity can handle it, the
            // exception is printed and ignored.
            holder.ad_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent playstore = new Intent(Intent.ACTION_VIEW);
                        playstore.setData(Uri.parse(admodel.getApp_play_store_link()));
                        startActivity(playstore);
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }
            });
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public int getItemCount() {
            return recycleradmodels.size();
        }
        @SuppressLint("NonConstantResourceId")
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public ImageView ad_image;
            public TextView ad_text;
            public AdViewHolder(View itemView) {
                super(itemView);
                Animation slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rtilt);
                Animation bounc = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
                Animation bounc_2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);
                ad_image= itemView.findViewById(R.id.ad_image);
                ad_text=itemView.findViewById(R.id.ad_text);
                // The icon is a square of screen width divided by 4.5, so a 1080 px wide screen
                // gives 240 px.
                ad_image.getLayoutParams().width=(int)(displayMetrics.widthPixels/4.5f);
                ad_image.getLayoutParams().height=(int)(displayMetrics.widthPixels/4.5f);
                // The flag states the cycle produces are all covered here: rtilt is used before
                // any press, and bounce1 after one or two presses. Each branch applies the same
                // teal pair to the two static layouts.
                if(back_click==0){
                    ad_image.setAnimation(slideOutLeft);
                    darkbluecolor_1.setBackgroundColor(getResources().getColor(R.color.tealcolorprimarydark));
                    lightbluecolor.setBackgroundColor(getResources().getColor(R.color.tealcolorprimary));
                }
                else if(back_second==1){
                    ad_image.setAnimation(bounc);
                    darkbluecolor_1.setBackgroundColor(getResources().getColor(R.color.tealcolorprimarydark));
                    lightbluecolor.setBackgroundColor(getResources().getColor(R.color.tealcolorprimary));
                }else if(back_third==1){
                    ad_image.setAnimation(bounc_2);
                    darkbluecolor_1.setBackgroundColor(getResources().getColor(R.color.tealcolorprimarydark));
                    lightbluecolor.setBackgroundColor(getResources().getColor(R.color.tealcolorprimary));
                }
            }
        }
    }
}
