/*
 * Keeps one native ad together with a loaded flag. The flag can only be set to true, and it is
 * separate from whether an ad object has been stored.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.Ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHolder {

    private boolean isNativeAppAdLoaded;
    private NativeAd nativeAppAd;

    public NativeAd getUnifiedNativeAppAd() {
        return nativeAppAd;
    }
    public boolean isNativeAppAdLoaded() {
        return isNativeAppAdLoaded;
    }

    public void setNativeAppAd(NativeAd nativeAd) {
        this.nativeAppAd = nativeAd;
    }

    public void setNativeAppAdLoaded() {
        isNativeAppAdLoaded=true;
    }
}
