/*
 * Plain holder for four text fields describing an app entry (icon link, name, number and store
 * link), each with its own getter and setter. Nothing is validated, and every field stays null
 * until it is set.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads;

public class AppInfo {
   String app_icon_link;
   String app_name;
   String app_number;
   String app_play_store_link;

    public String getApp_icon_link() {
        return app_icon_link;
    }

    public String getApp_name() {
        return app_name;
    }

    /**
     * The number is kept as a String, so a caller must parse it before comparing or doing
     * arithmetic.
     */
    public String getApp_number() {
        return app_number;
    }

    public String getApp_play_store_link() {
        return app_play_store_link;
    }

    public void setApp_icon_link(String app_icon_link) {
        this.app_icon_link = app_icon_link;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_number(String app_number) {
        this.app_number = app_number;
    }

    public void setApp_play_store_link(String app_play_store_link) {
        this.app_play_store_link = app_play_store_link;
    }

}
