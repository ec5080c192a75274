// Stand-in for the vivo ad SDK (an ad service, not served): init answers success at once, or
// failure once after a caller has set failNextInit.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    public static boolean failNextInit;
    public boolean agreePrivacyStrategy;
    /** The application of the last successful init. */
    public Application initializedWith;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (failNextInit) {
            failNextInit = false;
            callback.failed(new VivoAdError(402, "init failed"));
            return;
        }
        initializedWith = application;
        callback.suceess();
    }
}
