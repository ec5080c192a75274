/*
 * Runs the start-up and ad sequence once as a printed walkthrough, not a check. It builds
 * LoginActivity, follows its recorded intent into UnityPlayerActivity, then calls App's static
 * entry points in the order a game would and prints each result with say. Only the casts and
 * getters can fail the run, when the view tree differs from what the lines expect. describe turns
 * the content frame into text, so each printed line shows the containers App added and each ad
 * view's size and gravity.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.vivo.App;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Android launches the plug-in, then this plays Unity's scripts, which call App's
 * static methods, and the player, through the ad and union SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        say("launch: App " + App.getInstance() + "; splash finishing " + login.isFinishing()
                + "; hands over to " + next.getComponent().getShortClassName());
        // Building from the recorded intent plays the hand-over; the new activity's onCreate makes
        // it UnityPlayer.currentActivity.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();

        App.initPrivacy();
        // Each call overwrites the static field, so this now names the game activity rather than
        // the splash.
        say("initPrivacy: consent recorded for " + VivoUnionSDK.privacyAgreedBy.getLocalClassName());
        App.initSdk();
        say("initSdk: ad SDK started for " + VivoAdManager.getInstance().initializedWith);

        ViewGroup content = game.findViewById(android.R.id.content);
        App.loadBanner();
        say("loadBanner: " + describe(content));
        App.loadCustom();
        say("loadCustom: " + describe(content));
        // loadBanner's container was added first, so index 1 is the container added by loadCustom,
        // and its first child is the native ad view.
        VivoNativeExpressView nativeAd = (VivoNativeExpressView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        // Plays the network closing the ad through the listener App registered; the next line
        // shows whether App destroyed the view and took it out of its container.
        UnifiedVivoNativeExpressAd.listener.onAdClose(nativeAd);
        say("native ad closed: destroyed " + nativeAd.destroyed + "; " + describe(content));

        // The video is loaded and shown at once, but neither callback runs until the video events
        // below are fired by hand.
        App.loadVideoAd(() -> say("loadVideoAd: success callback ran"),
                () -> say("loadVideoAd: fail callback ran"));
        say("loadVideoAd: video shown on " + UnifiedVivoRewardVideoAd.shownOn.getLocalClassName()
                + ", watched to the end and closed");
        // Completion before close is the order that runs the success callback; a close with no
        // completion runs fail instead.
        UnifiedVivoRewardVideoAd.mediaListener.onVideoCompletion();
        UnifiedVivoRewardVideoAd.listener.onAdClose();

        App.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        say("exitGame: dialog showing " + dialog.isShowing() + ", buttons '"
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "' and '"
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "'");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button's click and the dismissal are delivered through the main looper's queue, so
        // idle() must drain it before the dialog and activity state are read.
        shadowOf(Looper.getMainLooper()).idle();
        say("exit cancelled: dialog showing " + dialog.isShowing() + ", game finishing " + game.isFinishing());
    }

    /** Each full-screen container that App added and the ad views in it, with where they sit. */
    private static String describe(ViewGroup content) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Every child of the content frame must be a ViewGroup; a plain view there would throw
            // ClassCastException.
            ViewGroup container = (ViewGroup) content.getChildAt(i);
            text.append("[container ").append(container.getLayoutParams().width).append('x')
                    .append(container.getLayoutParams().height).append(" px:");
            for (int j = 0; j < container.getChildCount(); j++) {
                View ad = container.getChildAt(j);
                // Ad views must carry FrameLayout.LayoutParams, which hold the gravity. A
                // full-width bottom banner, for example, prints width -1 (MATCH_PARENT) and
                // gravity 80 (Gravity.BOTTOM).
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
                text.append(' ').append(ad.getClass().getSimpleName()).append(" width ").append(params.width)
                        .append(" height ").append(params.height).append(" gravity ").append(params.gravity);
            }
            text.append("] ");
        }
        // trim drops the space after the last bracket; with no containers the result is an empty
        // string.
        return text.toString().trim();
    }

    private static void say(String line) {
        System.out.println(">> " + line);
    }
}
