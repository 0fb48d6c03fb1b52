// Stand-in for the ad service: shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {}

    /** Nothing is loaded: there is no ad to show. */
    public void loadAd(AdRequest request) {}

    /** No ad, so nothing is shown. */
    public void show() {}
}
