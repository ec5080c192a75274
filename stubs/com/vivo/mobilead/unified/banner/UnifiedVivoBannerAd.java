// Stand-in for the vivo ad SDK (an ad service, not served): loadAd answers onAdReady at once
// with a plain View. The last listener stays in `listener`, so that a caller can play the network.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoBannerAd {
    public static UnifiedVivoBannerAdListener listener;
    private final Activity activity;
    public boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        UnifiedVivoBannerAd.listener = listener;
    }

    public void loadAd() {
        listener.onAdReady(new View(activity));
    }

    public void destroy() {
        destroyed = true;
    }
}
