// Stand-in for the vivo ad SDK (an ad service, not served): loadAd answers onAdReady at once
// with a new view. The last listener stays in `listener`, so that a caller can play the network.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoNativeExpressAd {
    public static UnifiedVivoNativeExpressAdListener listener;
    private final Activity activity;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        UnifiedVivoNativeExpressAd.listener = listener;
    }

    public void loadAd() {
        listener.onAdReady(new VivoNativeExpressView(activity));
    }
}
