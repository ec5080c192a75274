// Stand-in for the vivo ad SDK (an ad service, not served): loadAd answers onAdReady at once and
// showAd reports the show and the video's start. The last listeners stay in `listener` and
// `mediaListener`, so that a caller can play the network and the player.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    public static UnifiedVivoRewardVideoAdListener listener;
    public static MediaListener mediaListener;
    /** The activity the last video was shown on. */
    public static Activity shownOn;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        UnifiedVivoRewardVideoAd.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        UnifiedVivoRewardVideoAd.mediaListener = mediaListener;
    }

    public void loadAd() {
        listener.onAdReady();
    }

    public void showAd(Activity activity) {
        shownOn = activity;
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }
}
