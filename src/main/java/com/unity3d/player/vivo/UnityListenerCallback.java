package com.unity3d.player.vivo;

/**
 * Callback that Unity's scripts hand in (as an AndroidJavaProxy) to hear how an ad flow ended.
 */
public interface UnityListenerCallback {
    void onReceiveScreenData();
}
