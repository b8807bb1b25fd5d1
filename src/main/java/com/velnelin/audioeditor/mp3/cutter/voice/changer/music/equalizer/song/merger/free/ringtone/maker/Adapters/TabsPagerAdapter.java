/*
 * Supplies a ViewPager2 with eleven editing screens, one fragment for each tab index from 0 to 10.
 * FragmentStateAdapter calls createFragment as pages are needed and keeps their state through the
 * given FragmentManager and Lifecycle. The order of the if-chain therefore decides which tool
 * appears at each tab, and getItemCount must stay equal to the number of branches.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.EqualizerFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.FadeInOutFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.MergeAudioFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioMixerFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioSpeedFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Mp3ToMp4Fragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.VideoToAudioFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioVoiceChangerFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.VolumeBoosterFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioFormatFragment;
import com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.AudioCutterFragment;

public class TabsPagerAdapter extends FragmentStateAdapter {

    /**
     * The manager and lifecycle go straight to FragmentStateAdapter, which uses them to add,
     * restore and remove the page fragments.
     */
    public TabsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
    @Override
    public Fragment createFragment(int position) {
        if (position==0){
            return new AudioFormatFragment();
        }else if (position==1){
            return new VolumeBoosterFragment();
        }else if(position==2){
            return new AudioVoiceChangerFragment();
        }else if(position==3){
            return new AudioMixerFragment();
        }else if(position==4){
            return new MergeAudioFragment();
        }else if(position==5){
            return new EqualizerFragment();
        }else if(position==6){
            return new FadeInOutFragment();
        }else if(position==7){
            return new AudioSpeedFragment();
        }else if(position==8){
            return new AudioCutterFragment();
        }else if(position==9){
            return new VideoToAudioFragment();
        }else if(position==10){
            return new Mp3ToMp4Fragment();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return 11;
    }
}
