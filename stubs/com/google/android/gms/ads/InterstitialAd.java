// Stand-in for the AdMob interstitial, under the shrunk member names that the app calls:
// a_5() says whether an ad is loaded, a() shows it. No ad network is reachable here, so none
// ever loads and nothing is shown.
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean a_5() {
        return false;
    }

    public void a() {
    }
}
