/*
 * Checks that launching LoginActivity records privacy consent, starts the ad SDK, and then starts
 * UnityPlayerActivity and finishes itself, even when ad init fails once. Both tests build the
 * activity with setup(), so onCreate through onResume has already run before any assertion, and
 * both end with assertHandedOver.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.vivo.App;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launchRecordsConsentStartsAdsAndHandsOverToUnity() {
        VivoAdManager ads = VivoAdManager.getInstance();
        // Consent flag and game task callback are static and outlive earlier tests, so they are
        // cleared first; the asserts below then prove this launch set them.
        ads.agreePrivacyStrategy = false;
        VivoUnionSDK.gameTaskCallback = null;

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        // The splash is expected to have put exactly one view into the content frame.
        assertEquals(1, ((ViewGroup) login.findViewById(android.R.id.content)).getChildCount());
        assertSame(login, VivoUnionSDK.privacyAgreedBy);
        assertNotNull(VivoUnionSDK.gameTaskCallback);
        assertTrue(ads.agreePrivacyStrategy);
        assertSame(App.getInstance(), ads.initializedWith);
        assertHandedOver(login);
    }

    @Test
    public void failedAdInitStillHandsOverToUnity() {
        // The next VivoAdManager.init reports failure and clears this flag as it does, so the flag
        // reading false below proves init was really called.
        VivoAdManager.failNextInit = true;

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertFalse(VivoAdManager.failNextInit);
        assertHandedOver(login);
    }

    private static void assertHandedOver(LoginActivity login) {
        // Robolectric records started intents instead of launching them, so the hand-over is
        // checked by the target class name of the next recorded intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
