// Stand-in for Google Mobile Ads' LoadAdError: what every load of this no-ad stand-in answers.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
