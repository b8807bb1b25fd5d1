// Stand-in for Google Mobile Ads' BaseAdView: a plain empty view; loadAd never brings an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Empty; the library loads a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
