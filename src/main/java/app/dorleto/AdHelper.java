package app.dorleto;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * The poster chosen on a tab, and the interstitial ads that the tabs load and show.
 */
public class AdHelper {
    /** Index of the tapped poster in its tab's order, read by the effect screens. */
    public static int selectedEffect;

    public static String fbInterstitialAltPlacementId = "FB_INTERSTITIAL_ALT_PLACEMENT_ID";
    public static String fbNativeExtraPlacementId = "FB_NATIVE_EXTRA_PLACEMENT_ID";

    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAd =
            new com.google.android.gms.ads.InterstitialAd();

    public static void loadFacebookInterstitial(Context context, String placementId) {
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.loadAd();
    }
}
