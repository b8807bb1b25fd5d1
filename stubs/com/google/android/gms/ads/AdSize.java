// Stand-in for Google Mobile Ads' AdSize: a banner size for the no-ad stand-in.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Ignores width, unlike the library.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
