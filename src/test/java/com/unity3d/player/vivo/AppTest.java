/*
 * Exercises App's static entry points against SDK classes that keep their latest listeners in
 * static fields, so a test can fire network and player events by hand. Before each test, startGame
 * wipes App's static state by reflection and builds a fresh UnityPlayerActivity. Each test then
 * calls App, reads the ad views under android.R.id.content through content() and shown(), and
 * drives the captured listeners. The asserts check where ads are placed, when they are replaced or
 * destroyed, and that exactly one video callback runs. The ran buffer records, in order, which
 * UnityListenerCallback fired.
 */
package com.unity3d.player.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** App as Unity's scripts call it, on a fresh UnityPlayerActivity and a clean App state. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * One error value, reused for every failure event the tests fire.
     */
    private static final VivoAdError ERROR = new VivoAdError(40218, "network");
    private UnityPlayerActivity activity;
    /**
     * Each callback appends its name and a semicolon, so "success;" means one success call and
     * nothing else.
     */
    private final StringBuilder ran = new StringBuilder();
    private final UnityListenerCallback success = () -> ran.append("success;");
    private final UnityListenerCallback fail = () -> ran.append("fail;");

    @Before
    public void startGame() throws Exception {
        // App keeps its ad state in static fields, which outlive a test; the listeners stay.
        for (Field field : App.class.getDeclaredFields()) {
            // Skips fields whose names end in listener and any field of type App, so only the
            // per-ad state is reset. Booleans go to false and every other type to null, so App
            // must have no static field of another primitive type, where set(null) would throw
            // IllegalArgumentException.
            if (Modifier.isStatic(field.getModifiers()) && !field.getName().toLowerCase().endsWith("listener")
                    && field.getType() != App.class) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? false : null);
            }
        }
        // setup() runs onCreate, which makes this activity UnityPlayer.currentActivity; App's
        // calls add their views to its content frame.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void initPrivacyRegistersConsentForTheGame() {
        // Cleared first, so the not-null check proves this initPrivacy call registered the
        // callback.
        VivoUnionSDK.gameTaskCallback = null;
        App.initPrivacy();
        assertSame(UnityPlayer.currentActivity, VivoUnionSDK.privacyAgreedBy);
        assertNotNull(VivoUnionSDK.gameTaskCallback);
    }

    @Test
    public void initSdkStartsAdsWithTheGamesApplication() {
        // Cleared first, so the check proves this initSdk call reached a successful init.
        VivoAdManager.getInstance().initializedWith = null;
        App.initSdk();
        assertTrue(VivoAdManager.getInstance().agreePrivacyStrategy);
        assertSame(activity.getApplication(), VivoAdManager.getInstance().initializedWith);
    }

    @Test
    public void initSdkTriesAgainAfterAFailure() {
        VivoAdManager.getInstance().initializedWith = null;
        // The first init fails and clears the flag; App is expected to call init again, which then
        // succeeds with the application.
        VivoAdManager.failNextInit = true;
        App.initSdk();
        assertFalse(VivoAdManager.failNextInit);
        assertSame(activity.getApplication(), VivoAdManager.getInstance().initializedWith);
    }

    @Test
    public void bannerSitsFullWidthAtTheBottomAndIsReplacedNotStacked() {
        App.loadBanner();
        View banner = shown();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // The height is 50 dp in pixels, truncated: at a density of 2.75, 50 * 2.75 = 137.5 gives
        // 137.
        assertEquals((int) (50 * dm.density), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // The banner's container is as tall as the display, so bottom gravity puts the banner at
        // the screen's bottom edge.
        assertEquals(dm.heightPixels, ((View) banner.getParent()).getLayoutParams().height);

        // Another load while a banner is up must keep the same view; loadAd here answers with a
        // new view at once, so App must not reload.
        App.loadBanner();
        assertSame(banner, shown());

        // Fired directly, as a refresh from the network would be; the new view replaces the old
        // one in the same single container instead of stacking.
        UnifiedVivoBannerAd.listener.onAdReady(new View(activity));
        assertNotSame(banner, shown());
        assertEquals(1, ((ViewGroup) shown().getParent()).getChildCount());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void bannerFailureOrCloseFreesTheSlotAndTheNextLoadDestroysTheOldAd() throws Exception {
        App.loadBanner();
        // Both rounds fire their end event on the listener captured from the first load, while the
        // old ad is read from App's field afresh each round.
        UnifiedVivoBannerAdListener network = UnifiedVivoBannerAd.listener;
        for (Runnable end : List.<Runnable>of(() -> network.onAdFailed(ERROR), network::onAdClose)) {
            // Read by reflection before the event; this is the ad object that the following load
            // is expected to destroy.
            UnifiedVivoBannerAd old = (UnifiedVivoBannerAd) field("vivoBannerAd");
            View banner = shown();
            end.run();
            App.loadBanner();
            assertTrue(old.destroyed);
            assertNotSame(banner, shown());
        }
    }

    @Test
    public void nativeAdIsCentredWithItsMediaListenerAndBlocksLoadsWhileUp() {
        App.loadCustom();
        VivoNativeExpressView view = (VivoNativeExpressView) shown();
        // Centred in a container as wide as the display.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertNotNull(view.mediaListener);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, ((View) view.getParent()).getLayoutParams().width);

        // While the native ad is up, a second load must change nothing: the same view, still the
        // only child.
        App.loadCustom();
        assertSame(view, shown());
        assertEquals(1, ((ViewGroup) view.getParent()).getChildCount());
    }

    @Test
    public void nativeAdThatClosesFailsOrBreaksIsDestroyedAndTheNextLoadShows() {
        App.loadCustom();
        ViewGroup container = (ViewGroup) shown().getParent();
        // Three ways a native ad ends: the network closes it, the load fails, or its video errors
        // through the media listener App attached.
        List<Consumer<VivoNativeExpressView>> ends = List.of(
                view -> UnifiedVivoNativeExpressAd.listener.onAdClose(view),
                view -> UnifiedVivoNativeExpressAd.listener.onAdFailed(ERROR),
                view -> view.mediaListener.onVideoError(ERROR));
        for (Consumer<VivoNativeExpressView> end : ends) {
            VivoNativeExpressView view = (VivoNativeExpressView) shown();
            end.accept(view);
            assertTrue(view.destroyed);
            // The same captured container is emptied each round and reused, as the final count of
            // one container confirms.
            assertEquals(0, container.getChildCount());
            App.loadCustom();
            assertNotSame(view, shown());
        }
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void videoShownOnLoadAndWatchedToTheEndRunsSuccessOnly() {
        // Cleared so the check proves this call showed the video on the current activity.
        UnifiedVivoRewardVideoAd.shownOn = null;
        App.loadVideoAd(success, fail);
        assertSame(activity, UnifiedVivoRewardVideoAd.shownOn);
        // A load while a video is pending must be ignored; if these fail callbacks replaced the
        // first pair, ran would not read "success;".
        App.loadVideoAd(fail, fail);
        UnifiedVivoRewardVideoAd.mediaListener.onVideoCompletion();
        UnifiedVivoRewardVideoAd.listener.onAdClose();
        assertEquals("success;", ran.toString());
    }

    @Test
    public void videoClosedEarlyRunsFailAndANullCallbackIsSkipped() {
        App.loadVideoAd(success, fail);
        UnifiedVivoRewardVideoAd.listener.onAdClose();
        // With fail null, the close that follows must run nothing and must not throw; ran still
        // holding only "fail;" also shows that success never ran.
        App.loadVideoAd(success, null);
        UnifiedVivoRewardVideoAd.listener.onAdClose();
        assertEquals("fail;", ran.toString());
    }

    @Test
    public void videoLoadFailureOrErrorToastsAndFreesTheSlotWithoutACallback() {
        // A load failure and a playback error must each show the same toast, run neither callback,
        // and free the slot, so the next load's close runs its own callback.
        List<Runnable> failures = List.of(
                () -> UnifiedVivoRewardVideoAd.listener.onAdFailed(ERROR),
                () -> UnifiedVivoRewardVideoAd.mediaListener.onVideoError(ERROR));
        for (Runnable failure : failures) {
            // Clears earlier toasts so the text check reads this round's toast.
            ShadowToast.reset();
            App.loadVideoAd(fail, fail);
            failure.run();
            assertEquals("网络异常,请稍后再试", ShadowToast.getTextOfLatestToast());
            assertEquals("", ran.toString());
            App.loadVideoAd(success, success);
            UnifiedVivoRewardVideoAd.listener.onAdClose();
            assertEquals("success;", ran.toString());
            // Emptied so the next round starts with no recorded calls.
            ran.setLength(0);
        }
    }

    @Test
    public void cancellingTheExitDialogKeepsTheGameRunning() {
        App.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The click is delivered through the main looper's queue, so it is drained before the
        // dialog state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** The ad view in the one container on screen. */
    private View shown() {
        // Reads only the first container's first child, so it fits tests that have one container
        // on screen.
        return ((ViewGroup) content().getChildAt(0)).getChildAt(0);
    }

    private static Object field(String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if App has no field of that name, failing
        // the test.
        Field field = App.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
