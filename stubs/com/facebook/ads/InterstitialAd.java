// Stand-in for the Facebook Audience Network interstitial. No ad network is reachable here, so
// an ad never loads and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
