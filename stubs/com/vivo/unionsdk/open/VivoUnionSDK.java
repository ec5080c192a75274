// Stand-in for the vivo union SDK (a game account service, not served): it keeps who agreed to
// privacy and the game task callback, answers shortcut status 0, and shows a plain exit dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;

public class VivoUnionSDK {
    public static Activity privacyAgreedBy;
    public static GameTaskCallback gameTaskCallback;

    public static void onPrivacyAgreed(Activity activity) {
        privacyAgreedBy = activity;
    }

    public static void setDynamicShortcuts(Activity activity, boolean enable, DynamicShortcutsCallback callback) {
        callback.onDynamicShortcutsStatus(0);
    }

    public static void registerGameTaskCallback(Activity activity, GameTaskCallback callback) {
        gameTaskCallback = callback;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
